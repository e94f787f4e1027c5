/*
 * Callbacks for inventory checks: one receives a check number string, the other a single
 * BatchMerchBean item.
 */
package com.renronix.wumartpda.view.batchcheck;

import com.renronix.wumartpda.view.EmptyGoodsView;
import com.renronix.wumartpda.entity.inventory.BatchMerchBean;

/**
 * 库存查询视图
 */
public interface InventoryCheckView<P> extends EmptyGoodsView<P> {
    void processVerifCheck(String checkNo);

    void processCheckItem(BatchMerchBean batchMerchBean);
}
