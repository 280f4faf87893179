/*
 * Gets true only when the request returned RESULT_OK together with a JSON.
 */
package com.fenrovan.yuki.gamedebugconfig;

public interface ICallback {
    void OnResult(boolean isOk);
}
