/* Stand-in for the HMS SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase's JSON; productId and purchaseToken must be there. */
public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String purchaseData) throws JSONException {
        json = new JSONObject(purchaseData);
        json.getString("productId");
        json.getString("purchaseToken");
    }

    public String getOrderID() {
        return json.optString("orderId");
    }

    public int getKind() {
        return json.optInt("kind");
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public String getProductName() {
        return json.optString("productName");
    }

    public long getPrice() {
        return json.optLong("price");
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public String getDeveloperPayload() {
        return json.optString("developerPayload");
    }

    public String getCurrency() {
        return json.optString("currency");
    }

    public String getCountry() {
        return json.optString("country");
    }

    public String getPayOrderId() {
        return json.optString("payOrderId");
    }
}
