/*
 * Contract for presenters: a screen attaches its view, and detach releases it.
 */
package com.renronix.wumartpda.presenter;

public interface Presenter<V> {
    void attachView(V view);
    void detach();
}
