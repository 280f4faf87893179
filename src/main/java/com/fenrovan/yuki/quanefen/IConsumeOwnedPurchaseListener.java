/*
 * Result of consuming a purchase: the product on success, else a code.
 */
package com.fenrovan.yuki.quanefen;

import com.fenrovan.yuki.util.ProductInfo;

public interface IConsumeOwnedPurchaseListener {
    void onSuccess(ProductInfo productInfo);

    void onFailure(String code);
}
