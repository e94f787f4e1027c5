/*
 * Callbacks for editing a location number: processCheckStorage takes a location string, while
 * unbinding and put-away checks each receive a MerchStockBean, all on top of EmptyGoodsView.
 */
package com.renronix.wumartpda.view.storagecheck;

import com.renronix.wumartpda.view.EmptyGoodsView;
import com.renronix.wumartpda.entity.replenish.MerchStockBean;

public interface StorageLocNoEditView<P> extends EmptyGoodsView<P> {
    /**
     * 处理货位考核（正常的）查询最近的商品货位号
     *
     * @param storageLoc
     */
    void processCheckStorage(String storageLoc);

    /**
     * 曾经绑定过的货位号
     *
     * @param mMerchStockBean
     */
    void processCancelBind(MerchStockBean mMerchStockBean);

    /**
     * 上架考核
     *
     * @param mMerchStockBean
     */
    void processCheckPutAway(MerchStockBean mMerchStockBean);
}
