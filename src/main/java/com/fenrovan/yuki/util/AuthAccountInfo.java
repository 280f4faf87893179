/*
 * Account details from a sign-in, which ISignInListener.onSuccess passes to the game.
 */
package com.fenrovan.yuki.util;

public class AuthAccountInfo {
    public String uid;
    public String openId;
    public String unionId;
    public String idToken;
    public String accessToken;
    public String authorizationCode;

    /**
     * Sets every field from the arguments, in the same order as the field declarations.
     */
    public AuthAccountInfo(String uid, String openId, String unionId, String idToken, String accessToken, String authorizationCode) {
        this.uid = uid;
        this.openId = openId;
        this.unionId = unionId;
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.authorizationCode = authorizationCode;
    }
}
