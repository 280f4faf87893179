/* Stand-in for the HMS SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

/**
 * The sign-in page's result intent carries the account (EXTRA_ACCOUNT) or a status code
 * (EXTRA_STATUS; none means the player closed the page: 2012). An account read from it stays
 * signed in until sign-out.
 */
public class AccountAuthManager {
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_STATUS = "status";
    private static AuthAccount signedIn;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        AuthAccount account = (AuthAccount) data.getSerializableExtra(EXTRA_ACCOUNT);
        if (account == null) {
            return Task.failure(new ApiException(new Status(data.getIntExtra(EXTRA_STATUS, 2012))));
        }
        signedIn = account;
        return Task.success(account);
    }

    /** The signed-in account, or null. */
    public static AuthAccount getSignedIn() {
        return signedIn;
    }

    public static void signOut() {
        signedIn = null;
    }
}
