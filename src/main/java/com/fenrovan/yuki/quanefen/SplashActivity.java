/*
 * The launcher activity. It first asks for missing ad permissions, then opens the channel's
 * external activity if there is one, then starts the ads, then shows the splash ad. Each step
 * moves to the next through a callback or an activity result. startGame opens the game activity
 * and closes the splash, and refusing the external activity closes the splash without starting the
 * game.
 */
package com.fenrovan.yuki.quanefen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: must-have permissions, the channel's privacy screen, the ads' start and the splash
 * ad, then the game activity.
 */
public class SplashActivity extends Activity {
    /**
     * Request codes used to tell apart the two kinds of answers this activity receives.
     */
    private static final int REQUEST_PERMISSIONS = 3001;
    private static final int REQUEST_EXTERNAL = 3002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null keeps the orientation set in the manifest.
        QuaneFenManager.ScreenOrientation orientation = QuaneFenManager.ins().getSpalshOrientation();
        if (orientation != null) {
            setRequestedOrientation(orientation == QuaneFenManager.ScreenOrientation.LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        List<String> missing = new ArrayList<>();
        // The ad plug-in's own list; only permissions that are not granted yet are requested.
        for (String permission : QuaneFenManager.ins().getADS().addMustPMList()) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) {
            showExternal();
        } else {
            requestPermissions(missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Moves on whatever the player granted; a refused permission does not stop the start-up.
        if (requestCode == REQUEST_PERMISSIONS) showExternal();
    }

    private void showExternal() {
        Class<?> external = QuaneFenManager.ins().getSDK().externalActivity();
        if (external == null) {
            startAds();
        } else {
            startActivityForResult(new Intent(this, external), REQUEST_EXTERNAL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores results for other request codes.
        if (requestCode != REQUEST_EXTERNAL) return;
        if (resultCode == RESULT_OK) {
            startAds();
        } else {
            // Any result other than RESULT_OK ends the launch without opening the game.
            finish();
        }
    }

    private void startAds() {
        BaseADS ads = QuaneFenManager.ins().getADS();
        ads.onPolicyAgree(() -> {
            // When there is no splash ad, the game starts at once.
            if (!ads.hasSplashAd()) {
                startGame();
                return;
            }
            // Both a close and a failure start the game, so the player never stays stuck on the
            // splash.
            ads.showSplashAd(this, new IAdAllCallBackListener() {
                @Override
                public void onAdClose() {
                    startGame();
                }

                @Override
                public void onAdFailed(String code) {
                    startGame();
                }
            });
        });
    }

    private void startGame() {
        // Stops a second game start when a late ad callback arrives after finish.
        if (isFinishing()) return;
        startActivity(new Intent(this, QuaneFenActivity.class));
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Lets the ad plug-in resume its splash ad when the player comes back to the splash.
        QuaneFenManager.ins().getADS().onRestartSplash();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QuaneFenManager.ins().getADS().onConfigurationChangedSplash(newConfig);
    }
}
