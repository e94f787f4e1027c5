/*
 * Base screen contract plus a call that shows an update dialog from an UpdateBean and an integer
 * version.
 */
package com.renronix.wumartpda.view;

import com.renronix.wumartpda.entity.common.UpdateBean;

public interface MainView<P> extends EmptyGoodsView<P> {

    /**
     * 显示更新dialog
     */
    void showUpdateDialog(UpdateBean bean, int intVersion);

}
