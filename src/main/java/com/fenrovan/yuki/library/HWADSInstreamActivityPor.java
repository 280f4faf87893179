/*
 * Plays roll ads on a screen of their own. The loader settings and the listener come from the
 * shared HWADSImpl.ins, and the listener's show, click, failure and close events follow the ads'
 * life. Completion and Back share one path, which reports the close and finishes.
 */
package com.fenrovan.yuki.library;

import android.app.Activity;
import android.os.Bundle;

import com.fenrovan.yuki.library.huaweiads.R;
import com.fenrovan.yuki.quanefen.IAdAllCallBackListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.instreamad.InstreamAd;
import com.huawei.hms.ads.instreamad.InstreamAdLoadListener;
import com.huawei.hms.ads.instreamad.InstreamAdLoader;
import com.huawei.hms.ads.instreamad.InstreamView;

import java.util.List;

/**
 * Loads and plays HWADSImpl's roll ads (INSTREAM_DATA_LIST: [0] total duration, [1] max count,
 * when set) and reports them to its instreamCallBack. Back, or the end of the roll ads, reports the
 * close once.
 */
public class HWADSInstreamActivityPor extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instream);
        // HWADSImpl.ins and its instreamCallBack must already be set before this activity starts.
        HWADSImpl ads = HWADSImpl.ins;
        IAdAllCallBackListener callBack = ads.instreamCallBack;
        InstreamView instreamView = findViewById(R.id.instream_view);
        instreamView.setOnInstreamAdClickListener(callBack::onAdClick);
        // The end of playback goes through onBackPressed, so the close is reported by the same
        // code that handles Back.
        instreamView.setOnCompletionListener(this::onBackPressed);
        InstreamAdLoader.Builder builder = new InstreamAdLoader.Builder(this, ads.INSTREAM_ID);
        // Each setting applies only if the list is long enough: one element sets only the total
        // duration, and an empty list keeps the loader's defaults.
        if (ads.INSTREAM_DATA_LIST.size() > 0) builder.setTotalDuration(ads.INSTREAM_DATA_LIST.get(0));
        if (ads.INSTREAM_DATA_LIST.size() > 1) builder.setMaxCount(ads.INSTREAM_DATA_LIST.get(1));
        builder.setInstreamAdLoadListener(new InstreamAdLoadListener() {
            @Override
            public void onAdLoaded(List<InstreamAd> instreamAds) {
                instreamView.setInstreamAds(instreamAds);
                // onAdShow is reported once the loaded ads are handed to the view.
                callBack.onAdShow();
            }

            @Override
            public void onAdFailed(int errorCode) {
                // The failure path finishes directly, and the isFinishing check in onBackPressed
                // stops a close from following a failure.
                callBack.onAdFailed(String.valueOf(errorCode));
                finish();
            }
        }).build().loadAd(new AdParam.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // Stops a second close report when both completion and Back arrive.
        if (isFinishing()) return;
        HWADSImpl.ins.instreamCallBack.onAdClose();
        finish();
    }
}
