/*
 * Adapts the HMS Ads SDK to the BaseADS contract, so the host manager can request splash, banner,
 * native interstitial, full-screen interstitial, rewarded video and in-stream ads through one
 * object. postInjectMgr reads slot IDs and layout data from build config, and in sandbox replaces
 * the IDs with fixed test IDs. onPolicyAgree then initializes the SDK, and onCreateActivity
 * records the game activity that most show calls use as their context. Each show call keeps its
 * caller's IAdAllCallBackListener in a field, so SDK listeners and the separate ad activities can
 * report back later. Rewarded video keeps one RewardAd that is preloaded, shown, dropped and
 * reloaded, and preloadingVideo stops loads from overlapping.
 */
package com.fenrovan.yuki.library;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.fenrovan.yuki.library.huaweiads.R;
import com.fenrovan.yuki.quanefen.BaseADS;
import com.fenrovan.yuki.quanefen.IAdAllCallBackListener;
import com.fenrovan.yuki.quanefen.IInitNext;
import com.fenrovan.yuki.quanefen.IPersonalRecommendListener;
import com.fenrovan.yuki.quanefen.IRewardAdsChanged;
import com.fenrovan.yuki.quanefen.QuaneFenManager;
import com.fenrovan.yuki.quanefen.QuaneFenManager.ScreenOrientation;

import java.util.ArrayList;
import java.util.List;

public class HWADSImpl extends BaseADS {
    static String TAG = "library_hwads";
    static String REPORT_TAG ="ADS_HW";
    /**
     * Set to the instance whenever postInjectMgr runs, and null before that.
     */
    public static HWADSImpl ins;
    boolean isDebug = true;
    Application application;
    Activity gameActivity;
    Activity splashActivity;
    BannerView bannerView = null;
    /**
     * Starts true and is overwritten only by postInjectMgr, so onCreateApplication sees the
     * configured value only if postInjectMgr ran first.
     */
    boolean force_portrait = true;


    /**
     * Computed in onCreateActivity outside sandbox, where it is true unless the ad control reports
     * black.
     */
    boolean forReview = false; // 送审/上架
    String SPLASH_ID = "";
    String INSERT_ID = "";
    String INSERT_FULL_ID ="";
    String REWARD_ID = "";
    String BANNER_ID = "";
    public String INSTREAM_ID = "";
     /**
      * Filled by postInjectMgr from a two-part value such as "3-5", giving [3, 5].
      */
     public List<Integer> INSTREAM_DATA_LIST = new ArrayList<>();
    /**
     * Any non-empty BC_HWADS_IS_DEPUTY value makes this true, whatever its content.
     */
    boolean IS_DEPUTY = false;

    /**
     * Logs only when isDebug is set; nothing in this class changes isDebug from true.
     */
    void Logd(String info) {
        if (isDebug) Log.d(TAG, info);
    }

    @Override
    public String getName() {
        return "huaweiads";
    }

    @Override
    public void onCreateApplication(Application app) {
        this.application = app;
        super.onCreateApplication(app);
        if (force_portrait) {
            quaneFenManager.setSpalshOrientation(ScreenOrientation.PORTRAIT);
        }

    }

