/* Stand-in for the HMS SDK (not served by any registry here): only what this project calls. */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private final String version;
    private final boolean compulsory;

    public ApkUpgradeInfo(String version, boolean compulsory) {
        this.version = version;
        this.compulsory = compulsory;
    }

    public String getVersion() {
        return version;
    }

    public boolean isCompulsory() {
        return compulsory;
    }
}
