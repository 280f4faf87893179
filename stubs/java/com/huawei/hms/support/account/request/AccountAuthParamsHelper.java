/* Stand-in for the HMS SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.support.account.request;

/** The stand-in's sign-in page always hands over every token, so the choices are not kept. */
public class AccountAuthParamsHelper {
    public AccountAuthParamsHelper(AccountAuthParams params) {
    }

    public AccountAuthParamsHelper setAccessToken() {
        return this;
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        return this;
    }

    public AccountAuthParamsHelper setIdToken() {
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams();
    }
}
