/*
 * Robolectric tests for the store and account SDK behind BaseSDK. Each test opens the game, takes
 * the SDK from the manager, and drives init, sign-in, pay, product and purchase queries,
 * consumption, the privacy dialog and the lifecycle. Store and sign-in pages are answered by
 * handing a result intent back to the game. The Recorder logs every listener call in order, so one
 * string checks a whole flow.
 */
package com.fenrovan.yuki.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.fenrovan.yuki.Recorder;
import com.fenrovan.yuki.activity.PorPrivacyPolicyActivity;
import com.fenrovan.yuki.quanefen.BaseSDK;
import com.fenrovan.yuki.quanefen.IConsumeOwnedPurchaseListener;
import com.fenrovan.yuki.quanefen.IDefCallback;
import com.fenrovan.yuki.quanefen.IInitListener;
import com.fenrovan.yuki.quanefen.IPayListener;
import com.fenrovan.yuki.quanefen.IQueryOwnedPurchasesListener;
import com.fenrovan.yuki.quanefen.IQueryProductListener;
import com.fenrovan.yuki.quanefen.ISignInListener;
import com.fenrovan.yuki.quanefen.QuaneFenActivity;
import com.fenrovan.yuki.quanefen.QuaneFenManager;
import com.fenrovan.yuki.quanefen.StartTest;
import com.fenrovan.yuki.util.AuthAccountInfo;
import com.fenrovan.yuki.util.PayCompleteInfo;
import com.fenrovan.yuki.util.PayOrderInfo;
import com.fenrovan.yuki.util.ProductInfo;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HWImplTest {
    private final Recorder rec = new Recorder();
    private ActivityController<QuaneFenActivity> controller;
    private Activity game;
    private BaseSDK sdk;

    @Before
    public void startGame() {
        controller = Robolectric.buildActivity(QuaneFenActivity.class).setup();
        game = controller.get();
        sdk = QuaneFenManager.ins().getSDK();
    }

    @After
    public void resetStore() {
        // The store and update settings are static, so they are cleared after each test to keep
        // later tests unaffected.
        IapClient.setEnvFailure(null);
        AppUpdateClient.setAvailableUpdate(null);
    }

    static String purchase(String productId, String token, long price) {
        // Minimal purchase JSON: orderId is "o-" plus the token, and productName repeats the
        // product id.
        return "{\"orderId\":\"o-" + token + "\",\"productId\":\"" + productId + "\",\"productName\":\"" + productId
                + "\",\"price\":" + price + ",\"purchaseToken\":\"" + token + "\",\"currency\":\"CNY\"}";
    }

    private Intent nextPage() {
        return shadowOf(game).getNextStartedActivity();
    }

    private void answer(Intent page, int resultCode, Intent result) {
        // Delivers a page result to the game as if the started activity had returned.
        shadowOf(game).receiveResult(page, resultCode, result);
    }

    private void signInAs(String openId, ISignInListener listener) {
        sdk.signIn(listener);
        Intent page = nextPage();
        assertEquals(AccountAuthService.ACTION_SIGN_IN, page.getAction());
        // The AuthAccount arguments come back in AuthAccountInfo as uid, openId, unionId, idToken,
        // accessToken and authorizationCode, each tagged with openId to tell accounts apart.
        answer(page, Activity.RESULT_OK, new Intent().putExtra(AccountAuthManager.EXTRA_ACCOUNT,
                new AuthAccount("uid-" + openId, openId, "union-" + openId, "id-token", "access-" + openId, "code", "Player")));
    }

    @Test
    public void initSucceedsChecksForAnUpdateAndShowsTheFloatWindow() {
        // A non-forced update 2.0: init still succeeds, the update is shown and the float window
        // appears.
        AppUpdateClient.setAvailableUpdate(new ApkUpgradeInfo("2.0", false));
        sdk.initSdk(rec.of(IInitListener.class));
        assertEquals("[onSuccess]", rec.toString());
        assertEquals("2.0", AppUpdateClient.getShownUpdate().getVersion());
        assertTrue(Games.getBuoyClient(game).isFloatWindowShown());
        // A later exit request reaches the same init listener as onExit.
        JosAppsClient.askToExit();
        assertEquals("[onSuccess, onExit]", rec.toString());
    }

    @Test
    public void initFailuresAndACancelledCompulsoryUpdateReachTheListener() {
        IInitListener listener = rec.of(IInitListener.class);
        // Each failure code maps to one listener call, in order: 7401 gives onExit, 7002 gives
        // onNetworkError, 907135003 gives onSuccess, and any other code gives onFailure with that
        // code.
        for (int code : new int[]{7401, 7002, 907135003, 1234}) {
            JosAppsClient.failNextInits(code);
            sdk.initSdk(listener);
        }
        assertEquals("[onExit, onNetworkError, onSuccess, onFailure:1234]", rec.toString());
        // A forced update: init reports onSuccess, then cancelling the update dialog produces
        // onExit.
        AppUpdateClient.setAvailableUpdate(new ApkUpgradeInfo("3.0", true));
        sdk.initSdk(listener);
        AppUpdateClient.cancelUpdateDialog();
        assertEquals("[onExit, onNetworkError, onSuccess, onFailure:1234, onSuccess, onExit]", rec.toString());
    }

    @Test
    public void signInHandsOverTheAccountAndPlayerAndSavesTheRole() {
        // Set before sign-in; it becomes the role id saved with the player.
        sdk.setUserId("u42");
        signInAs("open-1", rec.of(ISignInListener.class));
        assertEquals("[onSuccess:AuthAccountInfo]", rec.toString());
        AuthAccountInfo info = rec.arg(0, 0);
        assertEquals(Arrays.asList("uid-open-1", "open-1", "union-open-1", "id-token", "access-open-1", "code"),
                Arrays.asList(info.uid, info.openId, info.unionId, info.idToken, info.accessToken, info.authorizationCode));
        assertEquals("open-1", sdk.getOpenId());
        assertEquals("open-1", PlayersClient.getSavedRole().getOpenId());
        assertEquals("u42", PlayersClient.getSavedRole().getRoleId());
    }

    @Test
    public void signInCancelAndFailureCodes() {
        ISignInListener listener = rec.of(ISignInListener.class);
        sdk.signIn(listener);
        // A cancel yields onCancel; an OK result carrying a status yields onFailure with that
        // status, 2005 here.
        answer(nextPage(), Activity.RESULT_CANCELED, new Intent());
        sdk.signIn(listener);
        answer(nextPage(), Activity.RESULT_OK, new Intent().putExtra(AccountAuthManager.EXTRA_STATUS, 2005));
        assertEquals("[onCancel, onFailure:2005]", rec.toString());
    }

    @Test
    public void silentSignInSignOutAndCancelAuthorization() {
        signInAs("open-2", rec.of(ISignInListener.class));
        // Already signed in, silent sign-in answers at once with the same account and opens no
        // page.
        sdk.silentSignIn(rec.of(ISignInListener.class));
        assertNull("signed in before: no page", nextPage());
        sdk.signOut(rec.of(IDefCallback.class));
        // After signOut it must show the sign-in page again; that page is left unanswered, so
        // nothing is logged for it.
        sdk.silentSignIn(rec.of(ISignInListener.class));
        assertEquals(AccountAuthService.ACTION_SIGN_IN, nextPage().getAction());
        signInAs("open-3", rec.of(ISignInListener.class));
        // cancelAuthorization likewise sends the next silent sign-in to the page.
        sdk.cancelAuthorization(rec.of(IDefCallback.class));
        sdk.silentSignIn(rec.of(ISignInListener.class));
        assertEquals(AccountAuthService.ACTION_SIGN_IN, nextPage().getAction());
        assertEquals("[onSuccess:AuthAccountInfo, onSuccess:AuthAccountInfo, onSuccess, onSuccess:AuthAccountInfo, onSuccess]",
                rec.toString());
        // Entry 1 is the silent sign-in, which gave back open-2.
        assertEquals("open-2", ((AuthAccountInfo) rec.arg(1, 0)).openId);
    }

    private Intent startPay(String productId) {
        // Each pay uses price 6 and the cp order id "cp-" plus the product id, which comes back in
        // onCreateOrderId.
        sdk.pay(new PayOrderInfo(productId, 6f, "Gems", "cp-" + productId), "3", "payload", rec.of(IPayListener.class));
        Intent page = nextPage();
        assertEquals(IapClient.ACTION_PURCHASE, page.getAction());
        // The store page gets the product id as an extra.
        assertEquals(productId, page.getStringExtra("productId"));
        return page;
    }

    @Test
    public void payCompletesWithThePurchaseOfThePaidResult() {
        String data = purchase("gem100", "tok-1", 600);
        // Result code 0 with data and a signature counts as paid.
        answer(startPay("gem100"), Activity.RESULT_OK, IapClient.purchaseResult(0, data, "sig-1"));
        // onPayComplete is followed by onPaySuccess, and both carry the product id.
        assertEquals("[onCreateOrderId:cp-gem100, onPayComplete:gem100,PayCompleteInfo, onPaySuccess:gem100]", rec.toString());
        PayCompleteInfo info = rec.arg(1, 1);
        assertEquals(Arrays.asList(data, "sig-1", "o-tok-1", "tok-1", "CNY"),
                Arrays.asList(info.purchaseData, info.signature, info.orderId, info.purchaseToken, info.currency));
        // The long price is kept as given: 600 stays 600.
        assertEquals(600, info.price);
    }

    @Test
    public void payResultCodes() {
        // A cancel with an intent gives onPayCancel, and 60051 gives onHaveUnconsumedProducts.
        // Unreadable purchase JSON fails with product nil. A missing intent fails before the
        // result code is looked at, so d is a failure rather than a cancel.
        answer(startPay("a"), Activity.RESULT_CANCELED, new Intent());
        answer(startPay("b"), Activity.RESULT_OK, IapClient.purchaseResult(60051, null, null));
        answer(startPay("c"), Activity.RESULT_OK, IapClient.purchaseResult(0, "{not json", "sig"));
        answer(startPay("d"), Activity.RESULT_CANCELED, null);
        assertEquals("[onCreateOrderId:cp-a, onPayCancel:a, onCreateOrderId:cp-b, onHaveUnconsumedProducts, "
                + "onCreateOrderId:cp-c, onPayFailure:nil,PayCompleteInfo == null, onCreateOrderId:cp-d, "
                + "onPayFailure:d,intent == null]", rec.toString());
    }

    @Test
    public void queryProductInfoConvertsTheStoreProducts() {
        // The store price is in millionths, so 12,990,000 becomes 12.99 in ProductInfo.
        IapClient.addProduct(new com.huawei.hms.iap.entity.ProductInfo("gem500", "500 Gems", "a pile", 12_990_000L, "CNY 12.99", "CNY"));
        // Unknown ids are dropped, so one product comes back.
        sdk.queryProductInfo(Arrays.asList("gem500", "unknown"), rec.of(IQueryProductListener.class));
        List<ProductInfo> list = rec.arg(0, 0);
        assertEquals(1, list.size());
        ProductInfo product = list.get(0);
        assertEquals(Arrays.asList("gem500", "500 Gems", "CNY 12.99", "a pile", "CNY"),
                Arrays.asList(product.id, product.name, product.priceText, product.desc, product.currency));
        assertEquals(12.99f, product.price, 0.0001f);
    }

    @Test
    public void queryProductInfoEnvironmentFailures() {
        IQueryProductListener listener = rec.of(IQueryProductListener.class);
        // Environment failures: 60054 gives onAreaNotSupported, and 60003 gives onFailure with the
        // code.
        IapClient.setEnvFailure(60054);
        sdk.queryProductInfo(Arrays.asList("gem500"), listener);
        IapClient.setEnvFailure(60003);
        sdk.queryProductInfo(Arrays.asList("gem500"), listener);
        assertEquals("[onAreaNotSupported, onFailure:60003]", rec.toString());
        // 60050 leads to the sign-in page instead.
        IapClient.setEnvFailure(60050);
        sdk.queryProductInfo(Arrays.asList("gem500"), listener);
        assertEquals("not signed in: the sign-in page", AccountAuthService.ACTION_SIGN_IN, nextPage().getAction());
    }

    @Test
    public void queryOwnedPurchasesListsTheUnconsumedOnes() {
        IapClient.addOwnedPurchase(purchase("gem7", "tok-7", 100), "sig-7");
        sdk.queryOwnedPurchases(rec.of(IQueryOwnedPurchasesListener.class));
        List<PayCompleteInfo> list = rec.arg(0, 0);
        // The last entry is the purchase added here, so the check does not depend on any other
        // listed purchases.
        PayCompleteInfo last = list.get(list.size() - 1);
        assertEquals(Arrays.asList("gem7", "tok-7", "sig-7"), Arrays.asList(last.productId, last.purchaseToken, last.signature));
    }

    @Test
    public void consumeOwnedPurchaseGivesTheProductOnce() {
        String data = purchase("gem9", "tok-9", 300);
        IapClient.addOwnedPurchase(data, "sig-9");
        IConsumeOwnedPurchaseListener listener = rec.of(IConsumeOwnedPurchaseListener.class);
        // The first consume succeeds, turning price 300 into 3 and keeping orderId o-tok-9. The
        // second finds the purchase gone and fails with NOT_OWNED.
        sdk.consumeOwnedPurchase("tok-9", data, listener);
        sdk.consumeOwnedPurchase("tok-9", data, listener);
        // Unreadable purchase data fails with -1.
        sdk.consumeOwnedPurchase("tok-9", "{bad", listener);
        assertEquals("[onSuccess:ProductInfo, onFailure:" + IapClient.NOT_OWNED + ", onFailure:-1]", rec.toString());
        ProductInfo product = rec.arg(0, 0);
        assertEquals(Arrays.asList("gem9", "CNY", "o-tok-9"), Arrays.asList(product.id, product.currency, product.orderId));
        assertEquals(3f, product.price, 0.0001f);
    }

    @Test
    public void privacyPolicyOnlyWhenNotAbroad() {
        // Without BC_HW_IS_ABROAD, the privacy policy exists, uses PorPrivacyPolicyActivity, and
        // its dialog shows no negative button.
        assertTrue(sdk.hasPrivacyPolicy());
        assertSame(PorPrivacyPolicyActivity.class, sdk.externalActivity());
        sdk.showPrivacyPolicy(game);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        StartTest.setBuildConfig("BC_HW_IS_ABROAD", "1");
        // postInjectMgr rereads the build settings, so the abroad flag removes the policy.
        sdk.postInjectMgr();
        assertFalse(sdk.hasPrivacyPolicy());
        assertNull(sdk.externalActivity());
    }

    @Test
    public void lifecycleHidesAndShowsTheFloatWindowAndHmsHasTheApplication() {
        // HuaweiMobileServicesUtil already holds the running application after start-up.
        assertSame(RuntimeEnvironment.getApplication(), HuaweiMobileServicesUtil.getApplication());
        sdk.initSdk(rec.of(IInitListener.class));
        // Pausing hides the float window shown by initSdk, and resuming shows it again.
        controller.pause();
        assertFalse(Games.getBuoyClient(game).isFloatWindowShown());
        controller.resume();
        assertTrue(Games.getBuoyClient(game).isFloatWindowShown());
    }
}
