/*
 * Two print-log callbacks, success and error, each passed a message string.
 */
package com.renronix.wumartpda.view.logsync;

import com.renronix.wumartpda.view.EmptyGoodsView;

public interface PackPluPrintView<P> extends EmptyGoodsView<P> {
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
