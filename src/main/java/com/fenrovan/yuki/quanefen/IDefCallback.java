/*
 * Plain result callback: success, or failure with a code.
 */
package com.fenrovan.yuki.quanefen;

public interface IDefCallback {
    void onSuccess();

    void onFailure(String code);
}
