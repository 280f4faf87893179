/*
 * Public fields set once by the constructor. In the tests, cpOrderId is the first thing that comes
 * back, through onCreateOrderId.
 */
package com.fenrovan.yuki.util;

/** What the game asks to buy. */
public class PayOrderInfo {
    public String productId;
    public float price;
    public String productName;
    public String cpOrderId;

    public PayOrderInfo(String productId, float price, String productName, String cpOrderId) {
        this.productId = productId;
        this.price = price;
        this.productName = productName;
        this.cpOrderId = cpOrderId;
    }
}
