/* Stand-in for the HMS ads SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdStandIn;
import com.huawei.hms.ads.BannerAdSize;

/** A loaded banner is a solid blue bar; a click reaches the listener. */
public class BannerView extends FrameLayout {
    private String adId = "";
    private AdListener listener = new AdListener();
    private boolean destroyed;
    private boolean paused;

    public BannerView(Context context) {
        super(context);
        setOnClickListener(v -> listener.onAdClicked());
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Ignores the size, unlike the HMS banner, which sizes its ad by it.
     */
    public void setBannerAdSize(BannerAdSize size) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        AdStandIn.post(() -> {
            if (destroyed) return;
            if (adId.isEmpty()) {
                listener.onAdFailed(AdStandIn.ERROR_INVALID_REQUEST);
                return;
            }
            setBackgroundColor(Color.rgb(40, 90, 200));
            listener.onAdLoaded();
        });
    }

    /**
     * Only sets a flag; the HMS banner pauses its ad processing.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void destroy() {
        destroyed = true;
    }
}
