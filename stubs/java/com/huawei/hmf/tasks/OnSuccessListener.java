/* Stand-in for the HMS SDK (not served by any registry here): only what this project calls. */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
