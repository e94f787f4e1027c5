package com.renronix.wumartpda.view.storagecheck;

import com.renronix.wumartpda.view.EmptyGoodsView;

/**
 * Declares nothing of its own; only the EmptyGoodsView callbacks apply.
 */
public interface StorageLocNoUpdateView<P> extends EmptyGoodsView<P> {
}
