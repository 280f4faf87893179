/*
 * Reply with no constructor; until it is filled, status is null and user_id is 0.
 */
package com.quanefen.analytics.entity;

/** status is "success" when the server gave user_id. */
public class InitInfoRes {
    public String status;
    public int user_id;
}
