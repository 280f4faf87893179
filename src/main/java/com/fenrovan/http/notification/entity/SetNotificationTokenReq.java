/*
 * Request body that pairs a user id with a notification token; toString prints both fields for
 * logging.
 */
package com.fenrovan.http.notification.entity;

public class SetNotificationTokenReq {
    public String user_id;
    public String token;

    public SetNotificationTokenReq(String user_id, String token) {
        this.user_id = user_id;
        this.token = token;
    }

    @Override
    public String toString() {
        return "SetNotificationTokenReq{user_id=" + user_id + ", token=" + token + "}";
    }
}
