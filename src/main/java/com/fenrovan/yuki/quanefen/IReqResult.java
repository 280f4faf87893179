/*
 * Generic result callback: a value of type T, or an int code with a message.
 */
package com.fenrovan.yuki.quanefen;

public interface IReqResult<T> {
    void onSuccess(T result);

    void onFailure(int code, String msg);
}
