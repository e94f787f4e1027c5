/*
 * Extends the base screen contract with a single call that shows a progress view.
 */
package com.renronix.wumartpda.view;

public interface GoodsTagView<P> extends EmptyGoodsView<P> {

    //进度条
    void showProgressView();

}