    @Override
    public void onPolicyAgree(IInitNext init) {
        Log.d(TAG, "onPolicyAgree: ");
             // The next init step is triggered before HwAds.init is called, so that step runs
             // before the SDK init call is made.
             init.doInitNext();
        //华为广告
        HwAds.init(application);
    }
    @Override
    protected ArrayList<String> addMustPMList() {
        // From Android 10 the base list is returned unchanged. Below that, only READ_PHONE_STATE
        // is returned and the base list is not included.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return super.addMustPMList();
        }
        return new ArrayList<String>() {{
            add("android.permission.READ_PHONE_STATE");
        }};
    }

    @Override
    public void onCreateActivity(Activity activity) {
        this.gameActivity = activity;
        super.onCreateActivity(activity);
        
        if(!QuaneFenManager.ins().isSandbox()){
            // The review insert ID can only apply outside sandbox, so sandbox keeps the test ID
            // set in postInjectMgr.
            forReview = !QuaneFenManager.ins().getAdControl().isBlack();
                String reviewInsertId = this.quaneFenManager.getBuildConfig("BC_HWADS_REVIEW_INSERT_ID");

                // With forReview true and BC_HWADS_REVIEW_INSERT_ID set to "R", INSERT_ID becomes
                // "R". If that value is empty, or forReview is false, the configured INSERT_ID
                // stays.
                this.INSERT_ID  =   !this.forReview? this.INSERT_ID : (reviewInsertId.isEmpty()? this.INSERT_ID :reviewInsertId);
        }
    }


    @Override
    public void setPersonalRecommend(boolean recommend, IPersonalRecommendListener personalcallback){
        Log.d(TAG, "setPersonalRecommend: "+recommend);
        // recommend=false gives 1 and sets all three non-personalized flags. The callback is told
        // onSuccess right after the options are set, with no wait on the SDK.
        int noAds = (recommend ? 0 :1) ;
        HwAds.setRequestOptions(HwAds.getRequestOptions().toBuilder().setNonPersonalizedAd(noAds).setHwNonPersonalizedAd(noAds).setThirdNonPersonalizedAd(noAds).build());
        if (personalcallback!=null){
            personalcallback.onSuccess();
        }
    }

    @Override
    public void showBannerAd(int pos) {
        // Destroys any earlier banner first, so at most one BannerView is held.
        removeBannerAd();
            Log.d(TAG, "showBannerAd: "+pos );
        bannerView = new BannerView(gameActivity);
        bannerView.setAdId(BANNER_ID);
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_320_50);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                               Log.d(TAG, "onAdLoaded: Banner ==== "+(bannerView == null));
                // The check reads the field, so it skips showing only when no banner is current at
                // the moment the load answers.
                if(bannerView == null){
                    return;
                }
                // The 320 and 50 passed here match BANNER_SIZE_320_50 set above.
                _showBannerAd(pos, gameActivity, bannerView, 320, 50);
            }
            @Override
            public void onAdFailed(int errorCode) {
                //  广告加载失败
                Log.e(TAG, "onAdFailed: Banner - " + errorCode);

            }
            @Override
            public void onAdClosed() {

                Log.e(TAG, "onAdClosed: Banner" );
            }
        });
        AdParam adParam = new AdParam.Builder().build();
        bannerView.loadAd(adParam);

    }

    @Override
    public void removeBannerAd() {
        super.removeBannerAd();
        // The base removal runs even when no banner exists. Only a live view is destroyed and then
        // cleared.
        if(bannerView==null)return;
        bannerView.destroy();
        bannerView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
            Log.d(TAG, "onPause: ");
        // Pause and resume reach the banner only while one exists.
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        if (bannerView != null) {
            bannerView.resume();
        }
    }





    @Override
    public void postInjectMgr() {
        ins = this;
        String buildConfig = quaneFenManager.getBuildConfig("BC_HWADS_LANDSCAPE");
        // Any non-empty BC_HWADS_LANDSCAPE turns forced portrait off.
        force_portrait = buildConfig.isEmpty();
        SPLASH_ID = quaneFenManager.getBuildConfig("BC_HWADS_SPLASH_ID");
        INSERT_ID = quaneFenManager.getBuildConfig("BC_HWADS_INSERT_ID");
        INSERT_FULL_ID = quaneFenManager.getBuildConfig("BC_HWADS_INSERT_FULL_ID");
        REWARD_ID = quaneFenManager.getBuildConfig("BC_HWADS_VIDEO_ID");
        BANNER_ID = quaneFenManager.getBuildConfig("BC_HWADS_BANNER_ID");
        INSTREAM_ID = quaneFenManager.getBuildConfig("BC_HWADS_INSTREAM_ID");
        IS_DEPUTY =!quaneFenManager.getBuildConfig("BC_HWADS_IS_DEPUTY").isEmpty();
        String BANNER_DATA = quaneFenManager.getBuildConfig("BC_HWADS_BANNER_POS_DATA");

        String INSTREAM_DATA = quaneFenManager.getBuildConfig("BC_HWADS_INSTREAM_DATA");
        Log.e(TAG, "postInjectMgr: INSTREAM_DATA = "+INSTREAM_DATA );
        Log.e(TAG, "postInjectMgr: BANNER_DATA = "+BANNER_DATA );
        DeserializeBannerData(BANNER_DATA);
        
        if(!INSTREAM_DATA.isEmpty()){
            // "3-5" gives [3, 5]. With "3-x", 3 is added and then the loop stops at the parse
            // error, leaving one entry. With "3" or "3-5-7", the value is logged and the list
            // stays empty.
            String[] strings = INSTREAM_DATA.split("-");
            if(strings.length == 2 ){
                for (int i = 0; i < strings.length; i++) {
                    try{
                        INSTREAM_DATA_LIST.add(i,Integer.valueOf(strings[i]));
                    }catch (Exception e){
                        Log.e(TAG, "postInjectMgr: for INSTREAM_DATA Error : \n" +e );
                        break;
                    }
                }
            }else{
                Log.e(TAG, "postInjectMgr: INSTREAM_DATA split length != 2 " );
            }
        }
      
        
        // Runs after all config reads, so in sandbox every slot uses a test ID whatever the build
        // config says. The banner and in-stream data still come from config.
        if (QuaneFenManager.ins().isSandbox()) {
            SPLASH_ID = "testq6zq98hecj";// 开屏
            BANNER_ID = "testw6vs28auh3";//Banner
            INSERT_ID = "testu7m3hc4gvm";//插屏
            INSERT_FULL_ID = "teste9ih9j0rc3";// 全屏插屏
            INSTREAM_ID = "testy3cglm3pj0";// 信息流
            REWARD_ID = "testx9dtjwj8hp";//激励视频
        }

    }

    @Override
    public boolean isDeputy(){return IS_DEPUTY;}

    // -----------------------开屏广告
    IAdAllCallBackListener splashCallback;

    @Override
    public void showSplashAd(Activity activity, IAdAllCallBackListener callbackListener) {
        // The timeout handler and splash listeners read these fields, so they must be set before
        // the load starts.
        this.splashCallback = callbackListener;
        this.splashActivity = activity;
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        loadSplashAd(activity);
    }

    private static final int MSG_AD_TIMEOUT = 1001;
    /**
     * Timeout (ms) for the splash screen ad.
     */
    private static final int AD_TIMEOUT = 2000;

    /**
     * This fires AD_TIMEOUT ms after the splash load starts unless onAdShowed or onAdFailedToLoad
     * removed it first.
     * The failure is reported only while the splash activity has window focus.
     */
    private Handler timeoutSplashHandler = new Handler(new Handler.Callback() {
        // Built from a field initializer, so it posts to the Looper of the thread that constructs
        // this object.
        @Override
        public boolean handleMessage(Message msg) {
            if (splashActivity.hasWindowFocus()) {
                // Reports failure only while the splash window still has focus, so a timeout after
                // the user has left the splash is not reported.
                splashCallback.onAdFailed("错误:" + msg);
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });
    void loadSplashAd(Activity activity) {
        Log.d(TAG, "loadSplashAd: ");
        // The layout must contain splash_ad_view, which findViewById reads below.
        activity.setContentView(R.layout.activity_splash);
        // The manager's landscape setting gives a landscape splash only when force_portrait is
        // false. Otherwise the splash is always portrait.
        int orientation = quaneFenManager.getOrientation() == ScreenOrientation.LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (force_portrait)  orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        AdParam adParam = new AdParam.Builder().build();
        SplashView splashView = activity.findViewById(R.id.splash_ad_view);
        splashView.setAudioFocusType(1);

        splashView.setAdDisplayListener(new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                // Called when an ad is displayed.
                Log.d(TAG, "广告显示: ");

                // Cancels the pending timeout so a slow load that does display is not reported as
                // failed. onAdLoaded alone does not cancel it.
                timeoutSplashHandler.removeMessages(MSG_AD_TIMEOUT);
            }

            @Override
            public void onAdClick() {
                // Called when an ad is clicked.
                Log.d(TAG, "点击华为开屏广告");
                splashCallback.onAdClick();
                // Read by onRestartSplash to report a close when the user comes back after
                // clicking.
                clickSplash = true;
            }
        });

        SplashView.SplashAdLoadListener loadListener = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                // Called when an ad is loaded successfully.
                splashCallback.onAdReady();
                Log.d(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Called when an ad fails to be loaded.
                Log.d(TAG, "onAdFailedToLoad: " + errorCode);
                // Cancels the timeout so the failure is reported once here and not again from the
                // handler.
                timeoutSplashHandler.removeMessages(MSG_AD_TIMEOUT);
                splashCallback.onAdFailed("错误:" + errorCode);

            }

            @Override
            public void onAdDismissed() {
                Log.d(TAG, "onAdDismissed");
                // Called when an advertisement is closed.
                splashCallback.onAdClose();

            }
        };

        // The timeout is armed before load is called, so a load that answers at once still
        // cancels it.
        timeoutSplashHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
        splashView.load(SPLASH_ID, orientation, adParam, loadListener);

    }

    /**
     * Set on a splash click and never cleared in this class.
     */
    boolean clickSplash = false;

    @Override
    public void onRestartSplash() {
        super.onRestartSplash();
            Log.d(TAG, "splash on restart ");

        // Besides onAdDismissed, this is the path that reports a close after a click took the user
        // away from the splash.
        if (clickSplash) {
                Log.d(TAG, " 关闭 ");
            splashCallback.onAdClose();
        }
    }

    //------------------------插屏广告-----------------------------
    public NativeAd globalNativeAd;
    /**
     * Wall-clock ms of the last native load failure. 0 means none, which never blocks because the
     * clock is far past 5000.
     */
    public long lastNativeFailTime = 0;
    public boolean isClickInsertAd = false;
    /**
     * Kept after the load because the native ad activities close through onInsertClose, which
     * reads this field.
     */
    IAdAllCallBackListener insertCallback;// 保持有效 显示退出时使用

    @Override
    public void showInsertAd(Activity activity, IAdAllCallBackListener insertCallback) {
        this.insertCallback = insertCallback;
                Logd("showInsertAd - 调用华为广告 - " + INSERT_ID);
        // A failure at 10,000 ms followed by a call at 13,000 gives 15,000 > 13,000, so the call
        // fails at once without loading. A call at 15,001 loads again.
        if (lastNativeFailTime + 5000 > System.currentTimeMillis()) {
            this.insertCallback.onAdFailed("failed wait");
            return;
        }
        // Builds on gameActivity, not the activity argument, so onCreateActivity must have run.
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(gameActivity, INSERT_ID);

        builder.setNativeAdOptions(new NativeAdConfiguration.Builder()
                // Set custom dislike.
                .setRequestCustomDislikeThisAd(true)
                // Set the choices position.
                .setChoicesPosition(0)
                .build());


        NativeAdLoader adLoader = builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            // Called when native ads load successfully.
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.d(TAG, "onNativeAdLoaded: preloadInsertAd ");
                // Only one native ad is held: the previous one is destroyed before the new one
                // replaces it in the public field.
                if (globalNativeAd != null) {
                    // Destroy the previous native ad to release resources.
                    globalNativeAd.destroy();
                }
                globalNativeAd = nativeAd;
                // onAdShow is reported as soon as the ad loads, before the display activity has
                // started.
                HWADSImpl.this.insertCallback.onAdShow();
                if (quaneFenManager.getOrientation() == ScreenOrientation.LANDSCAPE) {
                    gameActivity.startActivity(new Intent(gameActivity, HWNativeInsertAdsActivityLand.class));
                } else {
                    gameActivity.startActivity(new Intent(gameActivity, HWNativeInsertAdsActivityPor.class));
                }
            }
        })
                .setAdListener(new AdListener() {
                    // Called when an ad fails to load.
                    @Override
                    public void onAdFailed(int errorCode) {
                        Log.e(TAG, "NativeAdListener.onAdFailed, preloadInsertAd errorCode:" + errorCode);
                        HWADSImpl.this.insertCallback.onAdFailed(String.valueOf(errorCode));
                        // The failure time is stamped after the callback, which starts the
                        // 5-second back-off checked above.
                        lastNativeFailTime = System.currentTimeMillis();
                    }
                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "onAdClicked: ");

                        // Called when an ad is clicked.
                        isClickInsertAd = true;
                        HWADSImpl.this.insertCallback.onAdClick();
                    }
                })
                .build();

        AdParam adParam = new AdParam.Builder().build();
        adLoader.loadAd(adParam);
    }

    @Override
    public void showInsertFullAd(Activity activity, IAdAllCallBackListener insertCallback) {
       
        Logd("showInsertFullAd - 调用华为广告");
        // A new interstitial is created, loaded and shown in one go on every call, which is why
        // isLoadedInertFullAd can always answer true. Its listener uses the argument callback, not
        // the insertCallback field, so onInsertClose does not see it.
        InterstitialAd interstitialAd = new InterstitialAd(gameActivity);
        interstitialAd.setAdId(INSERT_FULL_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                //  广告加载成功。
                Log.d(TAG, "onAdLoaded: preloadInsertFullAd");
                interstitialAd.show(gameActivity);
            }
            
            
        
            @Override
            public void onAdOpened() {
             //广告打开。
                Log.d(TAG, "onAdOpened: showInsertFullAd");
                insertCallback.onAdShow();

            }
        
            @Override
            public void onAdClosed() {
             //广告关闭。
                Log.d(TAG, "onAdClosed: showInsertFullAd");
                insertCallback.onAdClose();

            }
        
            @Override
            public void onAdClicked() {
             // 广告点击。
                Log.d(TAG, "onAdClicked: showInsertFullAd");
                insertCallback.onAdClick();

            }
       
            @Override
            public void onAdFailed(int errorCode) {
                Log.d(TAG, "onAdFailed: showInsertFullAd");
                insertCallback.onAdFailed(String.valueOf(errorCode));
            }
        });
        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.loadAd(adParam);
        
    }

    /**
     * Public close hook. Before any showInsertAd call the field is null, and the call only logs.
     */
    public void onInsertClose() {
        if (insertCallback == null) {
            Log.e(TAG, "onInsertClose: null");
            return;
        }
        Log.d(TAG, "onInsertClose: ");
        insertCallback.onAdClose();
    }

    //-------------------激励视频预加载------------------------
    boolean preloadingVideo = false;
    RewardAd rewardedAd ;

    @Override
    public void preloadVideo() {
        Log.d(TAG, "preloadVideoAd: preloadingVideo= " + preloadingVideo);
        reportErrorInfo(REPORT_TAG,"激励视频-准备预加载： 当前加载状态= " + preloadingVideo);
        // A load already in flight makes this a no-op, so repeated calls from isLoadedVideoAd do
        // not stack requests.
        if (preloadingVideo) {
            return;
        }
        // The ad object is created lazily and replaced only after the show listeners null it.
        if(rewardedAd == null){
            rewardedAd = new RewardAd(gameActivity, REWARD_ID);
        }
            Log.d(TAG, "preloadVideo: isLoaded= "+rewardedAd.isLoaded());
        // An already loaded ad is only reported. preloadingVideo stays false and no new load
        // starts.
        if(rewardedAd.isLoaded()){
            String msg = "激励视频-准备预加载： 已加载,这里似乎不会出现这个状态。请检查流程！ ";
            reportErrorInfo(REPORT_TAG,msg);
            return;
        }

        preloadingVideo = true;
        RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                Log.d(TAG, "preloadVideo onAdLoad: - ");
                reportErrorInfo(REPORT_TAG,"激励视频-预加载： 加载成功");
                preloadingVideo = false;
                // Tells the most recent showVideoAd caller, if any, that video is ready, and tells
                // the registered state listener with true.
                if (iVideoCallback != null) {
                    iVideoCallback.onAdReady();
                }
                if (videoStateListener != null) {
                    Log.d(TAG, "onVideoLoaded: 状态改变");
                    videoStateListener.onStateChange(true);
                }
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                // Clearing the flag lets the next preloadVideo call retry. No video callback is
                // told of this failure.
                preloadingVideo = false;
                Log.e(TAG, "preloadVideo onError: load - " + errorCode);
                reportErrorInfo(REPORT_TAG,"激励视频-预加载： 加载失败= "+errorCode);
            }
        };

        rewardedAd.loadAd(new AdParam.Builder().build(), rewardAdLoadListener);
    }


    //------------------激励视频---------------------------------
    IAdAllCallBackListener iVideoCallback;

    @Override
    public void showVideoAd(Activity activity, IAdAllCallBackListener iVideoCallback) {
        Log.d(TAG, "showVideoAd: ");

        // The status listener reads this field, so a later showVideoAd call redirects events of an
        // ad still playing.
        this.iVideoCallback = iVideoCallback;
        reportErrorInfo(REPORT_TAG,"激励视频-播放： 状态[obj= "+  (rewardedAd != null) + ", isLoaded= "+ (rewardedAd != null && rewardedAd.isLoaded())+"]");
        if (rewardedAd != null && rewardedAd.isLoaded()) {
                Log.d(TAG, "showVideo: isLoaded = " + rewardedAd.isLoaded());
            rewardedAd.setMobileDataAlertSwitch(false);
            rewardedAd.show(gameActivity, new RewardAdStatusListener() {

                @Override
                public void onRewardAdOpened() {
                    //The rewarded ad is displayed.
                    reportErrorInfo(REPORT_TAG,"激励视频-播放： 激励广告被打开");
                    if (HWADSImpl.this.iVideoCallback != null) HWADSImpl.this.iVideoCallback.onAdShow();
                    // The shown ad is dropped and a fresh RewardAd starts loading while the
                    // current one is still on screen.
                    rewardedAd = null;
                    preloadingVideo = false;
                    preloadVideo();
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    //The rewarded ad fails to be displayed.
                    reportErrorInfo(REPORT_TAG,"激励视频-播放： 展示失败= "+errorCode);
                    if (HWADSImpl.this.iVideoCallback != null) HWADSImpl.this.iVideoCallback.onAdFailed(String.valueOf(errorCode));
                    // The same drop-and-reload runs when showing fails, so the next attempt gets a
                    // new ad object.
                    rewardedAd = null;
                    preloadingVideo = false;
                    preloadVideo();
                }

                @Override
                public void onRewardAdClosed() {
                    //The rewarded ad is closed.
                    reportErrorInfo(REPORT_TAG,"激励视频-播放： 激励广告被关闭");
                    if (HWADSImpl.this.iVideoCallback != null) HWADSImpl.this.iVideoCallback.onAdClose();
                }

                @Override
                public void onRewarded(Reward reward) {
                    //Used to grant user rewards.
                    reportErrorInfo(REPORT_TAG,"激励视频-播放： 激励广告奖励达成");
                    if (HWADSImpl.this.iVideoCallback != null) HWADSImpl.this.iVideoCallback.onVideoPlayComplete();
                }
            });
        } else {
            Log.e(TAG, "showVideoAd: err 未加载,已执行预加载");
            // "-1" tells the caller the video was not ready. A preload is then started for the
            // next attempt.
            if (iVideoCallback != null) iVideoCallback.onAdFailed("-1"); // 未准备好
            preloadVideo();
        }
    }

    //------------------------信息流广告---------------------
    public IAdAllCallBackListener instreamCallBack;

    @Override
    public void showInstreamAd(Activity activity, IAdAllCallBackListener insertCallback) {
            Log.d(TAG, "showInstreamAd: ");
        // Stored in a public field. The chosen activity class depends only on the manager's
        // orientation.
        this.instreamCallBack = insertCallback;
        if (quaneFenManager.getOrientation() == ScreenOrientation.LANDSCAPE) {

            gameActivity.startActivity(new Intent(gameActivity, HWADSInstreamActivityLand.class));
        } else {
            gameActivity.startActivity(new Intent(gameActivity, HWADSInstreamActivityPor.class));

        }
    }


    IRewardAdsChanged videoStateListener;

    @Override
    public void registVideoAdsState(IRewardAdsChanged listener) {
        this.videoStateListener = listener;
    }

    @Override
    public void onConfigurationChangedSplash(Configuration configuration) {
        super.onConfigurationChangedSplash(configuration);
    }


    @Override
    public boolean needPreloadVideo() {
        return true;
    }

    @Override
    public boolean isLoadedInertFullAd() {// 全屏插屏在展示时才加载
        return true;
    }

    @Override
    public boolean isLoadedInertAd() {
        return true;
    }
    @Override
    public boolean isLoadedBannerAd() {
        return true;
    }

    @Override
    public boolean hasVideoAd() {
        // The has* checks only test for a non-empty slot ID, so in sandbox all of them are true.
        return !REWARD_ID.isEmpty();
    }

    @Override
    public boolean isLoadedVideoAd() {
        // Reports false and starts a preload as a side effect whenever no loaded ad is held.
        if (!(rewardedAd != null && rewardedAd.isLoaded())) {
            preloadVideo();
            return false;
        }
        return true;
    }

    @Override
    public boolean hasInstreamAd() {
        return !INSTREAM_ID.isEmpty();
    }

    @Override
    public boolean hasSplashAd() {
        return !SPLASH_ID.isEmpty();
    }

    @Override
    public boolean hasBannerAd() {
        return !BANNER_ID.isEmpty();
    }

    @Override
    public boolean hasInertAd() {
        return !INSERT_ID.isEmpty();
    }

    @Override
    public boolean hasInertFullAd() {
        return !INSERT_FULL_ID.isEmpty();
    }

}
