/* Stand-in for the HMS SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The store answers unpaid: no products, no owned purchases, and a purchase page that returns
 * 60000 (cancelled), unless a test adds products or purchases or builds a paid result.
 */
public class IapClient {
    public static final String ACTION_PURCHASE = "com.huawei.hms.iap.PURCHASE";
    public static final int NOT_OWNED = 60052;
    private static final List<ProductInfo> products = new ArrayList<>();
    private static final List<String> ownedData = new ArrayList<>();
    private static final List<String> ownedSignatures = new ArrayList<>();
    private static Integer envFailure;

    public static void addProduct(ProductInfo product) {
        products.add(product);
    }

    public static void addOwnedPurchase(String purchaseData, String signature) {
        ownedData.add(purchaseData);
        ownedSignatures.add(signature);
    }

    /** isEnvReady fails with this code from now on; null: it succeeds. */
    public static void setEnvFailure(Integer statusCode) {
        envFailure = statusCode;
    }

    /** What the purchase page returns; a paid one (0) is owned until it is consumed. */
    public static Intent purchaseResult(int returnCode, String purchaseData, String signature) {
        if (returnCode == 0) addOwnedPurchase(purchaseData, signature);
        return new Intent().putExtra("returnCode", returnCode)
                .putExtra("inAppPurchaseData", purchaseData).putExtra("inAppDataSignature", signature);
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        if (envFailure == null) return Task.success(new IsEnvReadyResult(""));
        // Only 60050 carries a resolution here, the sign-in page's intent; every other failure
        // code comes with none.
        Intent resolution = envFailure == 60050 ? new AccountAuthService().getSignInIntent() : null;
        return Task.failure(new IapApiException(new Status(envFailure, resolution)));
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> found = new ArrayList<>();
        for (ProductInfo product : products) {
            if (req.getProductIds().contains(product.getProductId())) found.add(product);
        }
        return Task.success(new ProductInfoResult(found));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return Task.success(new OwnedPurchasesResult(new ArrayList<>(ownedData), new ArrayList<>(ownedSignatures)));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        for (int i = 0; i < ownedData.size(); i++) {
            try {
                if (new InAppPurchaseData(ownedData.get(i)).getPurchaseToken().equals(req.getPurchaseToken())) {
                    ownedData.remove(i);
                    ownedSignatures.remove(i);
                    return Task.success(new ConsumeOwnedPurchaseResult());
                }
            } catch (JSONException e) {
                // not a purchase this token can name
            }
        }
        return Task.failure(new IapApiException(new Status(NOT_OWNED)));
    }

    /** The purchase page, started through the status's resolution. */
    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent page = new Intent(ACTION_PURCHASE).putExtra("productId", req.getProductId());
        return Task.success(new PurchaseIntentResult(new Status(0, page)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", 60000),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }
}
