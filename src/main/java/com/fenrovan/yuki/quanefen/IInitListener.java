/*
 * Outcome of initSdk; exactly one of the four is expected.
 */
package com.fenrovan.yuki.quanefen;

public interface IInitListener {
    void onSuccess();

    void onExit();

    void onNetworkError();

    void onFailure(int code);
}
