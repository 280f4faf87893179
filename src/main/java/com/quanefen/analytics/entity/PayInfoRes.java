/*
 * Reply to a payment report, holding just a status string.
 */
package com.quanefen.analytics.entity;

public class PayInfoRes {
    public String status;
}
