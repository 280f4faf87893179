/*
 * Events of a single purchase: the order id, the purchase's completion, and then its outcome.
 */
package com.fenrovan.yuki.quanefen;

import com.fenrovan.yuki.util.PayCompleteInfo;

public interface IPayListener {
    void onCreateOrderId(String cpOrderId);

    void onPayComplete(String productId, PayCompleteInfo info);

    void onPaySuccess(String productId);

    void onPayCancel(String productId);

    void onHaveUnconsumedProducts();

    void onPayFailure(String productId, String code);
}
