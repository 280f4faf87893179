/*
 * Called by the ad plug-in when SplashActivity should go on to the splash ad.
 */
package com.fenrovan.yuki.quanefen;

public interface IInitNext {
    void doInitNext();
}
