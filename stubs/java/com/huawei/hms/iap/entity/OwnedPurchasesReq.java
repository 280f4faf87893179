/* Stand-in for the HMS SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.iap.entity;

/** The stand-in sells consumables only, so the price type is not kept. */
public class OwnedPurchasesReq {
    public void setPriceType(int priceType) {
    }
}
