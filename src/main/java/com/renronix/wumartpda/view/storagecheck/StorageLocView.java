/*
 * Location callbacks: processCancelBind receives a MerchStockBean, and showCommitDialog shows the
 * dialog used when unbinding.
 */
package com.renronix.wumartpda.view.storagecheck;

import com.renronix.wumartpda.view.EmptyGoodsView;
import com.renronix.wumartpda.entity.replenish.MerchStockBean;

public interface StorageLocView<P> extends EmptyGoodsView<P> {
    /**
     * @param storageLoc
     */
    void processCancelBind(MerchStockBean storageLoc);

    /**
     * 提交时显示（解绑定货位时用）
     */
    void showCommitDialog();
}
