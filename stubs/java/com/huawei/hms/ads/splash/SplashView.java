/* Stand-in for the HMS ads SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdStandIn;

/**
 * A loaded splash shows as a solid orange screen and is dismissed SHOW_MS later, unless it was
 * clicked: a click takes the player away instead.
 */
public class SplashView extends FrameLayout {
    private SplashAdDisplayListener displayListener = new SplashAdDisplayListener();
    private boolean clicked;

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            clicked = true;
            displayListener.onAdClick();
        });
    }

    /**
     * Ignored here, whereas in HMS it sets how a video splash takes audio focus.
     */
    public void setAudioFocusType(int type) {
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        displayListener = listener;
    }

    public void load(String adId, int orientation, AdParam param, SplashAdLoadListener listener) {
        AdStandIn.post(() -> {
            if (adId.isEmpty()) {
                listener.onAdFailedToLoad(AdStandIn.ERROR_INVALID_REQUEST);
                return;
            }
            setBackgroundColor(Color.rgb(240, 140, 30));
            listener.onAdLoaded();
            displayListener.onAdShowed();
            AdStandIn.later(AdStandIn.SHOW_MS, () -> {
                if (!clicked) listener.onAdDismissed();
            });
        });
    }

    public static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
