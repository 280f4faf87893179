/*
 * Pairs an activity request code with the JSON result it brings back. The host calls
 * OnActivityResult once, and that in turn calls the callback.
 */
package com.fenrovan.yuki.gamedebugconfig;

import android.app.Activity;
import android.content.Intent;

/** One request to the helper app; its activity result carries the config JSON in EXTRA_JSON. */
public class ConfigInfo {
    public static final String EXTRA_JSON = "json";
    /**
     * Shared across all instances: each new ConfigInfo takes the next id, starting at 0x4C00.
     */
    private static int nextId = 0x4C00;

    private final int id = nextId++;
    private ICallback callback;
    private String json = "";

    public int ID() {
        return id;
    }

    public void SetCallback(ICallback callback) {
        this.callback = callback;
    }

    public String GetJsonString() {
        return json;
    }

    /** OK only with RESULT_OK and a JSON in the result. */
    public void OnActivityResult(int resultCode, Intent data) {
        // Example: RESULT_OK with no data or no "json" extra leaves json as "" and reports false;
        // RESULT_CANCELED with a JSON stores it but still reports false.
        String result = data == null ? null : data.getStringExtra(EXTRA_JSON);
        json = result == null ? "" : result;
        if (callback != null) callback.OnResult(resultCode == Activity.RESULT_OK && result != null);
    }
}
