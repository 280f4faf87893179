/* Stand-in for the HMS SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
