/* Stand-in for the HMS ads SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdStandIn;

/** Shown, it opens, then after SHOW_MS rewards and closes by itself. */
public class RewardAd {
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Ignored here, whereas in HMS it sets whether the player is alerted before an ad plays over
     * mobile data.
     */
    public void setMobileDataAlertSwitch(boolean alert) {
    }

    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        AdStandIn.post(() -> {
            loaded = !adId.isEmpty();
            if (loaded) listener.onRewardedLoaded();
            else listener.onRewardAdFailedToLoad(AdStandIn.ERROR_INVALID_REQUEST);
        });
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        if (!loaded) {
            AdStandIn.post(() -> listener.onRewardAdFailedToShow(AdStandIn.ERROR_NOT_LOADED));
            return;
        }
        loaded = false;
        AdStandIn.post(listener::onRewardAdOpened);
        AdStandIn.later(AdStandIn.SHOW_MS, () -> {
            listener.onRewarded(new Reward());
            listener.onRewardAdClosed();
        });
    }
}
