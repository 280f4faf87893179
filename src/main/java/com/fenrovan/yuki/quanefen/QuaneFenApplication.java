/*
 * Application entry point; it creates and wires the plug-ins before any activity runs.
 */
package com.fenrovan.yuki.quanefen;

import android.app.Application;

public class QuaneFenApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        QuaneFenManager.ins().onCreateApplication(this);
    }
}
