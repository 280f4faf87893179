/*
 * Listener for every ad kind; only the events an ad actually reports are called.
 */
package com.fenrovan.yuki.quanefen;

/**
 * One listener for every ad kind; each ad reports only the events it has, so all are optional.
 */
public interface IAdAllCallBackListener {
    default void onAdReady() {
    }

    default void onAdShow() {
    }

    default void onAdClick() {
    }

    /**
     * SplashActivity starts the game on either a close or a failure.
     */
    default void onAdClose() {
    }

    default void onAdFailed(String code) {
    }

    default void onVideoPlayComplete() {
    }
}
