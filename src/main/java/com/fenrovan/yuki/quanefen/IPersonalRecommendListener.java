/*
 * Called when the personal recommendation setting has been applied.
 */
package com.fenrovan.yuki.quanefen;

public interface IPersonalRecommendListener {
    void onSuccess();
}
