/*
 * Print-log callbacks: success and error each get a message string, adding nothing else to
 * EmptyGoodsView.
 */
package com.renronix.wumartpda.view.logimport;

import com.renronix.wumartpda.view.EmptyGoodsView;

public interface PoolPluPrintView<P> extends EmptyGoodsView<P> {
    /**
     * 操作成功
     *
     * @param msg
     */
    void addLogSuccess(String msg);

    /**
     * 操作失败
     *
     * @param msg
     */
    void addLogError(String msg);
}
