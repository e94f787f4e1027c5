/*
 * Replenish detail view that adds only a call closing the screen.
 */
package com.renronix.wumartpda.view.finish;

import com.renronix.wumartpda.view.EmptyGoodsView;

public interface ReplenishDetailView<P> extends EmptyGoodsView<P> {
    /**
     * 关闭界面
     */
    void finishActivity();
}
