/*
 * Base class for an ad plug-in. Subclasses supply each ad kind, and QuaneFenManager and
 * SplashActivity drive them through lifecycle hooks, onPolicyAgree and the show calls. It also
 * keeps one banner: DeserializeBannerData sets the offset, and _showBannerAd later places the view
 * using it. The shown view is remembered so that removeBannerAd can take it off the screen again.
 */
package com.fenrovan.yuki.quanefen;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * An ad plug-in. QuaneFenManager creates it, sets quaneFenManager and calls postInjectMgr before
 * any other call.
 */
public abstract class BaseADS {
    public QuaneFenManager quaneFenManager;
    /**
     * The banner added last, or null when none is shown; removeBannerAd clears it.
     */
    private View bannerShown;
    private int bannerOffsetX;
    private int bannerOffsetY;

    public abstract String getName();

    public abstract void postInjectMgr();

    public void onCreateApplication(Application app) {
    }

    public void onCreateActivity(Activity activity) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** Permissions the splash asks for before the ads start. */
    protected ArrayList<String> addMustPMList() {
        return new ArrayList<>();
    }

    public abstract void onPolicyAgree(IInitNext init);

    public abstract void setPersonalRecommend(boolean recommend, IPersonalRecommendListener listener);

    public abstract boolean isDeputy();

    /** Reads the banner's offset in dp, "x-y"; an empty or bad value gives no offset. */
    protected void DeserializeBannerData(String data) {
        // Reset first, so any value that fails the checks below leaves no offset from an earlier
        // call.
        bannerOffsetX = 0;
        bannerOffsetY = 0;
        // Example: "10-20" gives x 10 and y 20. "-5-3" splits into three parts, so it gives no
        // offset, and negative offsets cannot be written.
        String[] parts = data.split("-");
        if (parts.length != 2) return;
        try {
            // Both numbers are parsed before either field is set, so a bad second number changes
            // neither field.
            int x = Integer.parseInt(parts[0]), y = Integer.parseInt(parts[1]);
            bannerOffsetX = x;
            bannerOffsetY = y;
        } catch (NumberFormatException e) {
            Log.e("BaseADS", "bad banner data: " + data);
        }
    }

    /** Adds view, w x h dp, over the activity's content at the android.view.Gravity pos. */
    protected void _showBannerAd(int pos, Activity activity, View view, int w, int h) {
        // Example: w 320, h 50 at density 2 gives 640 by 100 pixels; an offset of 8-4 dp becomes
        // margins of 16 and 8 pixels.
        float density = activity.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (w * density), (int) (h * density), pos);
        int x = (int) (bannerOffsetX * density);
        int y = (int) (bannerOffsetY * density);
        // The same margin is applied on opposite sides, so the offset pushes the banner in from
        // whichever edge pos aligns it to.
        params.setMargins(x, y, x, y);
        activity.addContentView(view, params);
        // Only the newest banner is kept; if a banner was already shown, removeBannerAd only
        // removes the newer one.
        bannerShown = view;
    }

    public void removeBannerAd() {
        // The parent check skips views that were never attached or were already removed, and the
        // field is still cleared.
        if (bannerShown != null && bannerShown.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerShown.getParent()).removeView(bannerShown);
        }
        bannerShown = null;
    }

    public abstract void showBannerAd(int pos);

    public abstract void showSplashAd(Activity activity, IAdAllCallBackListener callbackListener);

    public void onRestartSplash() {
    }

    public void onConfigurationChangedSplash(Configuration configuration) {
    }

    public abstract void showInsertAd(Activity activity, IAdAllCallBackListener insertCallback);

    public abstract void showInsertFullAd(Activity activity, IAdAllCallBackListener insertCallback);

    public abstract void preloadVideo();

    public abstract void showVideoAd(Activity activity, IAdAllCallBackListener iVideoCallback);

    public abstract void showInstreamAd(Activity activity, IAdAllCallBackListener insertCallback);

    public abstract void registVideoAdsState(IRewardAdsChanged listener);

    public abstract boolean needPreloadVideo();

    public abstract boolean isLoadedInertFullAd();

    public abstract boolean isLoadedInertAd();

    public abstract boolean isLoadedBannerAd();

    public abstract boolean isLoadedVideoAd();

    public abstract boolean hasVideoAd();

    public abstract boolean hasInstreamAd();

    public abstract boolean hasSplashAd();

    public abstract boolean hasBannerAd();

    public abstract boolean hasInertAd();

    public abstract boolean hasInertFullAd();

    protected void reportErrorInfo(String tag, String msg) {
        Log.e(tag, msg);
    }
}
