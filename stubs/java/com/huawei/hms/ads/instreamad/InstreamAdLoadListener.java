/* Stand-in for the HMS ads SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.ads.instreamad;

import java.util.List;

public interface InstreamAdLoadListener {
    void onAdLoaded(List<InstreamAd> ads);

    void onAdFailed(int errorCode);
}
