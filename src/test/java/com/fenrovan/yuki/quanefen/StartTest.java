/*
 * Robolectric tests that walk the app's start by hand: the splash is built, the privacy activity
 * it asks for is built from that intent, its dialog is answered, and its result code is handed
 * back. Accepting inits HwAds and starts QuaneFenActivity only after the splash ad's SHOW_MS of
 * looper time; refusing starts nothing. The last test checks settings read through the
 * QuaneFenManager singleton, which follow the manifest meta-data that setBuildConfig edits and the
 * game activity's configuration.
 */
package com.fenrovan.yuki.quanefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.fenrovan.yuki.activity.PorPrivacyPolicyActivity;
import com.fenrovan.yuki.library.HWADSImpl;
import com.fenrovan.yuki.library.HWImpl;
import com.huawei.hms.ads.AdStandIn;
import com.huawei.hms.ads.HwAds;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Sets a manifest meta-data value, as a build with other settings would have it. */
    public static void setBuildConfig(String key, String value) {
        // Edits the live package entry in Robolectric's package manager, so the next meta-data
        // read in this test sees the new value without rebuilding the application.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    /** Starts the splash and answers the privacy screen; returns the splash. */
    static SplashActivity splashAnsweringPrivacy(int button) {
        // setup() runs create, start and resume, so the splash has already asked for the privacy
        // screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Taking the intent removes it from the shadow's queue, so later checks see only newer
        // starts.
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        assertEquals(PorPrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        Activity policy = Robolectric.buildActivity(PorPrivacyPolicyActivity.class, privacy).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(policy.isFinishing());
        // Activities built separately are not linked, so the policy's result code is passed back
        // by hand, with the same intent so the splash can match it to its request.
        shadowOf(splash).receiveResult(privacy, shadowOf(policy).getResultCode(), null);
        return splash;
    }

    @Test
    public void appStartsThroughPrivacyAndSplashAdIntoTheGame() {
        assertTrue(QuaneFenManager.ins().getSDK() instanceof HWImpl);
        assertTrue(QuaneFenManager.ins().getADS() instanceof HWADSImpl);
        SplashActivity splash = splashAnsweringPrivacy(DialogInterface.BUTTON_POSITIVE);
        assertTrue(HwAds.isInitialized());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the splash ad is showing", shadowOf(splash).getNextStartedActivity());
        // Advancing the clock by SHOW_MS fires the ad's delayed close, after which the game is
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdStandIn.SHOW_MS));
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertEquals(QuaneFenActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Activity gameActivity = Robolectric.buildActivity(QuaneFenActivity.class, game).setup().get();
        assertSame(gameActivity, UnityPlayer.currentActivity);
    }

    @Test
    public void refusingThePrivacyPolicyEndsTheAppBeforeTheGame() {
        SplashActivity splash = splashAnsweringPrivacy(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void settingsComeFromTheManifestAndTheGameActivity() {
        QuaneFenManager manager = QuaneFenManager.ins();
        assertEquals("", manager.getBuildConfig("BC_HWADS_SPLASH_ID"));
        assertEquals("", manager.getBuildConfig("NO_SUCH_KEY"));
        assertTrue(manager.isSandbox());
        assertEquals(false, manager.getAdControl().isBlack());
        // The flag follows the edit at once, so it is read again rather than fixed when the
        // manager started.
        setBuildConfig("BC_AD_BLACK", "1");
        assertTrue(manager.getAdControl().isBlack());
        assertEquals(QuaneFenManager.ScreenOrientation.PORTRAIT, manager.getOrientation());
        RuntimeEnvironment.setQualifiers("land");
        // Orientation follows the configuration of the newest game activity, so the land qualifier
        // needs a new one built before the check.
        Robolectric.buildActivity(QuaneFenActivity.class).setup();
        assertEquals(QuaneFenManager.ScreenOrientation.LANDSCAPE, manager.getOrientation());
    }
}
