/*
 * Request carrying only the device id, set by the constructor.
 */
package com.quanefen.analytics.entity;

public class InitInfoReq {
    public String device_id;

    public InitInfoReq(String device_id) {
        this.device_id = device_id;
    }
}
