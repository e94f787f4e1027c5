package com.renronix.wumartpda.view.log;

import com.renronix.wumartpda.view.EmptyGoodsView;

/**
 * 日志打印视图
 */
public interface BarCodeJQPrintView<P> extends EmptyGoodsView<P> {
    /**
     * 操作成功
     * @param msg
     */
    void addLogSuccess(String msg);

    /**
     * 操作失败
     * @param msg
     */
    void addLogError(String msg);
}
