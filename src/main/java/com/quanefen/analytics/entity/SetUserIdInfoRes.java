/*
 * Reply to the user-id binding, holding just a status string.
 */
package com.quanefen.analytics.entity;

public class SetUserIdInfoRes {
    public String status;
}
