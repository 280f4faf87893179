/*
 * Base class for a channel plug-in, covering sign-in, billing and the privacy screen. Results come
 * back through the listener interfaces. QuaneFenManager forwards the game activity's lifecycle and
 * activity results to it. It keeps the signed-in openId and the game's userId, both starting as ""
 * rather than null.
 */
package com.fenrovan.yuki.quanefen;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.fenrovan.yuki.util.PayOrderInfo;

import java.util.List;

/**
 * A channel plug-in (sign-in, billing, privacy). QuaneFenManager creates it, sets quaneFenManager
 * and calls postInjectMgr before any other call.
 */
public abstract class BaseSDK {
    public QuaneFenManager quaneFenManager;
    /**
     * Stays "" until setOpenId is called, so a check for "not signed in" is isEmpty, not null.
     */
    private String openId = "";
    private String userId = "";

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserId() {
        return userId;
    }

    /** The game's own user id, reported with the player role. */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Called after quaneFenManager is set and before onCreateApplication.
     */
    public abstract void postInjectMgr();

    public abstract void onCreateApplication(Application application);

    public abstract void onCreateActivity(Activity activity);

    public abstract void onPause();

    public abstract void onResume();

    /**
     * Gets every game activity result that is not claimed by a registered debug config request.
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract boolean hasExit();

    public abstract void initSdk(IInitListener iInitListener);

    public abstract void signIn(ISignInListener iSignInListener);

    public abstract void silentSignIn(ISignInListener iSignInListener);

    public abstract void signOut(IDefCallback callback);

    public abstract void cancelAuthorization(IDefCallback callback);

    public abstract void pay(PayOrderInfo info, String toStringGameLevel, String devPayload, IPayListener iPayListener);

    public abstract void queryProductInfo(List<String> productIdList, IQueryProductListener queryProductListener);

    public abstract void queryOwnedPurchases(IQueryOwnedPurchasesListener queryOwnedPurchasesListener);

    public abstract void consumeOwnedPurchase(String purchaseToken, String iapData, IConsumeOwnedPurchaseListener listener);

    /** An activity the splash starts for a result before the game; RESULT_OK lets the game go on. */
    public abstract Class<?> externalActivity();

    /**
     * SplashActivity goes straight to the ads when externalActivity returns null.
     */
    public abstract boolean hasPrivacyPolicy();

    public abstract void showPrivacyPolicy(Activity activity);

    public abstract boolean isQueryProductInfoFromSdkServer();

    public abstract boolean isSupportQueryMissOrder();

    public abstract String getChannelName();
}
