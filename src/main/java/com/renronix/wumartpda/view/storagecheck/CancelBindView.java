/*
 * Callbacks for unbinding a location: a storage check passes the location number and goods code,
 * the previously bound location comes as a MerchStockBean, and showCommitDialog shows the commit
 * dialog.
 */
package com.renronix.wumartpda.view.storagecheck;

import com.renronix.wumartpda.view.EmptyGoodsView;
import com.renronix.wumartpda.entity.replenish.MerchStockBean;

public interface CancelBindView<P> extends EmptyGoodsView<P> {
    /**
     * 最新的商品信息
     *
     * @param storageLocNo
     * @param merchCode
     */
    void processCheckStorage(String storageLocNo, String merchCode);

    /**
     * 曾经绑定过的货位号
     *
     * @param mMerchStockBean
     */
    void processStorageLoc(MerchStockBean mMerchStockBean);

    /**
     * 提交时显示（解绑定货位时用）
     */
    void showCommitDialog();
}
