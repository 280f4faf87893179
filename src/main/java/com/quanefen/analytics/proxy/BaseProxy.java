/*
 * Shared helpers for the report proxies: building endpoint URLs from one base address, Gson
 * conversion that logs and returns null instead of throwing, and a SharedPreferences-backed set of
 * pending payment reports. Subclasses add a report to that set when a pay report fails, read the
 * whole set to resend it, and clear it once the resend is accepted. All three use the same
 * preferences file and key.
 */
package com.quanefen.analytics.proxy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.quanefen.analytics.entity.PayInfoReq;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseProxy {
    /**
     * Base address for this proxy instance; each instance starts at this default until setUrl
     * changes it.
     */
    private String _url = "https://report.example:8499";

    protected String getUrl  (String url) {
        return this._url + url;
    }

    /** Points this proxy at another report server, e.g. "http://127.0.0.1:8499". */
    public void setUrl(String url) {
        this._url = url;
    }

    protected final static String TAG = "Proxy";
    /**
     * Used both as the preferences file name and as the key of the string set inside that file.
     */
    protected final static String KEY_RESTORE_PAY_REPORT = "_sdk_analytics_restore_pay_report";
    protected final static String SUCCESS = "success";

    protected String toJson(Object obj) {
        try {
            Gson gson = new Gson();
            return gson.toJson(obj);
        } catch (Exception ex) {
            Log.e(TAG, "toJson: Error" + ex);
        }
        return null;
    }

    /**
     * Returns null on any parse error, so callers get the same result for malformed JSON as for a
     * missing value.
     */
    protected <T> T toObject(String json, Class<T> clTyp) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, clTyp);
        } catch (Exception ex) {
            Log.e(TAG, "toObject: Error" + ex);
        }
        return null;
    }

    /**
     * Never returns null, because an error gives a new empty set. The set it returns may be the
     * instance held by SharedPreferences, so callers only read it.
     */
    protected Set<String> getRestorePayReportData(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_RESTORE_PAY_REPORT, Context.MODE_PRIVATE);
            Set<String> setData = sharedPreferences.getStringSet(KEY_RESTORE_PAY_REPORT, new HashSet<>());
            Log.d(TAG, "getRestorePayReportData: size -> " + setData.size());
            return setData;
        } catch (Exception ex) {
            Log.e(TAG, "getRestorePayReportData: " + ex);
        }
        return new HashSet<>();
    }

    protected void addRestorePayReportData(Context context, PayInfoReq req) {
        try {
            // One add at a time, so two responses failing together both keep their report.
            synchronized (BaseProxy.class) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_RESTORE_PAY_REPORT, Context.MODE_PRIVATE);
                // Copy the stored set; the instance returned by SharedPreferences must not be modified.
                Set<String> setData = new HashSet<>(sharedPreferences.getStringSet(KEY_RESTORE_PAY_REPORT, new HashSet<>()));
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Entries are JSON strings in a set, so a report whose JSON equals an entry
                // already stored adds nothing.
                setData.add(toJson(req));
                Log.d(TAG, "addRestorePayReportData: editor size -> " + setData.size());
                editor.putStringSet(KEY_RESTORE_PAY_REPORT, setData);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a later read in the same process already sees the new entry.
                editor.apply();
            }
        } catch (Exception ex) {
            Log.e(TAG, "addRestorePayReportData: " + ex);
        }
    }

    protected void clearRestorePayReportData(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_RESTORE_PAY_REPORT, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Writes an empty set rather than removing the key, so a later getRestorePayReportData
            // returns an empty set.
            editor.putStringSet(KEY_RESTORE_PAY_REPORT, new HashSet<>());
            editor.apply();
            Log.d(TAG, "clearRestorePayReportData: ");
        } catch (Exception ex) {
            Log.e(TAG, "clearRestorePayReportData: " + ex);
        }
    }
}
