/*
 * Runs the app's start-up as a Robolectric test and then calls the plug-ins the way the game does.
 * The splash leads to the privacy dialog, then the splash ad, then the game activity. Listener
 * calls are caught by Recorder proxies, and each printed line reads back what was recorded, so the
 * calls must stay in this order. The main looper only moves when idle advances it, so timed ad
 * work runs only where the test lets time pass. It ends by reading the debug config and sending an
 * init report to a local ReportServer.
 */
package com.fenrovan.yuki.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.fenrovan.yuki.Recorder;
import com.fenrovan.yuki.activity.PorPrivacyPolicyActivity;
import com.fenrovan.yuki.gamedebugconfig.ConfigUtils;
import com.fenrovan.yuki.library.huaweiads.R;
import com.fenrovan.yuki.quanefen.BaseADS;
import com.fenrovan.yuki.quanefen.BaseSDK;
import com.fenrovan.yuki.quanefen.IAdAllCallBackListener;
import com.fenrovan.yuki.quanefen.IInitListener;
import com.fenrovan.yuki.quanefen.IQueryProductListener;
import com.fenrovan.yuki.quanefen.ISignInListener;
import com.fenrovan.yuki.quanefen.QuaneFenActivity;
import com.fenrovan.yuki.quanefen.QuaneFenManager;
import com.fenrovan.yuki.quanefen.SplashActivity;
import com.huawei.hms.ads.AdStandIn;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.quanefen.analytics.entity.InitInfoReq;
import com.quanefen.analytics.entity.InitInfoRes;
import com.quanefen.analytics.proxy.IReqComplete;
import com.quanefen.analytics.proxy.InitProxy;
import com.quanefen.reportserver.ReportServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/**
 * The app as a player starts it, and the game's part (Unity's C# code, not in this project):
 * run with mvn -q test -Dtest=Example -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Advances the main looper's clock by ms and runs every message due by then; idle(0) runs only
     * what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void run() throws Exception {
        // setup runs create, start and resume; the intent the splash then started for a result is
        // reused below, first to build the privacy activity and then to hand its result back.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash -> " + privacy.getComponent().getShortClassName());
        Activity policy = Robolectric.buildActivity(PorPrivacyPolicyActivity.class, privacy).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button handler runs through a main-looper message, so this delivers it
        // before the result code is read.
        idle(0);
        // receiveResult matches the intent to the splash's request for it and calls its
        // onActivityResult; RESULT_OK there goes on to startAds.
        shadowOf(splash).receiveResult(privacy, shadowOf(policy).getResultCode(), null);
        idle(0);
        System.out.println("privacy agreed; splash ad showing: " + (splash.findViewById(R.id.splash_ad_view) != null));
        // Lets the splash ad run its full time so it closes and the splash starts the game
        // activity read below.
        idle(AdStandIn.SHOW_MS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash ad closed -> " + next.getComponent().getShortClassName());
        QuaneFenActivity game = Robolectric.buildActivity(QuaneFenActivity.class, next).setup().get();

        // Both are null until QuaneFenManager.onCreateApplication has run.
        BaseSDK sdk = QuaneFenManager.ins().getSDK();
        BaseADS ads = QuaneFenManager.ins().getADS();
        // Indices 0, 1 and 2 of rec.calls follow the call order below and expect each call to
        // report one callback before it returns; the ad events start at 3.
        Recorder rec = new Recorder();
        sdk.initSdk(rec.of(IInitListener.class));
        System.out.println("initSdk -> " + rec.calls.get(0));
        sdk.signIn(rec.of(ISignInListener.class));
        // signIn started an activity for a result; answering it with RESULT_OK and an account
        // extra completes the sign-in that the next line prints.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(AccountAuthManager.EXTRA_ACCOUNT,
                        new AuthAccount("uid-1", "open-1", "union-1", "id", "access", "code", "Player")));
        System.out.println("signIn -> " + rec.calls.get(1) + ", openId " + sdk.getOpenId());
        sdk.queryProductInfo(Arrays.asList("gem100"), rec.of(IQueryProductListener.class));
        System.out.println("queryProductInfo -> " + rec.calls.get(2) + " (the store stand-in sells nothing)");
        // idle(0) lets the preload finish before showVideoAd, and idle(SHOW_MS) lets the video run
        // to its end.
        ads.preloadVideo();
        idle(0);
        ads.showVideoAd(game, rec.of(IAdAllCallBackListener.class));
        idle(AdStandIn.SHOW_MS);
        System.out.println("showVideoAd -> " + rec.calls.subList(3, rec.calls.size()));

        ConfigUtils config = ConfigUtils.getMergeConfig();
        config.loadConfig();
        System.out.println("debug config: isDebugMode " + config.isDebugMode() + ", isTestStuck " + config.isTestStuck());

        // getUrl gives the address the proxy sends its request to.
        ReportServer server = new ReportServer(0);
        InitProxy proxy = new InitProxy();
        proxy.setUrl(server.getUrl());
        Recorder reports = new Recorder();
        proxy.reqInit(new InitInfoReq("example-device"), reports.of(IReqComplete.class));
        // reqInit answers off the calling thread, so this blocks until one callback is recorded.
        reports.await(1);
        // arg(0, 0) is the first argument of the first recorded call.
        System.out.println("init report -> user_id " + ((InitInfoRes) reports.arg(0, 0)).user_id);
        server.stop();
    }
}
