/* Stand-in for the HMS ads SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
