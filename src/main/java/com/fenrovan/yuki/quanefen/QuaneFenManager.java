/*
 * One shared manager, built on first use. It creates the channel and ad plug-ins when the
 * application starts, then passes lifecycle calls to both in the same order, channel first.
 * getBuildConfig reads manifest meta-data, so onCreateApplication must run before it or anything
 * built on it. It also keeps the splash orientation, which is set from outside, and remembers the
 * game activity so that getOrientation can work.
 */
package com.fenrovan.yuki.quanefen;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenrovan.yuki.library.HWADSImpl;
import com.fenrovan.yuki.library.HWImpl;

/**
 * Loads the channel plug-in and the ad plug-in, hands them the manifest's settings and forwards
 * the application and game activity lifecycle to both.
 */
public class QuaneFenManager {
    public enum ScreenOrientation {PORTRAIT, LANDSCAPE}

    /**
     * An inner class so that isBlack can call getBuildConfig on the enclosing manager.
     */
    public class AdControl {
        /** BC_AD_BLACK: any non-empty value. */
        public boolean isBlack() {
            return !getBuildConfig("BC_AD_BLACK").isEmpty();
        }
    }

    private static QuaneFenManager instance;
    private final AdControl adControl = new AdControl();
    private Application application;
    private Activity gameActivity;
    private BaseSDK sdk;
    private BaseADS ads;
    private ScreenOrientation splashOrientation;

    public static QuaneFenManager ins() {
        // Created on the first call; every later call returns the same object.
        if (instance == null) instance = new QuaneFenManager();
        return instance;
    }

    public void onCreateApplication(Application app) {
        application = app;
        sdk = new HWImpl();
        ads = new HWADSImpl();
        // The manager is attached before postInjectMgr, so each plug-in can use it from then on;
        // the plug-ins hear about the application only after both are injected.
        sdk.quaneFenManager = this;
        ads.quaneFenManager = this;
        sdk.postInjectMgr();
        ads.postInjectMgr();
        sdk.onCreateApplication(app);
        ads.onCreateApplication(app);
    }

    public BaseSDK getSDK() {
        return sdk;
    }

    public BaseADS getADS() {
        return ads;
    }

    public void onCreateActivity(Activity activity) {
        // Kept only for getOrientation.
        gameActivity = activity;
        sdk.onCreateActivity(activity);
        ads.onCreateActivity(activity);
    }

    public void onPause() {
        sdk.onPause();
        ads.onPause();
    }

    public void onResume() {
        sdk.onResume();
        ads.onResume();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the channel plug-in receives activity results.
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    /** The manifest's meta-data named key, or "" when it is not there. */
    public String getBuildConfig(String key) {
        // application must be set first; before onCreateApplication this line throws a
        // NullPointerException.
        try {
            Bundle metaData = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // Example: meta-data 1 gives "1", and false gives "false". isSandbox and isBlack
            // therefore treat any value that is present, even false, as on.
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public boolean isSandbox() {
        return !getBuildConfig("BC_IS_SANDBOX").isEmpty();
    }

    public AdControl getAdControl() {
        return adControl;
    }

    /**
     * When this is never called, the splash keeps its manifest orientation.
     */
    public void setSpalshOrientation(ScreenOrientation orientation) {
        splashOrientation = orientation;
    }

    public ScreenOrientation getSpalshOrientation() {
        return splashOrientation;
    }

    /**
     * Falls back to PORTRAIT before the game activity exists and for any orientation that is not
     * landscape.
     */
    public ScreenOrientation getOrientation() {
        return gameActivity != null && gameActivity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? ScreenOrientation.LANDSCAPE : ScreenOrientation.PORTRAIT;
    }
}
