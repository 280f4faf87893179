/* Stand-in for the HMS ads SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * The stand-in's timing: ad events are posted on the main looper; a shown ad closes by itself
 * after SHOW_MS. A load fails with ERROR_INVALID_REQUEST when the ad id is empty.
 */
public class AdStandIn {
    public static final int ERROR_INVALID_REQUEST = 1;
    public static final int ERROR_NOT_LOADED = 2;
    public static final long SHOW_MS = 3000;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable event) {
        handler.post(event);
    }

    public static void later(long delayMs, Runnable event) {
        handler.postDelayed(event, delayMs);
    }
}
