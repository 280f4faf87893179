/* Stand-in for the HMS ads SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    private static Context initContext;
    private static RequestOptions requestOptions = new RequestOptions.Builder().build();

    /**
     * Only keeps the context; the HMS SDK starts its ad services here.
     */
    public static void init(Context context) {
        initContext = context;
    }

    public static boolean isInitialized() {
        return initContext != null;
    }

    public static RequestOptions getRequestOptions() {
        return requestOptions;
    }

    public static void setRequestOptions(RequestOptions options) {
        requestOptions = options;
    }
}
