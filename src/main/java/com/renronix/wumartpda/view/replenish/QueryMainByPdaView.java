/*
 * Main PDA query callbacks: code and auth results each arrive paired with a queryType string, and
 * removeFragment lets the presenter close the fragment.
 */
package com.renronix.wumartpda.view.replenish;

import com.renronix.wumartpda.view.EmptyGoodsView;
import com.renronix.wumartpda.entity.replenish.MerchStockBean;
import com.renronix.wumartpda.entity.replenish.StorageLocBean;

public interface QueryMainByPdaView<P> extends EmptyGoodsView<P> {
    void processCodeSuccess(String queryType, StorageLocBean storageLocBean);

    void removeFragment();

    void checkAuthSuccess(String queryType, MerchStockBean merchStockBean);
}
