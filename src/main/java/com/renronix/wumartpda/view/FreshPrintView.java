/*
 * Base screen contract plus success and failure callbacks, each given a barcode string.
 */
package com.renronix.wumartpda.view;

public interface FreshPrintView<P> extends EmptyGoodsView<P> {

    void addLogSuccess(String barCode);

    void addLogError(String barCode);

}
