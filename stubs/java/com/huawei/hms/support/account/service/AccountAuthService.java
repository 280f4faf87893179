/* Stand-in for the HMS SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";
    public static final int NOT_SIGNED_IN = 2001;

    /** The sign-in page; its result goes to AccountAuthManager.parseAuthResultFromIntent. */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    /** Succeeds only while an account is signed in. */
    public Task<AuthAccount> silentSignIn() {
        AuthAccount account = AccountAuthManager.getSignedIn();
        return account != null ? Task.success(account) : Task.failure(new ApiException(new Status(NOT_SIGNED_IN)));
    }

    public Task<Void> signOut() {
        AccountAuthManager.signOut();
        return Task.success(null);
    }

    public Task<Void> cancelAuthorization() {
        // In HMS, cancelAuthorization also revokes the app's authorization, but this stub only
        // signs out, the same as signOut.
        AccountAuthManager.signOut();
        return Task.success(null);
    }
}
