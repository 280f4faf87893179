/* Stand-in for the HMS ads SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.ads.instreamad;

import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdStandIn;

import java.util.ArrayList;
import java.util.List;

/** Loads maxCount roll ads (1 unless set) sharing totalDuration seconds (10 unless set). */
public class InstreamAdLoader {
    private final Builder builder;

    private InstreamAdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdParam param) {
        AdStandIn.post(() -> {
            if (builder.adId.isEmpty() || builder.maxCount < 1) {
                builder.listener.onAdFailed(AdStandIn.ERROR_INVALID_REQUEST);
                return;
            }
            List<InstreamAd> ads = new ArrayList<>();
            // Always gives exactly maxCount ads of equal length, e.g. 10 s over 3 ads gives 3333
            // ms each; the HMS loader treats both values as limits.
            for (int i = 0; i < builder.maxCount; i++) ads.add(new InstreamAd(builder.totalDuration * 1000L / builder.maxCount));
            builder.listener.onAdLoaded(ads);
        });
    }

    public static class Builder {
        private final String adId;
        private int totalDuration = 10;
        private int maxCount = 1;
        private InstreamAdLoadListener listener;

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setTotalDuration(int seconds) {
            totalDuration = seconds;
            return this;
        }

        public Builder setMaxCount(int count) {
            maxCount = count;
            return this;
        }

        public Builder setInstreamAdLoadListener(InstreamAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public InstreamAdLoader build() {
            return new InstreamAdLoader(this);
        }
    }
}
