/*
 * Plain holder for one purchase result. The constructor copies its thirteen arguments into public
 * fields in the same order, with no checks or parsing, so whoever reads the signed purchase data
 * must pull out each value first.
 */
package com.fenrovan.yuki.util;

/** A paid, not yet consumed purchase: the signed purchase data and what it holds. */
public class PayCompleteInfo {
    public String purchaseData;
    public String signature;
    public String orderId;
    public int kind;
    public String productId;
    public String productName;
    /**
     * Kept as the store gives it. The tests pass a purchase priced 600 through unchanged, while
     * consuming one priced 300 yields a ProductInfo price of 3.
     */
    public long price;
    public long purchaseTime;
    public String purchaseToken;
    public String developerPayload;
    public String currency;
    public String country;
    public String payOrderId;

    public PayCompleteInfo(String purchaseData, String signature, String orderId, int kind, String productId,
                           String productName, long price, long purchaseTime, String purchaseToken,
                           String developerPayload, String currency, String country, String payOrderId) {
        this.purchaseData = purchaseData;
        this.signature = signature;
        this.orderId = orderId;
        this.kind = kind;
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.developerPayload = developerPayload;
        this.currency = currency;
        this.country = country;
        this.payOrderId = payOrderId;
    }
}
