/*
 * Connects the BaseSDK channel contract to the HMS game, account, in-app purchase and update
 * clients, so the game sees one set of listener callbacks. The host must call onCreateApplication
 * and onCreateActivity first, because every HMS client is built from the stored Activity. initSdk
 * then starts the game service and, on success, runs an update check and shows the buoy.
 * Interactive sign-in and payment go out through startActivityForResult and come back through
 * onActivityResult, which routes each result by request code. Listener fields, payId, mAuthService
 * and authAccountInfo carry state from a request to its asynchronous result.
 */
package com.fenrovan.yuki.library;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerRoleInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.fenrovan.yuki.activity.PorPrivacyPolicyActivity;
import com.fenrovan.yuki.activity.PrivacyPolicyActivity;
import com.fenrovan.yuki.quanefen.BaseSDK;
import com.fenrovan.yuki.quanefen.IConsumeOwnedPurchaseListener;
import com.fenrovan.yuki.quanefen.IDefCallback;
import com.fenrovan.yuki.quanefen.IInitListener;
import com.fenrovan.yuki.quanefen.IPayListener;
import com.fenrovan.yuki.quanefen.IQueryOwnedPurchasesListener;
import com.fenrovan.yuki.quanefen.IQueryProductListener;
import com.fenrovan.yuki.quanefen.ISignInListener;
import com.fenrovan.yuki.util.AuthAccountInfo;
import com.fenrovan.yuki.util.PayCompleteInfo;
import com.fenrovan.yuki.util.PayOrderInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Only one sign-in and one payment can be tracked at a time. signIn, silentSignIn and pay
 * overwrite the shared listener fields, and onActivityResult reports to whichever listener was
 * stored last.
 */
public class HWImpl extends BaseSDK {

    private static final String TAGHW = "library_huawei";
    /**
     * Set only by onCreateActivity, and it must be set before any other entry point runs. Every
     * HMS client, startActivityForResult call and runOnUiThread post uses this Activity.
     */
    Activity GameActivity;
    private IInitListener iInitListener;
    private ISignInListener iSignInListener;
    /**
     * Replaced on every pay call; handlePurchaseResult and payPMS report to whichever listener was
     * stored last.
     */
    IPayListener iPayListener;

    /**
     * Filled by UpdateCallBack when the update check returns an ApkUpgradeInfo, then read by
     * checkUpdatePop to show the dialog.
     */
    private ApkUpgradeInfo apkUpgradeInfo;
    /**
     * Rebuilt by dealWithResultOfSignIn from the AuthAccount. getGamePlayer then overwrites
     * openId, unionId and accessToken with the Player's values before the object is handed to the
     * sign-in listener.
     */
    private AuthAccountInfo authAccountInfo;

    // 购买请求的Activity请求码
    private static final int PAY_FOR_IAP = 8888;
    /**
     * 华为登陆登出请求码
     */
    private static final int SIGN_IN_INTENT = 1009;

    /**
     * Assigned each time getAccountAuthService runs, which happens on every sign-in attempt.
     * signOut and cancelAuthorization act on this latest instance and do nothing while it is still
     * null.
     */
    private AccountAuthService mAuthService;
    /**
     * Product id of the most recent pay call. It is reported back on cancel, or when the purchase
     * result Intent is null.
     */
    private String payId;
    /**
     * Becomes true only after client.init succeeds and is never reset. It gates showing and hiding
     * the buoy, so onResume and onPause before a successful init do nothing.
     */
    private boolean hasInit = false;

    @Override
    public boolean hasExit() {
        return false;
    }

    /**
     * Set by postInjectMgr. When true, externalActivity returns null and hasPrivacyPolicy returns
     * false.
     */
    boolean IS_ABROAD = false;

    /**
     * Runs once for each successful init. The result arrives asynchronously in UpdateCallBack,
     * which calls checkUpdatePop when an ApkUpgradeInfo is present.
     */
    private void checkUpdate() {
        JosApps.getAppUpdateClient(GameActivity).checkAppUpdate(GameActivity, new UpdateCallBack(this));
    }

    /**
     * Shows the update dialog for the info that UpdateCallBack has just stored. In this class it
     * is reached only from that callback, so apkUpgradeInfo is set by then.
     */
    public void checkUpdatePop() {
        JosApps.getAppUpdateClient(GameActivity).showUpdateDialog(GameActivity, apkUpgradeInfo, false);
    }

    /**
     * Stores the listener before starting init so the asynchronous init, anti-addiction and update
     * callbacks can all report to it.
     */
    @Override
    public void initSdk(IInitListener iInitListener) {
        this.iInitListener = iInitListener;
        init();
    }

