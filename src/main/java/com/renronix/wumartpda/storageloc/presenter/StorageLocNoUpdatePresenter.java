package com.renronix.wumartpda.storageloc.presenter;

import com.renronix.wumartpda.presenter.CancellablePresenter;
import com.renronix.wumartpda.view.storagecheck.StorageLocNoUpdateView;

/**
 * 仓位号编辑
 */
public class StorageLocNoUpdatePresenter extends CancellablePresenter<StorageLocNoUpdateView> {

    @Override
    public void attachView(StorageLocNoUpdateView view) {

    }

    public void loadStorageInfo(String storageLocNo) {
    }

    public void checkStorageInfo(String storageLocNo) {
    }
}
