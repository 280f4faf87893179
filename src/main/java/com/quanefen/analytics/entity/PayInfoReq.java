/*
 * Payment report to the report server: the user_id, the product, the order and the price, all set
 * by the constructor.
 */
package com.quanefen.analytics.entity;

public class PayInfoReq {
    public int user_id;
    public String product_id;
    public String order_id;
    public float price;

    public PayInfoReq(int user_id, String product_id, String order_id, float price) {
        this.user_id = user_id;
        this.product_id = product_id;
        this.order_id = order_id;
        this.price = price;
    }
}