    /**
     * Also re-entered from its own failure handler and from getGamePlayer, so it can run several
     * times. Each run registers a new anti-addiction callback and, on success, starts another
     * update check and sets hasInit again.
     */
    private void init() {
        AccountAuthParams mAuthParam = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        // 初始化HMS SDK
        JosAppsClient client = JosApps.getJosAppsClient(GameActivity);
        ResourceLoaderUtil.setmContext(GameActivity);
        client.init(new AppParams(mAuthParam, new AntiAddictionCallback() {
            @Override
            public void onExit() {
            /*
            防沉迷提醒的回调，需要退出程序时通知游戏。
             */
                if (iInitListener != null) iInitListener.onExit();
            }
        })).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.i(TAGHW, "Game initTask 初始化成功 | init success");
                // Order on success: the update check starts, then hasInit is set, then the buoy is
                // shown, and the listener hears onSuccess last. showFloatWindowNewWay checks
                // hasInit, so the flag must be set before that call.
                checkUpdate();

                hasInit = true;
                showFloatWindowNewWay();

                if (iInitListener != null) iInitListener.onSuccess();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only ApiException failures are handled; any other exception leaves the init
                // listener without a callback. Codes route as follows: 7401 (logged as protocol
                // rejected) goes to onExit, 7002 to onNetworkError, 907135003 to an immediate
                // re-run of init, and any other code to onFailure with that code.
                if (e instanceof ApiException) {
                    int statusCode = ((ApiException) e).getStatusCode();
                    if (statusCode == 7401) {
                        Log.i(TAGHW, "has reject the protocol");
                        if (iInitListener != null) iInitListener.onExit();
                    } else if (statusCode == 7002) {
                        Log.i(TAGHW, "Network error");
                        if (iInitListener != null) iInitListener.onNetworkError();
                    } else if (statusCode == 907135003) {
                        Log.i(TAGHW, "init statusCode=" + statusCode);
                        init(); // 做一下重试
                    }
                    else {
                        if (iInitListener != null) iInitListener.onFailure(statusCode);
                        Log.e(TAGHW, "onFailure: " + statusCode);
                    }
                }
            }
        });
    }

    //显示浮标
    private void showFloatWindowNewWay() {
        if (hasInit) Games.getBuoyClient(GameActivity).showFloatWindow();
    }

    /**
     * 隐藏浮标
     */
    private void hideFloatWindowNewWay() {
        if (hasInit) Games.getBuoyClient(GameActivity).hideFloatWindow();
    }

    /**
     * Builds a new service on every call, requesting an access token, authorization code and ID
     * token, and caches it in mAuthService. Both sign-in paths call it, so the cached instance
     * always comes from the latest attempt.
     */
    private AccountAuthService getAccountAuthService() {
        AccountAuthParamsHelper authParamsHelper = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME);
        AccountAuthParams mAuthParam = authParamsHelper.setAccessToken().setAuthorizationCode().setIdToken().createParams();
        mAuthService = AccountAuthManager.getService(GameActivity, mAuthParam);
        return mAuthService;
    }

    /**
     * 登录授权
     */
    private void signInByHwId() {
        // 通过调用 AccountAuthService 的 getSignInIntent 方法，获取登录授权Intent并通过startActivityForResult这个Activity的方法，拉起华为帐号登录授权页面。
        AccountAuthService mAuthService = getAccountAuthService();
        Intent mIntent = mAuthService.getSignInIntent();
        // Asks for the sign-in page to show full screen. The result returns to onActivityResult
        // under SIGN_IN_INTENT and is handled by handleSignInResult.
        mIntent.putExtra("intent.extra.isfullscreen", true);
        GameActivity.startActivityForResult(mIntent, SIGN_IN_INTENT);
    }

    /**
     * 静默登录（不拉起页面）
     */
    private void silentSignInByHwId() {
        // A silent success feeds the same dealWithResultOfSignIn path as the interactive flow. Any
        // ApiException falls back to the interactive signInByHwId. Other exceptions end with
        // onFailure("-1").
        Task<AuthAccount> task = getAccountAuthService().silentSignIn();
        // 监听登录结果
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                Log.i(TAGHW, "Authentication succeeded.");
                Log.i(TAGHW, "display: " + authAccount.getDisplayName());
                dealWithResultOfSignIn(authAccount);
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    Log.i(TAGHW, "signIn failed:" + ((ApiException) e).getStatusCode());
                    Log.i(TAGHW, "start getSignInIntent");

                    signInByHwId();
                } else if (iSignInListener != null) {
                    iSignInListener.onFailure("-1");
                }
            }
        });
    }

    /**
     * 上报玩家角色信息
     */
    private void savePlayerRole() {
        // Runs only after getGamePlayer succeeded, so getOpenId returns the openId just passed to
        // setOpenId. The user id is sent as both role id and role name. The outcome is only
        // logged, because the sign-in listener has already been told of success.
        Log.d(TAGHW, "savePlayerRole: ");
        PlayerRoleInfo playerRoleInfo = new PlayerRoleInfo();
        // 此处填入当前游戏AppID下用户的唯一标识openID
        playerRoleInfo.setOpenId(getOpenId());

        playerRoleInfo.setRoleId(getUserId());
        // 此处填入角色名称
        playerRoleInfo.setRoleName(getUserId());
        Task task = Games.getPlayersClient(GameActivity).savePlayerRole(playerRoleInfo);
        task.addOnSuccessListener(new OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                Log.d(TAGHW, "savePlayerRole succeeded.");
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                if (exception instanceof ApiException) {
                    Log.d(TAGHW, "savePlayerRole failed: " + ((ApiException) exception).getStatusCode());
                }
            }
        });
    }

    /**
     * 查询玩家账户信息
     */
    private void getGamePlayer() {
        // 初始化游戏服务并查询玩家账号信息
        Task<Player> task = Games.getPlayersClient(GameActivity).getGamePlayer();
        // 监听查询结果
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                Log.d(TAGHW, "getGamePlayer onSuccess: ");
                // The Player's openId, unionId and accessToken replace the values copied from
                // AuthAccount. The openId is published through setOpenId before the listener runs
                // because savePlayerRole reads it back.
                authAccountInfo.openId = player.getOpenId();
                authAccountInfo.unionId = player.getUnionId();
                authAccountInfo.accessToken = player.getAccessToken();
                setOpenId(authAccountInfo.openId);

                if (iSignInListener != null) iSignInListener.onSuccess(authAccountInfo);

                // 上报玩家角色信息
                savePlayerRole();
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    int rtnCode = ((ApiException) e).getStatusCode();
                    Log.i(TAGHW, "getGamePlayer failed code: " + rtnCode);
                    // 7400、7018 时重新初始化
                    if (7400 == rtnCode || 7018 == rtnCode) {
                        // init runs asynchronously, so onFailure with the code is delivered at
                        // once and does not wait for the re-init to finish.
                        init();
                        if (iSignInListener != null)
                            iSignInListener.onFailure(String.valueOf(rtnCode));
                    } else {
                        if (iSignInListener != null)
                            iSignInListener.onFailure(String.valueOf(rtnCode));
                    }
                } else {
                    if (iSignInListener != null) iSignInListener.onFailure("-1");
                }
            }
        });
    }

    /**
     * 登录授权，处理华为帐号登录授权返回的结果
     *
     * @param data Intent
     */
    private void handleSignInResult(Intent data) {
        Log.i(TAGHW, "handleSignInResult");
        // A null Intent returns after logging, with no listener callback, so the sign-in caller
        // gets no result in this case.
        if (null == data) {
            Log.i(TAGHW, "handleSignInResult: signIn intent is null");
            return;
        }
        Task<AuthAccount> authTask = AccountAuthManager.parseAuthResultFromIntent(data);
        if (authTask.isSuccessful()) {
            // 登录授权成功
            Log.i(TAGHW, "handleSignInResult isSuccessful");
            AuthAccount authAccount = authTask.getResult();
            dealWithResultOfSignIn(authAccount);
        } else {
            // 错误处理
            ApiException e = (ApiException) authTask.getException();
            Log.e(TAGHW, "handleSignInResult signIn failed : " + e.getStatusCode());
            // Status 2012, logged as a cancelled login, maps to onCancel. Every other code maps to
            // onFailure with the code as a string.
            if (e.getStatusCode() == 2012) {
                Log.d(TAGHW, "handleSignInResult: 取消登录");
                if (iSignInListener != null) iSignInListener.onCancel();
            } else {
                if (iSignInListener != null) iSignInListener.onFailure(String.valueOf(e.getStatusCode()));
            }
        }
    }

    /**
     * Shared end point of the silent and interactive sign-in paths. It snapshots uid, openId,
     * unionId, idToken, accessToken and authorization code into a new AuthAccountInfo, then
     * fetches the game player. The listener hears of success only from getGamePlayer.
     */
    private void dealWithResultOfSignIn(AuthAccount authAccount) {
        Log.i(TAGHW, "dealWithResultOfSignIn");
        authAccountInfo = new AuthAccountInfo(
                authAccount.getUid(), authAccount.getOpenId(), authAccount.getUnionId(),
                authAccount.getIdToken(), authAccount.getAccessToken(), authAccount.getAuthorizationCode());

        getGamePlayer();
    }

    /**
     * 登录接口。调用登录接口并获取登录概要信息。
     */
    @Override
    public void signIn(ISignInListener iSignInListener) {
        // Replaces any earlier listener and always opens the interactive page. hasInit is only
        // logged, not checked.
        this.iSignInListener = iSignInListener;
        Log.i(TAGHW, "signInByHwId: begin login and current hasInit = " + hasInit);
        signInByHwId();
    }

    /**
     * 静默登录接口。调用登录接口并获取登录概要信息。
     */
    @Override
    public void silentSignIn(ISignInListener iSignInListener) {
        // Replaces the listener the same way signIn does, but tries the silent path first and
        // falls back to the page only on an ApiException.
        this.iSignInListener = iSignInListener;
        Log.i(TAGHW, "silentSignInByHwId: begin login and current hasInit = " + hasInit);
        silentSignInByHwId();
    }

    /**
     * 登出
     */
    @Override
    public void signOut(IDefCallback callback) {
        Log.d(TAGHW, "signOut");
        // Needs an earlier sign-in attempt to have set mAuthService; otherwise it logs a warning
        // and the callback is never called. Failure is always reported as "-1", whatever the
        // exception.
        if (mAuthService == null) {
            Log.w(TAGHW, "signOut: mAuthService == null");
            return;
        }
        Task<Void> signOutTask = mAuthService.signOut();
        signOutTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.i(TAGHW, "signOut Success");
                callback.onSuccess();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.i(TAGHW, "signOut fail = " + e);
                callback.onFailure("-1");
            }
        });
    }

    /**
     * 华为注销/取消授权
     */
    @Override
    public void cancelAuthorization(IDefCallback callback) {
        Log.d(TAGHW, "cancelAuthorization");
        // Uses the same guard as signOut, so no callback fires without mAuthService. Only the
        // exception's class name is logged, and the callback receives "-1".
        if (mAuthService == null) {
            Log.w(TAGHW, "cancelAuthorization: mAuthService == null");
            return;
        }
        Task<Void> task = mAuthService.cancelAuthorization();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.i(TAGHW, "cancelAuthorization success");
                callback.onSuccess();
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                Log.i(TAGHW, "cancelAuthorization failure:" + exception.getClass().getSimpleName());
                callback.onFailure("-1");
            }
        });
    }

    @Override
    public void postInjectMgr() {
        // Any non-empty value of the build config entry BC_HW_IS_ABROAD sets IS_ABROAD to true.
        IS_ABROAD = !quaneFenManager.getBuildConfig("BC_HW_IS_ABROAD").isEmpty();
    }

    @Override
    public void onCreateApplication(Application application) {
        // Hands the Application to HMS at application creation, before any Activity exists.
        HuaweiMobileServicesUtil.setApplication(application);
    }

    @Override
    public void onCreateActivity(Activity activity) {
        // Must run before every other entry point, because all HMS clients and UI-thread posts in
        // this class use this Activity.
        GameActivity = activity;
        Log.d(TAGHW, "进入GameActivity");
    }

    /**
     * Paired with onResume so the buoy is hidden while the game is paused. Both calls do nothing
     * until init has succeeded.
     */
    @Override
    public void onPause() {
        // 隐藏浮标
        hideFloatWindowNewWay();
    }

    @Override
    public void onResume() {
        // 显示浮标
        showFloatWindowNewWay();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two request codes this class starts are handled. A SIGN_IN_INTENT result can
        // also come from the resolution started in queryProductInfo, and it is then handled as a
        // sign-in.
        switch (requestCode) {
            // 登录授权，接收返回结果
            case SIGN_IN_INTENT:
                handleSignInResult(data);
                break;
            case PAY_FOR_IAP:
                // 解析返回的结果
                handlePurchaseResult(data);
                break;
            default:
                Log.e("TAG", "unknown requestCode in onActivityResult");
                break;
        }
    }

    private void handlePurchaseResult(Intent data) {
        Log.d(TAGHW, "handlePurchaseResult ");
        // A null Intent counts as a failed payment for the product stored in payId.
        if (data == null) {
            Log.e(TAGHW, "handlePurchaseResult: data is null");
            if (iPayListener != null) iPayListener.onPayFailure(payId, "intent == null");
            return;
        }

        PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(GameActivity).parsePurchaseResultInfoFromIntent(data);
        // Return codes route as follows. 60000, logged as a cancel, goes to onPayCancel. 0 builds
        // a PayCompleteInfo and sends onPayComplete, then onPaySuccess. -1, 1 and 60051 go to
        // onHaveUnconsumedProducts. Any other code produces no listener callback at all.
        switch (purchaseResultInfo.getReturnCode()) {
            case 60000:
                Log.d(TAGHW, "handlePurchaseResult: 支付取消= " + payId);
                if (iPayListener != null) iPayListener.onPayCancel(payId);
                break;
            case 0:
                // 支付成功
                PayCompleteInfo payCompleteInfo = getPayCompleteInfo(purchaseResultInfo.getInAppPurchaseData(), purchaseResultInfo.getInAppDataSignature());
                // If the purchase JSON fails to parse, the failure is reported with the product id
                // "nil" rather than payId.
                if (payCompleteInfo != null) {
                    Log.d(TAGHW, "handlePurchaseResult: success id = " + payCompleteInfo.productId);
                    if (iPayListener != null) iPayListener.onPayComplete(payCompleteInfo.productId, payCompleteInfo);
                    if (iPayListener != null) iPayListener.onPaySuccess(payCompleteInfo.productId);
                } else {
                    Log.e(TAGHW, "handlePurchaseResult: failed PayCompleteInfo == null ");
                    if (iPayListener != null) iPayListener.onPayFailure("nil", "PayCompleteInfo == null");
                }

                break;
            // 这些返回码通知存在未消耗的商品
            case -1:
            case 1:
            case 60051:
                if (iPayListener != null) iPayListener.onHaveUnconsumedProducts();
                break;
            default:
                // 其他返回码不做处理
                break;
        }
    }

    /**
     * Parses the purchase JSON once and copies its fields, together with the raw JSON and
     * signature unchanged, into a PayCompleteInfo. It returns null on a JSONException so that
     * callers can fail or skip that entry.
     */
    private PayCompleteInfo getPayCompleteInfo(String purchaseData, String inAppDataSignature) {
        try {
            InAppPurchaseData iap = new InAppPurchaseData(purchaseData);

            return new PayCompleteInfo(
                    purchaseData, inAppDataSignature,
                    iap.getOrderID(), iap.getKind(), iap.getProductId(), iap.getProductName(),
                    iap.getPrice(), iap.getPurchaseTime(), iap.getPurchaseToken(), iap.getDeveloperPayload(),
                    iap.getCurrency(), iap.getCountry(), iap.getPayOrderId()
            );
        } catch (JSONException e) {
            Log.e(TAGHW, "getPayCompleteInfo: purchaseToken从购买信息InAppPurchaseData中获取失败");
            return null;
        }
    }

    @Override
    public void pay(PayOrderInfo info, String toStringGameLevel, String devPayload, IPayListener iPayListener) {
        Log.i(TAGHW, "pay: info= " + info);

        // Only one pending payment is tracked. A new call replaces payId and the listener that
        // handlePurchaseResult will report to.
        payId = info.productId;

        this.iPayListener = iPayListener;

        // Posts to the UI thread. onCreateOrderId reports the game's cpOrderId before the purchase
        // intent is even requested.
        GameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (iPayListener != null) iPayListener.onCreateOrderId(info.cpOrderId);
                payPMS(info.productId, info.price, info.productName, devPayload);
            }
        });
    }

    /**
     * 创建购买请求并拉起华为支付页面。
     */
    private void payPMS(final String productId, float price, String productName, String devPayload) {
        Log.d(TAGHW, "payPMS: run");
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        // 0：消耗型商品
        req.setPriceType(0);
        // The payload is attached to the order here and comes back from InAppPurchaseData as
        // getDeveloperPayload in getPayCompleteInfo.
        req.setDeveloperPayload(devPayload);
        Task<PurchaseIntentResult> task = Iap.getIapClient(GameActivity).createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                // 获取现有商品支付流程的鉴权信息
                Status status = result.getStatus();
                Log.d(TAGHW, "payPMS success status: " + result);
                // The purchase page is reached only through the returned Status resolution,
                // started with PAY_FOR_IAP so that onActivityResult routes the outcome to
                // handlePurchaseResult. A missing resolution or a send failure reports the status
                // code as a failure.
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(GameActivity, PAY_FOR_IAP);
                    } catch (IntentSender.SendIntentException exp) {
                        Log.e(TAGHW, "payPMS success SendIntentException e: " + exp);
                        if (iPayListener != null)
                            iPayListener.onPayFailure(productId, String.valueOf(status.getStatusCode()));
                    }
                } else {
                    Log.e(TAGHW, "payPMS success: hasResolution == false");
                    if (iPayListener != null)
                        iPayListener.onPayFailure(productId, String.valueOf(status.getStatusCode()));
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.w(TAGHW, "payPMS failed e: " + e);
                // An IapApiException reports its status code; any other exception reports its
                // toString text.
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    int statusCode = iapApiException.getStatusCode();
                    Log.d(TAGHW, "payPMS failed code: " + statusCode);
                    if (iPayListener != null)
                        iPayListener.onPayFailure(productId, String.valueOf(statusCode));
                } else {
                    if (iPayListener != null)
                        iPayListener.onPayFailure(productId, e.toString());
                }
            }
        });
    }

    @Override
    public void queryProductInfo(List<String> productIdList, IQueryProductListener queryProductListener) {
        // productIdList is read here on the calling thread, so it must be non-null.
        Log.d(TAGHW, "queryProductInfo: productIdList size = " + productIdList.size());
        GameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 调用isEnvReady()，此接口会检查地区等信息
                Task<IsEnvReadyResult> task = Iap.getIapClient(GameActivity).isEnvReady();
                task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
                    @Override
                    public void onSuccess(IsEnvReadyResult result) {
                        Log.d(TAGHW, "isEnvReady: carrierId = " + result.getCarrierId());
                        // 环境可用，查询商品信息
                        _queryProductInfo(productIdList, queryProductListener);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.w(TAGHW, "isEnvReady: failed = " + e);
                        if (e instanceof IapApiException) {
                            IapApiException apiException = (IapApiException) e;
                            Status status = apiException.getStatus();
                            Log.w(TAGHW, "isEnvReady: failed status = " + status);
                            int returnCode = status.getStatusCode();
                            // 60050 starts the status resolution under SIGN_IN_INTENT, so its
                            // outcome arrives in handleSignInResult and goes to iSignInListener,
                            // not to the query listener. With no resolution, the query listener
                            // gets no callback. 60054 goes to onAreaNotSupported, and any other
                            // code goes to onFailure.
                            switch (returnCode) {
                                case 60050: {
                                    // 用户未登录，拉起帐号界面
                                    if (status.hasResolution()) {
                                        try {
                                            status.startResolutionForResult(GameActivity, SIGN_IN_INTENT);
                                        } catch (IntentSender.SendIntentException exp) {
                                            if (queryProductListener != null) queryProductListener.onFailure(exp.toString());
                                        }
                                    }
                                    break;
                                }
                                case 60054: {
                                    // 用户服务国家与应用服务国家不一致
                                    if (queryProductListener != null) queryProductListener.onAreaNotSupported();
                                    break;
                                }
                                default: {
                                    // 其他错误
                                    if (queryProductListener != null) queryProductListener.onFailure(String.valueOf(status.getStatusCode()));
                                    break;
                                }
                            }
                        } else {
                            if (queryProductListener != null) queryProductListener.onFailure("unknown error");
                        }
                    }
                });
            }
        });
    }

    /**
     * Reached only after isEnvReady succeeded. It asks for consumable products only, matching
     * payPMS and _queryOwnedPurchases.
     */
    private void _queryProductInfo(List<String> productIdList, IQueryProductListener queryProductListener) {
        ProductInfoReq req = new ProductInfoReq();
        // priceType: 0：消耗型商品，1：非消耗型商品，2：订阅型商品
        req.setPriceType(0);
        req.setProductIds(productIdList);
        Task<ProductInfoResult> task = Iap.getIapClient(GameActivity).obtainProductInfo(req);
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                // 获取商品信息
                List<ProductInfo> productList = result.getProductInfoList();

                List<com.fenrovan.yuki.util.ProductInfo> resultList = new ArrayList<>();

                for (ProductInfo productInfo: productList) {
                    // getMicrosPrice divided by 1,000,000 gives the float price; for example,
                    // 6,000,000 micros becomes 6.0. getPrice is kept as the formatted string. The
                    // last field, which consumeOwnedPurchase fills with an order id, is left null
                    // here.
                    resultList.add(new com.fenrovan.yuki.util.ProductInfo(
                            productInfo.getProductId(),
                            productInfo.getProductName(),
                            ((float) productInfo.getMicrosPrice()) / 1000000,
                            productInfo.getPrice(),
                            productInfo.getProductDesc(),
                            productInfo.getCurrency(),null
                    ));
                }
                Log.d(TAGHW, "queryProductInfo: onSuccess -> resultList size = " + resultList.size());
                if (queryProductListener != null) queryProductListener.onSuccess(resultList);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    // 发生错误
                    int returnCode = apiException.getStatusCode();
                    if (queryProductListener != null) queryProductListener.onFailure(String.valueOf(returnCode));
                    Log.d(TAGHW, "queryProductInfo: onFailure -> returnCode = " + returnCode);
                } else {
                    // 其他外部错误
                    Log.d(TAGHW, "queryProductInfo: onFailure -> Other external errors ");
                    if (queryProductListener != null) queryProductListener.onFailure("Other external errors");
                }
            }
        });
    }

    @Override
    public void queryOwnedPurchases(IQueryOwnedPurchasesListener queryOwnedPurchasesListener) {
        Log.d(TAGHW, "queryOwnedPurchases");

        // Posts to the UI thread like the other IAP entry points, then runs the query there.
        GameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _queryOwnedPurchases(queryOwnedPurchasesListener);
            }
        });
    }

    /**
     * 查询消耗型商品
     * 查询未发货的消耗型商品购买记录
     */
    private void _queryOwnedPurchases(IQueryOwnedPurchasesListener iQueryOwnedPurchasesListener) {
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        // 0 表示消耗型商品
        ownedPurchasesReq.setPriceType(0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(GameActivity).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // A null result or a null data list is reported as a failure. An empty list is a
                // success with an empty list.
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    List<PayCompleteInfo> list = new ArrayList<>();

                    // The data and signature lists are read in parallel by index, so signature i
                    // belongs to purchase i. Entries that fail to parse are logged and dropped, so
                    // the returned list can be shorter than the server's list.
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String purchaseData = result.getInAppPurchaseDataList().get(i); //支付明细
                        String inAppSignature = result.getInAppSignature().get(i); // 支付明细签名

                        PayCompleteInfo payCompleteInfo = getPayCompleteInfo(purchaseData, inAppSignature);
                        if (payCompleteInfo == null) {
                            Log.e(TAGHW, "queryOwnedPurchases: onSuccess -> PayCompleteInfo == null index = " + i);
                        } else {
                            list.add(payCompleteInfo);
                        }
                    }

                    if (iQueryOwnedPurchasesListener != null) iQueryOwnedPurchasesListener.onSuccess(list);
                } else {
                    Log.e(TAGHW, "queryOwnedPurchases: onSuccess -> next = false");
                    if (iQueryOwnedPurchasesListener != null) iQueryOwnedPurchasesListener.onFailure("result == null");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // API failures report the status code and log the status. All other exceptions
                // report "-1".
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    Log.e(TAGHW, "queryOwnedPurchases: failure status = " + status + " returnCode= " + returnCode);
                    if (iQueryOwnedPurchasesListener != null) iQueryOwnedPurchasesListener.onFailure(String.valueOf(returnCode));
                } else {
                    // 其他外部错误
                    Log.e(TAGHW, "queryOwnedPurchases: failure -> Other external errors = " + e);
                    if (iQueryOwnedPurchasesListener != null) iQueryOwnedPurchasesListener.onFailure("-1");
                }
            }
        });
    }

    @Override
    public void consumeOwnedPurchase(String purchaseToken, String iapData, IConsumeOwnedPurchaseListener consumeOwnedPurchaseListener) {
        // Logs only whether iapData is non-empty, never its contents.
        Log.d(TAGHW, "consumeOwnedPurchase: purchaseData -> " + (iapData.length() > 0));

        GameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    InAppPurchaseData iap = new InAppPurchaseData(iapData);

                    // Every value comes from the purchase JSON. getPrice is divided by 100, so a
                    // price of 600 becomes 6.0, a different scale from the micros used in
                    // _queryProductInfo.
                    com.fenrovan.yuki.util.ProductInfo productInfo = new com.fenrovan.yuki.util.ProductInfo(
                            iap.getProductId(), iap.getProductName(), ((float) iap.getPrice()) / 100, null, null,
                            iap.getCurrency(), iap.getOrderID()
                    );

                    // Calls the private overload with the token parsed from iapData. A JSON error
                    // reports "-1" without contacting the server.
                    HWImpl.this.consumeOwnedPurchase(iap.getPurchaseToken(), productInfo, consumeOwnedPurchaseListener);

                } catch (JSONException e) {
                    Log.e(TAGHW, "consumeOwnedPurchase: purchaseToken从购买信息InAppPurchaseData中获取失败");
                    Log.e(TAGHW, "consumeOwnedPurchase: e -> " + e);
                    if (consumeOwnedPurchaseListener != null) consumeOwnedPurchaseListener.onFailure("-1");
                }
            }
        });
    }

    /**
     * Consumes the purchase by its token. On success the listener receives the ProductInfo built
     * by the caller, so it can tell which item was consumed. Failures report the status code or
     * "-1".
     */
    private void consumeOwnedPurchase(String purchaseToken, com.fenrovan.yuki.util.ProductInfo productInfo, IConsumeOwnedPurchaseListener consumeOwnedPurchaseListener) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        // 发货成功则去服务器消除订单
        req.setPurchaseToken(purchaseToken);
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(GameActivity).consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                // 消耗成功
                Log.d(TAGHW, "consumeOwnedPurchase: onSuccess id = " + productInfo.id);
                if (consumeOwnedPurchaseListener != null)
                    consumeOwnedPurchaseListener.onSuccess(productInfo);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // 消耗失败
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    Log.e(TAGHW, "consumeOwnedPurchase: onFailure status = " + status + " returnCode = " + returnCode);
                    if (consumeOwnedPurchaseListener != null) consumeOwnedPurchaseListener.onFailure(String.valueOf(returnCode));
                } else {
                    // 其他外部错误
                    Log.e(TAGHW, "consumeOwnedPurchase: onFailure Exception -> " + e);
                    if (consumeOwnedPurchaseListener != null)
                        consumeOwnedPurchaseListener.onFailure("-1");
                }
            }
        });
    }

    @Override
    public Class<?> externalActivity() {
        // Abroad builds return null; all others offer PorPrivacyPolicyActivity.
        return IS_ABROAD ? null : PorPrivacyPolicyActivity.class;
    }

    @Override
    public boolean hasPrivacyPolicy() {
        return !IS_ABROAD;
    }

    @Override
    public void showPrivacyPolicy(Activity activity) {
        PrivacyPolicyActivity.showProtocolDialogCallback(activity, false, null);
    }

    /**
     * Both flags return true, matching the queryProductInfo and queryOwnedPurchases
     * implementations against the HMS IAP client above.
     */
    @Override
    public boolean isQueryProductInfoFromSdkServer() {
        return true;
    }

    @Override
    public boolean isSupportQueryMissOrder() {
        return true;
    }

    @Override
    public String getChannelName() {
        return "huawei";
    }

    /**
     * Receives the asynchronous result of checkUpdate. hwImpl is the enclosing instance passed in
     * explicitly, so it points at the same object as the iInitListener read below.
     */
    private class UpdateCallBack implements CheckUpdateCallBack {

        private HWImpl hwImpl;

        private UpdateCallBack(HWImpl hwImpl) {
            this.hwImpl = hwImpl;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            // A null Intent is ignored. Missing status and failcause extras fall back to -99, and
            // those values are only logged.
            if (intent != null) {
                Log.i(TAGHW, "check update status is:" + intent.getIntExtra("status", -99));

                int rtnCode = intent.getIntExtra("failcause", -99);

                String rtnMessage = intent.getStringExtra("failreason");
                boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                Log.i(TAGHW, "rtnCode = " + rtnCode + "rtnMessage = " + rtnMessage);
                Serializable updateInfo = intent.getSerializableExtra("updatesdk_update_info");
                // Only a payload of type ApkUpgradeInfo is stored and triggers the update dialog;
                // otherwise nothing is shown.
                if (updateInfo instanceof ApkUpgradeInfo) {
                    hwImpl.apkUpgradeInfo = (ApkUpgradeInfo) updateInfo;
                    hwImpl.checkUpdatePop();
                    Log.i(TAGHW, "check update success and there is a new update");
                }
                Log.i(TAGHW, "check update isExit=" + isExit);
                // A true compulsoryUpdateCancel asks the game to exit through the same onExit used
                // by the anti-addiction callback and init code 7401.
                if (isExit && iInitListener != null) iInitListener.onExit();
            }
        }

        /**
         * The market install and store error callbacks are empty, so those outcomes never reach
         * the init listener.
         */
        @Override
        public void onMarketInstallInfo(Intent intent) {

        }

        @Override
        public void onMarketStoreError(int responseCode) {

        }

        @Override
        public void onUpdateStoreError(int responseCode) {

        }
    }
}
