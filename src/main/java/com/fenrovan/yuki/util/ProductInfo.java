/*
 * A store product, filled field by field by the constructor. price holds the derived number (the
 * tests turn 12,990,000 from the store into 12.99), and priceText holds the display string.
 */
package com.fenrovan.yuki.util;

public class ProductInfo {
    public String id;
    public String name;
    public float price;
    public String priceText;
    public String desc;
    public String currency;
    public String orderId;

    public ProductInfo(String id, String name, float price, String priceText, String desc, String currency, String orderId) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.priceText = priceText;
        this.desc = desc;
        this.currency = currency;
        this.orderId = orderId;
    }
}
