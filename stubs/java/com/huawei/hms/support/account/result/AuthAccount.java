/* Stand-in for the HMS SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.support.account.result;

import java.io.Serializable;

public class AuthAccount implements Serializable {
    private final String uid;
    private final String openId;
    private final String unionId;
    private final String idToken;
    private final String accessToken;
    private final String authorizationCode;
    private final String displayName;

    public AuthAccount(String uid, String openId, String unionId, String idToken, String accessToken,
                       String authorizationCode, String displayName) {
        this.uid = uid;
        this.openId = openId;
        this.unionId = unionId;
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.authorizationCode = authorizationCode;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getDisplayName() {
        return displayName;
    }
}
