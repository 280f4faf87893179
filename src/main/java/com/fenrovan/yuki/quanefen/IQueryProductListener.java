/*
 * Product details, or a report that the area is not supported, or a failure code.
 */
package com.fenrovan.yuki.quanefen;

import com.fenrovan.yuki.util.ProductInfo;

import java.util.List;

public interface IQueryProductListener {
    void onSuccess(List<ProductInfo> list);

    void onAreaNotSupported();

    void onFailure(String code);
}
