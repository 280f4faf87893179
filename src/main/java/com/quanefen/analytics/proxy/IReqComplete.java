/*
 * Single-method callback, generic in the reply type, so callers must check for null.
 */
package com.quanefen.analytics.proxy;

/** The server's answer, or null on any failure. */
public interface IReqComplete<T> {
    void onComplete(T result);
}
