/* Stand-in for the HMS ads SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

/** Opens when shown and closes by itself SHOW_MS later. */
public class InterstitialAd {
    private String adId = "";
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        AdStandIn.post(() -> {
            loaded = !adId.isEmpty();
            if (loaded) listener.onAdLoaded();
            else listener.onAdFailed(AdStandIn.ERROR_INVALID_REQUEST);
        });
    }

    /**
     * Ignores the activity and draws nothing; the HMS interstitial opens a full-screen ad page.
     */
    public void show(Activity activity) {
        if (!loaded) return;
        loaded = false;
        AdStandIn.post(listener::onAdOpened);
        AdStandIn.later(AdStandIn.SHOW_MS, listener::onAdClosed);
    }
}
