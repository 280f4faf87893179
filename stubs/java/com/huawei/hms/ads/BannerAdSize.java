/* Stand-in for the HMS ads SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.ads;

public class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_320_50 = new BannerAdSize();
}
