/*
 * Receives goods-code results: a storage location or a stock-auth result, each passed together
 * with the cnmatcode string.
 */
package com.renronix.wumartpda.view.replenish;

import com.renronix.wumartpda.view.EmptyGoodsView;
import com.renronix.wumartpda.entity.replenish.MerchStockBean;
import com.renronix.wumartpda.entity.replenish.StorageLocBean;

/**
 * 商品条码
 */
public interface MerchCodeView<P> extends EmptyGoodsView<P> {
    void processMerchCode(StorageLocBean storageLocBean, String cnmatcode);

    void processCheckAuth(MerchStockBean merchStockBean, String cnmatcode);
}
