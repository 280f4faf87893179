/*
 * The game's activity: it forwards its lifecycle to QuaneFenManager and sorts each activity result
 * by request code. Results for a registered debug config request go to that ConfigInfo; all other
 * results go to the channel plug-in. Each registration answers only one result.
 */
package com.fenrovan.yuki.quanefen;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.fenrovan.yuki.gamedebugconfig.ConfigInfo;
import com.fenrovan.yuki.gamedebugconfig.IActivityHost;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: Unity runs in it, and it hands its lifecycle and activity results to the
 * plug-ins, or to the debug config request whose ID is the request code.
 */
public class QuaneFenActivity extends UnityPlayerActivity implements IActivityHost {
    /**
     * Holds only pending requests; an entry is removed as soon as its result arrives.
     */
    private final SparseArray<ConfigInfo> configInfos = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the plug-ins receive an activity that is already created.
        QuaneFenManager.ins().onCreateActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        QuaneFenManager.ins().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        QuaneFenManager.ins().onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ConfigInfo info = configInfos.get(requestCode);
        if (info == null) {
            QuaneFenManager.ins().onActivityResult(requestCode, resultCode, data);
        } else {
            // Removed before the call, so a callback that registers again under the same id is not
            // removed afterwards.
            configInfos.remove(requestCode);
            info.OnActivityResult(resultCode, data);
        }
    }

    @Override
    public void Regist(ConfigInfo info) {
        // A second registration with the same id replaces the first one.
        configInfos.put(info.ID(), info);
    }
}
