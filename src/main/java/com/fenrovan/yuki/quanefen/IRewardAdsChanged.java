/*
 * Called whenever a reward video becomes loaded or stops being loaded.
 */
package com.fenrovan.yuki.quanefen;

public interface IRewardAdsChanged {
    void onStateChange(boolean loaded);
}
