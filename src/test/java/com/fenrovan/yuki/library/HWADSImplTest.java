/*
 * Robolectric tests for the ad plug-in. restart writes build settings, reruns application
 * start-up, opens the game activity and takes the plug-in the manager created. Each test then
 * calls a show method and advances the main looper with run so delayed ad events fire. Where the
 * game starts an ad activity, the test opens it, then compares the listener calls the Recorder
 * logged, in order.
 */
package com.fenrovan.yuki.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenrovan.yuki.Recorder;
import com.fenrovan.yuki.library.huaweiads.R;
import com.fenrovan.yuki.quanefen.IAdAllCallBackListener;
import com.fenrovan.yuki.quanefen.IInitNext;
import com.fenrovan.yuki.quanefen.IPersonalRecommendListener;
import com.fenrovan.yuki.quanefen.IRewardAdsChanged;
import com.fenrovan.yuki.quanefen.QuaneFenActivity;
import com.fenrovan.yuki.quanefen.QuaneFenManager;
import com.fenrovan.yuki.quanefen.StartTest;
import com.huawei.hms.ads.AdStandIn;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.RequestOptions;
import com.huawei.hms.ads.banner.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HWADSImplTest {
    private final Recorder rec = new Recorder();
    private ActivityController<QuaneFenActivity> controller;
    private Activity game;
    private HWADSImpl ads;

    /** Starts the app again with these build settings (key, value, ...) and opens the game. */
    private void restart(String... settings) {
        // Settings are key-value pairs. They are set before onCreateApplication so that the
        // rebuilt plug-in sees them.
        for (int i = 0; i < settings.length; i += 2) StartTest.setBuildConfig(settings[i], settings[i + 1]);
        QuaneFenManager.ins().onCreateApplication(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(QuaneFenActivity.class).setup();
        game = controller.get();
        // Cast because the manager hands out its ad interface; the first test checks that
        // HWADSImpl.ins is this same object.
        ads = (HWADSImpl) QuaneFenManager.ins().getADS();
    }

    @Before
    public void startGame() {
        restart();
    }

    private static void run(long ms) {
        // Advances the main looper by ms, running every delayed task due by then; run(0) runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private <T extends Activity> T open(Class<T> expected) {
        // Takes the intent the game started and builds that activity from it, so the ad screen
        // gets the same extras.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    private static void pressBack(Activity screen) {
        // Both halves of the key press are sent, as a device would send them.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void sandboxSettingsUseTheTestIds() {
        assertSame(ads, HWADSImpl.ins);
        // Sandbox builds use fixed test ids, so every ad kind is available and no extra
        // permissions are added.
        assertEquals("testu7m3hc4gvm", ads.INSERT_ID);
        assertTrue(ads.hasSplashAd() && ads.hasBannerAd() && ads.hasInertAd() && ads.hasInertFullAd()
                && ads.hasVideoAd() && ads.hasInstreamAd());
        assertFalse(ads.isDeputy());
        assertEquals(QuaneFenManager.ScreenOrientation.PORTRAIT, QuaneFenManager.ins().getSpalshOrientation());
        assertEquals(Collections.emptyList(), ads.addMustPMList());
    }

    @Test
    public void releaseSettingsComeFromTheManifestAndTheReviewInsertIdReplacesTheInsert() {
        // An empty BC_IS_SANDBOX switches to release ids. BC_HWADS_INSTREAM_DATA "3-5" parses to
        // [3, 5], and with no banner id set, BANNER_ID is empty.
        restart("BC_IS_SANDBOX", "", "BC_HWADS_SPLASH_ID", "s1", "BC_HWADS_INSERT_ID", "i1",
                "BC_HWADS_REVIEW_INSERT_ID", "r1", "BC_HWADS_IS_DEPUTY", "1", "BC_HWADS_INSTREAM_DATA", "3-5");
        // INSERT_ID is r1, not i1: when a review insert id is set, it wins.
        assertEquals(Arrays.asList("s1", "r1", ""), Arrays.asList(ads.SPLASH_ID, ads.INSERT_ID, ads.BANNER_ID));
        assertTrue(ads.hasSplashAd());
        assertFalse(ads.hasBannerAd() || ads.hasVideoAd() || ads.hasInstreamAd());
        assertTrue(ads.isDeputy());
        assertEquals(Arrays.asList(3, 5), ads.INSTREAM_DATA_LIST);
        // The same ids with BC_AD_BLACK set to 1 keep the plain insert id.
        restart("BC_IS_SANDBOX", "", "BC_HWADS_INSERT_ID", "i1", "BC_HWADS_REVIEW_INSERT_ID", "r1", "BC_AD_BLACK", "1");
        assertEquals("black-listed: no review insert", "i1", ads.INSERT_ID);
    }

    @Test
    public void instreamDataIsTwoNumbersJoinedByADash() {
        // Parsing stops at the first part that is not a number, and a single number without a dash
        // gives nothing. So 3-x keeps 3, and x-5 keeps neither.
        String[][] cases = {{"3-x", "[3]"}, {"x-5", "[]"}, {"3", "[]"}};
        for (String[] c : cases) {
            StartTest.setBuildConfig("BC_HWADS_INSTREAM_DATA", c[0]);
            // A fresh plug-in reads the setting when postInjectMgr runs, after its manager is set.
            HWADSImpl plugIn = new HWADSImpl();
            plugIn.quaneFenManager = QuaneFenManager.ins();
            plugIn.postInjectMgr();
            assertEquals(c[0], c[1], plugIn.INSTREAM_DATA_LIST.toString());
        }
    }

    @Test
    public void policyAgreeGoesOnThenStartsTheAds() {
        // Agreeing both lets start-up continue and initialises the ad SDK.
        ads.onPolicyAgree(rec.of(IInitNext.class));
        assertEquals("[doInitNext]", rec.toString());
        assertTrue(HwAds.isInitialized());
    }

    @Test
    public void personalRecommendSetsAllThreeOptions() {
        ads.setPersonalRecommend(false, rec.of(IPersonalRecommendListener.class));
        // Turning personal ads off puts 1 into all three non-personalised request options.
        RequestOptions options = HwAds.getRequestOptions();
        assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(options.getNonPersonalizedAd(),
                options.getHwNonPersonalizedAd(), options.getThirdNonPersonalizedAd()));
        ads.setPersonalRecommend(true, rec.of(IPersonalRecommendListener.class));
        // Turning them back on sets the first option to 0; each change reports onSuccess.
        assertEquals(Integer.valueOf(0), HwAds.getRequestOptions().getNonPersonalizedAd());
        assertEquals("[onSuccess, onSuccess]", rec.toString());
    }

    @Test
    public void bannerShowsOverTheGameAtItsPositionAndOffset() {
        // "10-20" is the banner offset: 10 dp from the side and 20 dp from the bottom, scaled by
        // density.
        restart("BC_HWADS_BANNER_POS_DATA", "10-20");
        ads.showBannerAd(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        run(0);
        ViewGroup content = game.findViewById(android.R.id.content);
        // The banner is added as the last child of the activity's content view.
        BannerView banner = (BannerView) content.getChildAt(content.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        float density = game.getResources().getDisplayMetrics().density;
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        // A 320 by 50 dp banner; at density 2 these values would be 640, 100, 20 and 40 pixels.
        assertEquals(Arrays.asList((int) (320 * density), (int) (50 * density), (int) (10 * density), (int) (20 * density)),
                Arrays.asList(params.width, params.height, params.leftMargin, params.bottomMargin));
        // The banner follows the activity's pause and resume.
        controller.pause();
        assertTrue(banner.isPaused());
        controller.resume();
        assertFalse(banner.isPaused());
        ads.removeBannerAd();
        assertNull(banner.getParent());
    }

    @Test
    public void splashAdClosesByItselfAndAfterAClickOnRestart() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Any activity can host the splash; the ad view is added to it.
        ads.showSplashAd(host, rec.of(IAdAllCallBackListener.class));
        run(0);
        assertNotNull(host.findViewById(R.id.splash_ad_view));
        // After SHOW_MS, a shown splash closes itself with onAdClose and reports no timeout
        // failure.
        run(AdStandIn.SHOW_MS);
        assertEquals("no timeout once shown", "[onAdReady, onAdClose]", rec.toString());
        ads.showSplashAd(host, rec.of(IAdAllCallBackListener.class));
        run(0);
        // A click stops the self-close. Only onAdClick follows, and onRestartSplash is what
        // finally reports onAdClose.
        host.findViewById(R.id.splash_ad_view).performClick();
        run(AdStandIn.SHOW_MS);
        assertEquals("[onAdReady, onAdClose, onAdReady, onAdClick]", rec.toString());
        ads.onRestartSplash();
        assertEquals("[onAdReady, onAdClose, onAdReady, onAdClick, onAdClose]", rec.toString());
    }

    @Test
    public void splashFailureIsReportedOnceAlsoWhileTheSplashHasFocus() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        // Focus is given first because the failure must be reported only once even then; an empty
        // SPLASH_ID makes the request invalid.
        host.windowFocusChanged(true);
        ads.SPLASH_ID = "";
        ads.showSplashAd(host.get(), rec.of(IAdAllCallBackListener.class));
        run(2000);
        // Within 2000 ms the failure comes once, with the fixed prefix and the error code, and the
        // timeout adds nothing.
        assertEquals("no second report at the timeout", "[onAdFailed:错误:" + AdStandIn.ERROR_INVALID_REQUEST + "]", rec.toString());
    }

    @Test
    public void nativeInsertShowsInItsActivityAndReportsClickAndClose() {
        ads.showInsertAd(game, rec.of(IAdAllCallBackListener.class));
        run(0);
        // The insert opens as the portrait native activity, titled from the insert id.
        Activity insert = open(HWNativeInsertAdsActivityPor.class);
        assertEquals("Ad testu7m3hc4gvm", ((TextView) insert.findViewById(R.id.native_title)).getText().toString());
        insert.findViewById(R.id.native_view).performClick();
        insert.findViewById(R.id.native_close).performClick();
        // The close button already finished the screen, so the later back press adds no second
        // onAdClose.
        pressBack(insert);
        assertEquals("[onAdShow, onAdClick, onAdClose]", rec.toString());
        assertTrue(insert.isFinishing());
        ads.showInsertAd(game, rec.of(IAdAllCallBackListener.class));
        run(0);
        Activity again = open(HWNativeInsertAdsActivityPor.class);
        // Back alone also closes the screen and reports onAdClose once.
        pressBack(again);
        assertEquals("[onAdShow, onAdClick, onAdClose, onAdShow, onAdClose]", rec.toString());
        assertTrue(again.isFinishing());
    }

    @Test
    public void nativeInsertWaitsFiveSecondsAfterAFailure() {
        // An empty id makes every load fail, which starts the wait.
        ads.INSERT_ID = "";
        IAdAllCallBackListener listener = rec.of(IAdAllCallBackListener.class);
        ads.showInsertAd(game, listener);
        run(0);
        // Straight after the failure, the next call is refused without a load.
        ads.showInsertAd(game, listener);
        // Each shift moves the last failure back in time. At 4900 ms ago the call still gets
        // failed wait; at 5000 ms ago a new load runs, and it fails again.
        ads.lastNativeFailTime -= 4900;
        ads.showInsertAd(game, listener);
        ads.lastNativeFailTime -= 100;
        ads.showInsertAd(game, listener);
        // Real load failures arrive only when the looper runs, while refusals are reported at
        // once.
        run(0);
        String failed = "onAdFailed:" + AdStandIn.ERROR_INVALID_REQUEST;
        assertEquals("[" + failed + ", onAdFailed:failed wait, onAdFailed:failed wait, " + failed + "]", rec.toString());
    }

    @Test
    public void fullScreenInsertLoadsShowsAndCloses() {
        ads.showInsertFullAd(game, rec.of(IAdAllCallBackListener.class));
        // onAdShow arrives once the looper runs; the close comes SHOW_MS later.
        run(0);
        assertEquals("[onAdShow]", rec.toString());
        run(AdStandIn.SHOW_MS);
        assertEquals("[onAdShow, onAdClose]", rec.toString());
    }

    @Test
    public void rewardedVideoPreloadsRewardsAndLoadsTheNext() {
        // Registering starts a preload, and the video counts as loaded only once the looper runs.
        ads.registVideoAdsState(rec.of(IRewardAdsChanged.class));
        assertFalse(ads.isLoadedVideoAd());
        run(0);
        assertTrue(ads.isLoadedVideoAd());
        ads.showVideoAd(game, rec.of(IAdAllCallBackListener.class));
        run(AdStandIn.SHOW_MS);
        // onStateChange and onAdReady come from different listeners logged into one Recorder. The
        // second onStateChange shows the next video loading before this one completes, so one is
        // still loaded afterwards.
        assertEquals("[onStateChange:true, onAdShow, onAdReady, onStateChange:true, onVideoPlayComplete, onAdClose]",
                rec.toString());
        assertTrue(ads.isLoadedVideoAd());
    }

    @Test
    public void rewardedVideoNotLoadedFailsAndPreloads() {
        ads.showVideoAd(game, rec.of(IAdAllCallBackListener.class));
        // When nothing is loaded, it fails at once with -1, then starts a load whose onAdReady
        // goes to the same listener.
        assertEquals("[onAdFailed:-1]", rec.toString());
        run(0);
        assertEquals("[onAdFailed:-1, onAdReady]", rec.toString());
        assertTrue(ads.isLoadedVideoAd());
    }

    @Test
    public void instreamPlaysItsRollAdsAndReportsThem() {
        // With "4-2", the clicked ad is reported by 3000 ms and the close comes before 4000 ms,
        // after which the screen finishes.
        restart("BC_HWADS_INSTREAM_DATA", "4-2");
        ads.showInstreamAd(game, rec.of(IAdAllCallBackListener.class));
        Activity instream = open(HWADSInstreamActivityPor.class);
        instream.findViewById(R.id.instream_view).performClick();
        run(3000);
        assertEquals("[onAdShow, onAdClick]", rec.toString());
        run(1000);
        assertEquals("[onAdShow, onAdClick, onAdClose]", rec.toString());
        assertTrue(instream.isFinishing());
    }

    @Test
    public void backOnTheInstreamScreenReportsTheCloseOnceAtOnce() {
        // The back press closes the screen at once, and running 6000 ms more shows no second
        // onAdClose.
        restart("BC_HWADS_INSTREAM_DATA", "6-2");
        ads.showInstreamAd(game, rec.of(IAdAllCallBackListener.class));
        Activity instream = open(HWADSInstreamActivityPor.class);
        run(0);
        pressBack(instream);
        assertEquals("[onAdShow, onAdClose]", rec.toString());
        assertTrue(instream.isFinishing());
        run(6000);
        assertEquals("[onAdShow, onAdClose]", rec.toString());
    }

    @Test
    public void instreamThatFailsToLoadReportsAndCloses() {
        ads.INSTREAM_ID = "";
        // Landscape qualifiers make the game pick the landscape instream activity; the activity
        // built after this call uses them.
        RuntimeEnvironment.setQualifiers("land");
        Activity landscapeGame = Robolectric.buildActivity(QuaneFenActivity.class).setup().get();
        ads.showInstreamAd(landscapeGame, rec.of(IAdAllCallBackListener.class));
        Intent started = shadowOf(landscapeGame).getNextStartedActivity();
        assertEquals(HWADSInstreamActivityLand.class.getName(), started.getComponent().getClassName());
        Activity instream = Robolectric.buildActivity(HWADSInstreamActivityLand.class, started).setup().get();
        // The failed load reports onAdFailed with the request error and finishes the screen, with
        // no onAdShow.
        run(0);
        assertEquals("[onAdFailed:" + AdStandIn.ERROR_INVALID_REQUEST + "]", rec.toString());
        assertTrue(instream.isFinishing());
    }
}
