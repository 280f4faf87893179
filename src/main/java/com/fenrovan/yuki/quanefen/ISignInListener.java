/*
 * Result of a sign-in: the account, a cancel by the player, or a failure code.
 */
package com.fenrovan.yuki.quanefen;

import com.fenrovan.yuki.util.AuthAccountInfo;

public interface ISignInListener {
    void onSuccess(AuthAccountInfo info);

    void onCancel();

    void onFailure(String code);
}
