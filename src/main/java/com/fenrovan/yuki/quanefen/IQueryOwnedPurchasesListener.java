/*
 * The owned purchases, which may be empty, or a failure code.
 */
package com.fenrovan.yuki.quanefen;

import com.fenrovan.yuki.util.PayCompleteInfo;

import java.util.List;

public interface IQueryOwnedPurchasesListener {
    void onSuccess(List<PayCompleteInfo> list);

    void onFailure(String code);
}
