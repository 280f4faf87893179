package com.fenrovan.http.notification.entity;

/**
 * Response body holding the user id and token as public fields.
 */
public class SetNotificationTokenRes {
    public String user_id;
    public String token;
}
