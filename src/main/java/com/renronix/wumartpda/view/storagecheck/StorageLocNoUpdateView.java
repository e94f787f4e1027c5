package com.renronix.wumartpda.view.storagecheck;

import com.renronix.wumartpda.entity.replenish.MerchStockBean;
import com.renronix.wumartpda.view.EmptyGoodsView;

/**
 * Adds one callback to the EmptyGoodsView ones: the scanned location with its bound goods.
 */
public interface StorageLocNoUpdateView<P> extends EmptyGoodsView<P> {
    /**
     * 原仓位绑定的商品
     *
     * @param mMerchStockBean
     */
    void processStorageLoc(MerchStockBean mMerchStockBean);
}
