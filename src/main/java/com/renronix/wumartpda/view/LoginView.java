/*
 * Base screen contract plus a login success callback and a failure callback that carries a
 * message.
 */
package com.renronix.wumartpda.view;

public interface LoginView<P> extends EmptyGoodsView<P> {

    /**
     * login成功
     */
    void processLoginSuccess();

    /**
     * 登陆失败
     */
    void processLoginError(String msg);

}
