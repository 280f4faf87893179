/* Stand-in for the HMS ads SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.ads.instreamad;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdStandIn;

import java.util.List;

/** Plays roll ads one after another as a solid green screen; a click reaches the click listener. */
public class InstreamView extends FrameLayout {
    private Runnable onCompletion = () -> { };

    public InstreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInstreamAdClickListener(Runnable listener) {
        setOnClickListener(v -> listener.run());
    }

    public void setOnCompletionListener(Runnable listener) {
        onCompletion = listener;
    }

    public void setInstreamAds(List<InstreamAd> ads) {
        long total = 0;
        for (InstreamAd ad : ads) total += ad.getDuration();
        setBackgroundColor(Color.rgb(40, 160, 80));
        // Plays no media, unlike the HMS view; completion just fires after the summed durations,
        // e.g. three 3333 ms ads after 9999 ms.
        AdStandIn.later(total, () -> onCompletion.run());
    }
}
