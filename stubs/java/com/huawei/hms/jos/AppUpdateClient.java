/* Stand-in for the HMS SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * The store knows no update unless a test sets one. A player who cancels the dialog of a
 * compulsory update is reported to the last check's callback.
 */
public class AppUpdateClient {
    private static ApkUpgradeInfo available;
    private static ApkUpgradeInfo shown;
    private static CheckUpdateCallBack lastCallBack;

    public static void setAvailableUpdate(ApkUpgradeInfo info) {
        available = info;
        shown = null;
    }

    public static ApkUpgradeInfo getShownUpdate() {
        return shown;
    }

    public static void cancelUpdateDialog() {
        if (shown != null && shown.isCompulsory()) {
            lastCallBack.onUpdateInfo(new Intent().putExtra("compulsoryUpdateCancel", true));
        }
        shown = null;
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        lastCallBack = callBack;
        Intent intent = new Intent().putExtra("status", available == null ? 0 : 1);
        if (available != null) intent.putExtra("updatesdk_update_info", available);
        callBack.onUpdateInfo(intent);
    }

    /**
     * Draws no dialog here and ignores forceUpdate; it only records info for getShownUpdate,
     * whereas HMS shows the update dialog.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        shown = info;
    }
}
