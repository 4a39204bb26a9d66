/*
 * Connects the TTAdSdk ad library to the AdapterAdvertBase contract for splash, rewarded video,
 * full-screen interstitial and banner ads under the channel code "Toutiao". App and placement ids
 * come from Yodo1OnlineConfigAgent. doInit starts the library and records success through
 * setInitialized, and get() refuses to hand out the ad manager before that. Video and interstitial
 * ads follow an init, reload, show cycle: init reads and stores the placement id, reload starts a
 * preload whose listener stores the ad object and sets loaded flags, and show plays the stored ad
 * and drops it so the next reload fetches a new one. Banners are requested in initBannerAd and
 * become showable only once the express ad has rendered a view, and all ad events reach the
 * base-class callbacks as numeric codes.
 */
package com.drateno.advert.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.AdvertInfoData;
import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.Yodo1AdInitializeCallback;
import com.drateno.advert.Yodo1ReloadCallback;
import com.drateno.advert.banner.Yodo1BannerAlign;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;

import java.util.List;

public class AdvertAdaptertoutiao extends AdapterAdvertBase {
    private static final String TAG = "[AdvertAdaptertoutiao] ";
    private static final String CHANNEL_CODE = "Toutiao";
    private static final String KEY_APP_ID = "ad_toutiao_appid";
    private static final String KEY_PLACEMENT_ID_SPLASH = "ad_toutiao_splash_id";
    private static final String KEY_PLACEMENT_ID_VIDEO = "ad_toutiao_video_id";
    private static final String KEY_PLACEMENT_ID_INTERSTITIAL = "ad_toutiao_fullscreenvideo_id";
    private static final String KEY_PLACEMENT_ID_BANNER = "ad_toutiao_banner_id";

    /**
     * Static, so the placement ids read by initVideoAd and initInterstitialAd are shared by every
     * instance of the adapter; reload uses whatever init last read, even an empty value from a
     * failed init.
     */
    private static String videoId;
    private static String interstitialId;

    /**
     * Set by doInit only on the path that actually starts the library; bindDislike and the banner
     * error handler rely on it, and it stays null if the library was already initialized or the
     * app id was missing.
     */
    private Activity activity;
    private TTAdNative videoAdNative;
    /**
     * Holds the loaded rewarded ad from onRewardVideoAdLoad until showVideoAdvert plays it;
     * reloadVideoAdvert starts a request only while this is null.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private TTAdNative intersNative;
    /**
     * Holds the loaded full-screen ad until showIntersititalAdvert plays it and sets it back to
     * null.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    private TTAdNative bannerAdNative;
    /**
     * Assigned only in onRenderSuccess, so it stays null, and showBanner does nothing, until the
     * express ad has rendered.
     */
    private View bannerView;
    private TTNativeExpressAd nativeExpressAd;
    private FrameLayout mSplashContainer;
    /**
     * 1 for portrait and 2 for any other configuration, set in doInit and passed to the
     * interstitial AdSlot; it stays 0 if doInit never reached that step.
     */
    private int orientation;
    /**
     * Banner alignment passed unchanged to Yodo1BannerAlign; setBannerAlign replaces it and the
     * next showBanner applies it.
     */
    private int align = 34;
    /**
     * Guards the one-time attach of bannerView to the activity layout, so later showBanner calls
     * only update its layout params and visibility.
     */
    private boolean isAddBannerView = false;
    /**
     * This is set when a video request starts and cleared by showVideoAdvert or a failed load, so
     * reloadVideoAdvert can request again.
     */
    private boolean isLoading = false;

    @Override
    public String getAdvertCode() {
        return CHANNEL_CODE;
    }

    @Override
    public String getSDKVesion() {
        // This and getAdapterVersion both report the library version, so the adapter reports no
        // version of its own.
        return getSdkVersion();
    }

    @Override
    public String getSdkVersion() {
        // Reads from the library's manager directly rather than through get(), so it skips the
        // initialization check.
        return TTAdSdk.getAdManager().getSDKVersion();
    }

    @Override
    public String getAdapterVersion() {
        return getSdkVersion();
    }

    @Override
    public void onCreateApplication(Application application) {
    }

    @Override
    public void onCreate(Activity activity) {
        // Asks the library to request any runtime permissions it still lacks, each time an
        // activity is created.
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // Only the banner's express ad is destroyed here; the null check covers the case where no
        // banner ever loaded.
        if (null != nativeExpressAd) {
            nativeExpressAd.destroy();
        }
    }

    /**
     * Every ad request that needs the manager goes through here, so reloading video or
     * interstitials, or initializing a banner, before initSdk has succeeded throws; only the
     * splash path catches this.
     */
    private TTAdManager get() {
        if (!isInitialized()) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }

        return TTAdSdk.getAdManager();
    }

    @Override
    public void initSdk(Activity activity, final Yodo1AdInitializeCallback initializeCallback) {
        // A null callback returns before doInit, so the library is not started at all.
        if (initializeCallback == null) {
            return;
        }
        doInit(activity, initializeCallback);
    }

    private void doInit(Activity activity,  final Yodo1AdInitializeCallback initializeCallback){
        if (initializeCallback == null) {
            return;
        }
        // Calls after a successful init answer at once and synchronously, without reading config
        // or touching the activity and orientation fields.
        if (isInitialized()) {
            initializeCallback.onInitializeSuccess(getAdvertCode());
            return;
        }
        // The app id may be configured under the interstitial, video or splash entry
        String appId = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, CHANNEL_CODE,KEY_APP_ID);
        // The first non-empty value wins: for example an empty interstitial entry with a set video
        // entry yields the video app id, and the splash entry is then never read.
        if(TextUtils.isEmpty(appId)) {
            appId = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, CHANNEL_CODE,KEY_APP_ID);
        }
        if(TextUtils.isEmpty(appId)) {
            appId = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd, CHANNEL_CODE, KEY_APP_ID);
        }
        if (TextUtils.isEmpty(appId)) {
            YLog.d(TAG, "Initialize sdk failure, appId is null.");
            // A missing app id is reported with error code 5 and ad error code 0, and the
            // initialized flag stays false, so a later call tries again.
            initializeCallback.onInitializeFailed(5,0,"appId is null",getAdvertCode());
            return;
        }

        YLog.d(TAG, "Initialize sdk successful, appId: " + appId);
        // Orientation is sampled once from the activity used for init and kept for later
        // interstitial loads; a landscape activity, for example, gives 2.
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT){
            this.orientation = 1;
        } else {
            this.orientation = 2;
        }
        // Kept so banner callbacks, which receive no activity, can hide the banner and attach the
        // dislike handler.
        this.activity = activity;
        // Downloads and notifications are allowed, debug output follows YLog's debug switch, and
        // multi-process support is off.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(SysUtils.getAppName(activity)) // App的名称
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(YLog.isOnDebug())
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .build();
        // Init is asynchronous; isInitialized stays false until success() runs, so another doInit
        // in the meantime calls TTAdSdk.init again with the same settings.
        TTAdSdk.init(activity, config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                YLog.d(TAG, "TTAdSdk.init success.");
                setInitialized(true);
                initializeCallback.onInitializeSuccess(getAdvertCode());
            }

            @Override
            public void fail(int code, String msg) {
                YLog.d(TAG, "TTAdSdk.init fail, code:" + code + " msg:" + msg);
                // Clearing the flag on failure lets the next doInit retry; the library's code and
                // message are passed on with error code 6.
                setInitialized(false);
                initializeCallback.onInitializeFailed(6, code, msg, getAdvertCode());
            }
        });
    }

    @Override
    public void showSplashAdvert(final Activity activity,  final Yodo1AdCallback callback) {
        YLog.d(TAG, "showSplashAdvert");
        // Splash goes through doInit with its own callback, so showing a splash also starts the
        // library if needed; an init failure becomes onAdError with code 0 and the library's
        // message, dropping the numeric codes.
        doInit(activity, new Yodo1AdInitializeCallback() {
            @Override
            public void onInitializeSuccess(String s) {
                String splashId = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd, CHANNEL_CODE, KEY_PLACEMENT_ID_SPLASH);
                YLog.d(TAG, "showSplashAdvert onInitializeSuccess splashId: " + splashId);
                if(TextUtils.isEmpty(splashId)){
                    YLog.d(TAG, "Initialize splash ad failure, splashId is null");
                    callback.onAdError(5, "splashId is null", getAdvertCode());
                    return;
                }
                // Passed as the load timeout of loadSplashAd; when it runs out, onTimeout reports
                // error 3.
                int AD_TIME_OUT = 3000;
                try {
                    // This runs only after init success, so the check in get() passes; the catch
                    // below turns any exception thrown while building the request, such as a
                    // failed cast, into onAdError with code 3.
                    TTAdManager ttAdManager = get();
                    TTAdNative ttAdNative = ttAdManager.createAdNative(activity);
                    // The window's decor view must be a FrameLayout, or this cast throws and is
                    // reported through the catch.
                    mSplashContainer = (FrameLayout) activity.getWindow().getDecorView();
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(splashId)
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(1080, 1920)
                            .setAdLoadType(TTAdLoadType.LOAD)
                            .build();
                    ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                        @Override
                        public void onError(int i, String s) {
                            YLog.d(TAG, "SplashAd onError: " + s);
                            callback.onAdError(3, s, getAdvertCode());
                        }

                        @Override
                        public void onTimeout() {
                            YLog.d(TAG, "SplashAd onTimeout");
                            callback.onAdError(3, "onTimeout ", getAdvertCode());
                        }

                        @Override
                        public void onSplashAdLoad(TTSplashAd ad) {
                            YLog.d(TAG, "SplashAd onSplashAdLoad");
                            // Every existing child of the decor view is removed before the splash
                            // view is added, so the splash becomes the window's only content.
                            View view = ad.getSplashView();
                            // 把SplashView 添加到ViewGroup中
                            mSplashContainer.removeAllViews();
                            mSplashContainer.addView(view);
                            // Skipping and the timer running out both report event 0, so the
                            // callback cannot tell them apart; show reports 4 and click reports 2.
                            ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, int type) {
                                    YLog.d(TAG, "SplashAd onAdClicked");
                                    callback.onEvent(2, getAdvertCode());
                                }

                                @Override
                                public void onAdShow(View view, int type) {
                                    YLog.d(TAG, "SplashAd onAdShow");
                                    callback.onEvent(4, getAdvertCode());
                                }

                                @Override
                                public void onAdSkip() {
                                    YLog.d(TAG, "SplashAd onAdSkip");
                                    callback.onEvent(0, getAdvertCode());
                                }

                                @Override
                                public void onAdTimeOver() {
                                    YLog.d(TAG, "SplashAd onAdTimeOver");
                                    callback.onEvent(0, getAdvertCode());
                                }
                            });
                        }
                    }, AD_TIME_OUT);

                } catch (Exception e) {
                    YLog.d(TAG, " Exception: " + e.getMessage());
                    callback.onAdError(3, e.getMessage(), getAdvertCode());
                }
            }

            @Override
            public void onInitializeFailed(int errorCode, int adErrorCode, String adErrorMsg, String advertCode) {
                callback.onAdError(0, adErrorMsg, advertCode);
            }
        });
    }

    @Override
    public void initVideoAd(Activity activity, final Yodo1AdInitializeCallback initializeCallback) {
        // Once video is initialized, later calls return without invoking the callback, and a null
        // callback also makes this a no-op.
        if (this.isVideoInitialized() || initializeCallback == null) {
            return;
        }
        videoId = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, CHANNEL_CODE, KEY_PLACEMENT_ID_VIDEO);
        if(TextUtils.isEmpty(videoId)){
            YLog.d(TAG, "Initialize rewarded video ad failure, videoId is null");
            // Failure leaves the video-initialized flag false, so a later call reads the config
            // again, and it reports an empty message.
            initializeCallback.onInitializeFailed(5,0,"",getAdvertCode());
            return;
        }
        YLog.d(TAG, "Initialize rewarded video ad successful, videoId: " + videoId);
        // Initializing video only validates and stores the id; nothing is requested until
        // reloadVideoAdvert.
        this.setVideoInitialized(true);
        initializeCallback.onInitializeSuccess(getAdvertCode());
    }

    @Override
    public void showVideoAdvert(Activity activity, Yodo1AdCallback callback) {
        // 你可以在此处显示视频广告
        setVideoCallback(callback);
        // Playing needs both the stored ad and the cached flag; the reference is dropped after
        // show so a reload may fetch the next ad while this one plays, and the callback stored
        // above receives its events.
        if(videoAdvertIsLoaded(activity)) {
            YLog.d(TAG, "showVideoAdvert rewarded video ad...");
            mttRewardVideoAd.showRewardVideoAd(activity);
            mttRewardVideoAd = null;
        } else {
            YLog.d(TAG, "showVideoAdvert video ad has been not cached");
            callback.onAdError(2,"未成功预加载", getAdvertCode());
        }
        // Both branches clear the cached flag and isLoading; reloadVideoAdvert can then start a
        // request only if no ad object is still held.
        setVideoLoaded(false);
        isLoading = false;
    }

    @Override
    public void reloadVideoAdvert(Activity activity,  Yodo1ReloadCallback reloadCallback) {
        setReloadVideoCallback(reloadCallback);
        // The reload callback is replaced before this check, so when a request is already pending
        // or an ad is held, the pending or later result goes to the latest caller and no new
        // request starts.
        if(mttRewardVideoAd == null && !isLoading){
            YLog.d(TAG, "reloadVideoAdvert rewarded video ad.videoId:" + videoId);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(videoId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .build();
            // The loader is created once and reused; get() throws here if initSdk has not
            // succeeded.
            if(videoAdNative == null){
                videoAdNative = get().createAdNative(activity);
            }
            videoAdNative.loadRewardVideoAd(adSlot,rewardAdLister);
            // Set after the load call returns and cleared by onError or the next showVideoAdvert,
            // not by a successful load.
            isLoading = true;
        }else {
            YLog.d(TAG, "reloadVideoAdvert video is loading");
        }
    }

    /**
     * True only after onRewardVideoAdLoad has stored the ad and a cached callback has set the
     * flag; a reload success can therefore be reported while this still returns false.
     */
    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        // 检查视频广告是否已缓存
        return mttRewardVideoAd != null &&  isVideoLoaded();
    }



    @Override
    public void initInterstitialAd(Activity activity, final Yodo1AdInitializeCallback initializeCallback) {
        // Same shape as initVideoAd: it stores the placement id in the static field and marks
        // interstitials initialized, loading nothing.
        if (this.isInterInitialized() || initializeCallback == null) {
            return;
        }
        interstitialId = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, CHANNEL_CODE, KEY_PLACEMENT_ID_INTERSTITIAL);
        if(TextUtils.isEmpty(interstitialId)){
            YLog.d(TAG, "Initialize interstitial ad failure, interstitialId is null");
            initializeCallback.onInitializeFailed(5,0,"interstitial_id is null",getAdvertCode());
            return;
        }
        YLog.d(TAG, "Initialize interstitial ad successful, interstitialId: " + interstitialId);
        this.setInterInitialized(true);
        initializeCallback.onInitializeSuccess(getAdvertCode());
    }

    @Override
    public void showIntersititalAdvert(Activity activity, Yodo1AdCallback callback) {
        // 你可以在此处显示插页广告
        setInterstitialCallback(callback);
        // Only the stored ad object is checked here, unlike interstitialAdvertIsLoaded, which also
        // needs the cached flag; the reference is dropped after showing so the same ad is not
        // played twice.
        if(mttFullVideoAd != null) {
            YLog.d(TAG, "showIntersititalAdvert interstitial ad...");
            mttFullVideoAd.showFullScreenVideoAd(activity);
            mttFullVideoAd = null;
        }else {
            callback.onAdError(2,"未成功预加载", getAdvertCode());
        }
        // The loaded flag is cleared whether or not anything was shown.
        setInterLoaded(false);
    }

    @Override
    public void reloadInterstitialAdvert(Activity activity, Yodo1ReloadCallback callback) {
        // 你需要在此处重新加载插页广告
        setReloadInterCallback(callback);
        YLog.d(TAG, "reloadInterstitialAdvert interstitial ad.interstitialId:" + interstitialId);
        // There is no in-flight guard here, unlike the video path: each call builds a new slot
        // with the orientation captured in doInit and starts another load.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(interstitialId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        if (intersNative == null){
            intersNative = get().createAdNative(activity);
        }
        intersNative.loadFullScreenVideoAd(adSlot, adInterstitialLister);
        // The flag is cleared right after the request starts; the listener sets it again when the
        // ad loads or is cached.
        setInterLoaded(false);
    }

    @Override
    public boolean interstitialAdvertIsLoaded(Activity activity) {
        // Needs both a stored ad and the flag set by the load or cache callbacks.
        return mttFullVideoAd != null && isInterLoaded();
    }


    @Override
    public void initBannerAd(Activity activity, final Yodo1AdInitializeCallback initializeCallback) {
        // There is no already-initialized check here, unlike the video and interstitial init
        // methods, so each call with a non-null callback requests another banner.
        if (initializeCallback == null) {
            return;
        }

        String bannerId = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd, CHANNEL_CODE, KEY_PLACEMENT_ID_BANNER);
        if(TextUtils.isEmpty(bannerId)){
            YLog.d(TAG, "Initialize banner ad failure, bannerUnitId is null");
            initializeCallback.onInitializeFailed(5,0,"bannerId is null",getAdvertCode());
            return;
        }
        // Requests one express ad at 320 by 50 dp.
        float width = 320;
        float height = 50;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bannerId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height) // 期望模板广告view的size,单位dp
                .build();
        if(bannerAdNative == null) {
            bannerAdNative = get().createAdNative(activity); // 创建广告位管理器对象
        }
        // Success is reported as soon as the load starts, before any banner arrives; results come
        // later through nativeExpressAdListener.
        bannerAdNative.loadBannerExpressAd(adSlot, nativeExpressAdListener);
        YLog.d(TAG, "Initialize banner ad successful, bannerId: " + bannerId);
        setBannerInitialized(true);
        initializeCallback.onInitializeSuccess(getAdvertCode());
    }

    @Override
    public void showBanner(Activity activity, Yodo1AdCallback callback) {
        // 你可以在此处显示一个 banner
        setBannerCallback(callback);
        // Nothing is shown until a render has succeeded, though the callback is stored above so
        // click and show events still reach it.
        if (bannerView != null) {
            YLog.d(TAG, "Showing banner ad...");
            if(!isAddBannerView){
                isAddBannerView = true;
                // The view is attached to a layout only on the first show; later calls, even with
                // another activity, reuse that attachment.
                Yodo1BannerAlign.setYodo1BannerLayout(activity, bannerView, align);
            }
            // Layout params are reapplied on every show, so an align changed through
            // setBannerAlign takes effect here.
            bannerView.setLayoutParams(Yodo1BannerAlign.getLayoutParams(align));
            bannerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeBanner(Activity activity) {
        // Unlike hideBanner, this also clears the loaded flag, so hasLoadBanner reports false
        // afterwards; the view stays attached and is only hidden.
        setBannerLoaded(false);
        if (bannerView != null) {
            YLog.d(TAG, "Remove banner ad...");
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideBanner(Activity activity) {
        // 你可以在此处隐藏一个 banner
        if (bannerView != null) {
            YLog.d(TAG, "Hide banner ad...");
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBannerAlign(Activity activity, int align) {
        this.align = align;
        YLog.d(TAG, " setBannerAlign align:" + align);
    }

    @Override
    public boolean hasLoadBanner() {
        // Reflects the flag set when the express ad loads, which can be true before any view has
        // rendered for showBanner to display.
        return isBannerLoaded();
    }

    @Override
    public AdvertInfoData getAdvertInfoData(){
        // Reports the library version, the four ad types served, the Android permissions the
        // integration lists and one extra dependency.
        AdvertInfoData advertInfoData = new AdvertInfoData();
        advertInfoData.sdkVersion = getSdkVersion();
        advertInfoData.adapterVersion = getAdapterVersion();
        advertInfoData.adTypes = new Yodo1OnlineConfigAgent.AdvertType[] {
                Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd,
                Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd,
                Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd,
                Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd
        };
        advertInfoData.permissions = new String[]{
                "android.permission.INTERNET",
                "android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.REQUEST_INSTALL_PACKAGES",
                "android.permission.GET_TASKS"
        };
        advertInfoData.dependenciesArray = new String[]{"pl.droidsonroids.gif:android-gif-drawable"};
        return advertInfoData;
    }

    /**
     * One listener serves every interstitial load; it stores the ad and sends its events to
     * whichever interstitial callback is current when they fire.
     */
    private TTAdNative.FullScreenVideoAdListener adInterstitialLister = new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int i, String s) {
            YLog.d(TAG, "FullScreenVideoAd onError code: " + i  + ", message: " + s);
            // A failed load clears the flag and passes the library's code and message on with
            // error code 6; any ad already stored is kept.
            setInterLoaded(false);
            if(getReloadInterCallback() != null){
                getReloadInterCallback().onReloadFailed(6,i,s,getAdvertCode());
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
            YLog.d(TAG, "FullScreenVideoAd onFullScreenVideoAdLoad");
            // The flag and the reload success are set before the ad is stored, and a later cached
            // callback sets the flag again.
            setInterLoaded(true);
            if(getReloadInterCallback() != null){
                getReloadInterCallback().onReloadSuccess(getAdvertCode());
            }
            mttFullVideoAd = ttFullScreenVideoAd;
            // Close reports event 0, show 4 and bar click 2; completion and skip are only logged.
            mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    YLog.d(TAG, "FullScreenVideoAd onAdShow");
                    if(getInterstitialCallback() != null){
                        getInterstitialCallback().onEvent(4,getAdvertCode());
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    YLog.d(TAG, "FullScreenVideoAd onAdVideoBarClick");
                    if(getInterstitialCallback() != null){
                        getInterstitialCallback().onEvent(2,getAdvertCode());
                    }
                }

                @Override
                public void onAdClose() {
                    YLog.d(TAG, "FullScreenVideoAd onAdClose");
                    if(getInterstitialCallback() != null){
                        getInterstitialCallback().onEvent(0,getAdvertCode());
                    }
                }

                @Override
                public void onVideoComplete() {
                    YLog.d(TAG, "FullScreenVideoAd onVideoComplete");
                }

                @Override
                public void onSkippedVideo(){
                    YLog.d(TAG, "FullScreenVideoAd onSkippedVideo");
                }
            });
        }

        // Both cached overloads set the same flag, so whichever one the library calls marks the ad
        // ready.
        @Override
        public void onFullScreenVideoCached() {
            setInterLoaded(true);
            YLog.d(TAG, "FullScreenVideoAd onFullScreenVideoCached");
        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            setInterLoaded(true);
            YLog.d(TAG, "FullScreenVideoAd onFullScreenVideoCached ttFullScreenVideoAd:" + ttFullScreenVideoAd);
        }
    };

    /**
     * One listener serves every rewarded load; events go to the video callback that is current
     * when they fire.
     */
    private TTAdNative.RewardVideoAdListener rewardAdLister = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int i, String s) {
            // Failure also clears isLoading, so reloadVideoAdvert can try again at once.
            setVideoLoaded(false);
            isLoading = false;
            YLog.d(TAG, "RewardVideoAd onError code: " + i  + ", message: " + s);
            if(getReloadVideoCallback() != null){
                getReloadVideoCallback().onReloadFailed(6,i, s, getAdvertCode());
            }
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
            YLog.d(TAG, "RewardVideoAd onRewardVideoAdLoad");
            // Reload success is reported when the ad object arrives, before the video is cached,
            // and isLoading stays true.
            if(getReloadVideoCallback() != null){
                getReloadVideoCallback().onReloadSuccess(getAdvertCode());
            }
            mttRewardVideoAd = ttRewardVideoAd;
            mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    YLog.d(TAG, "RewardVideoAd onAdShow");
                    if(getVideoCallback() != null){
                        getVideoCallback().onEvent(4,getAdvertCode());
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    YLog.d(TAG, "RewardVideoAd onAdVideoBarClick");
                    if(getVideoCallback() != null){
                        getVideoCallback().onEvent(2,getAdvertCode());
                    }
                }

                @Override
                public void onAdClose() {
                    YLog.d(TAG, "RewardVideoAd onAdClose");
                    if(getVideoCallback() != null){
                        getVideoCallback().onEvent(0,getAdvertCode());
                    }
                }

                @Override
                public void onVideoComplete() {
                    YLog.d(TAG, "RewardVideoAd onVideoComplete");
                }

                @Override
                public void onVideoError() {
                    YLog.d(TAG, "RewardVideoAd onVideoError");
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode, String errorMsg) {
                    YLog.d(TAG, "RewardVideoAd onRewardVerify verify: " + rewardVerify + ", amount: " + rewardAmount + ", name: " + rewardName +  ", errorCode: " + errorCode +  ", errorMsg: " + errorMsg);
                    // Event 5 is sent only when the library has verified the reward; amount, name
                    // and error details are only logged.
                    if (rewardVerify && getVideoCallback() != null) {
                        getVideoCallback().onEvent(5, getAdvertCode());
                    }
                }

                @Override
                public void onSkippedVideo() {
                    YLog.d(TAG, "RewardVideoAd onSkippedVideo");
                }
            });
        }

        @Override
        @Deprecated
        public void onRewardVideoCached() {
            // Either cached overload marks the video ready; together with the stored ad this makes
            // videoAdvertIsLoaded true.
            setVideoLoaded(true);
            YLog.d(TAG, "RewardVideoAd onRewardVideoCached");
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            setVideoLoaded(true);
            YLog.d(TAG, "RewardVideoAd onRewardVideoCached ttRewardVideoAd:" + ttRewardVideoAd);
        }
    };

    /**
     * Receives the results of initBannerAd's loads; a banner becomes showable only after the
     * render callback in bindAdListener stores its view.
     */
    private TTAdNative.NativeExpressAdListener nativeExpressAdListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int i, String s) {
            YLog.d(TAG, "BannerAd onError, i: " + i + ", s: " + s);
            setBannerLoaded(false);
            // Errors hide any banner already on screen, using the activity saved by doInit.
            hideBanner(activity);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            YLog.d(TAG, "BannerAd onNativeExpressAdLoad");
            // The flag is set before the entry is checked, so a null first entry still leaves
            // hasLoadBanner true; only the first ad is used, matching setAdCount(1) in the
            // request.
            setBannerLoaded(true);
            nativeExpressAd = list.get(0);
            if (null == nativeExpressAd) {
                return;
            }

            // 设置轮询策略
            nativeExpressAd.setSlideIntervalTime(30 * 1000);
            // Listeners are bound before render() so the render result reaches onRenderSuccess;
            // the slide interval above is 30 * 1000 = 30000 ms.
            bindAdListener(nativeExpressAd);
            nativeExpressAd.render();
        }
    };

    /**
     * Wires interaction and dislike listeners onto one express ad, plus a download listener only
     * for interaction type 4; download events are only logged.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                YLog.d(TAG, "BannerAd onAdClicked");
                if(getBannerCallback() != null){
                    getBannerCallback().onEvent(2,getAdvertCode());
                }
            }

            @Override
            public void onAdShow(View view, int i) {
                YLog.d(TAG, "BannerAd onAdShow");
                if(getBannerCallback() != null){
                    getBannerCallback().onEvent(4,getAdvertCode());
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure is only logged, and bannerView keeps its previous value.
                YLog.d(TAG, "BannerAd onRenderFail, msg: " + msg + ", code: " + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                YLog.d(TAG, "BannerAd onRenderSuccess, width: " + width + ", height: " + height);
                // Each successful render replaces the held view that showBanner, hideBanner and
                // removeBanner act on.
                bannerView = view;
            }
        });

        bindDislike(ad);
        int interactionType = ad.getInteractionType();
        // Only download-type ads get a download listener
        if (interactionType != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                YLog.d(TAG, "BannerAd onIdle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                YLog.d(TAG, "BannerAd onDownloadActive");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                YLog.d(TAG, "BannerAd onDownloadPaused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                YLog.d(TAG, "BannerAd onDownloadFailed");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                YLog.d(TAG, "BannerAd onInstalled");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                YLog.d(TAG, "BannerAd onDownloadFinished");
            }
        });
    }

    private void bindDislike(TTNativeExpressAd ad) {
        // Without an activity saved by doInit, no dislike callback is set.
        if (activity == null){
            return;
        }
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                YLog.d(TAG, "BannerAd onShow");
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                YLog.d(TAG, "BannerAd onSelected, position: " + position + ", value: " + value);
                // Choosing a dislike reason hides the banner but leaves the loaded flag set.
                hideBanner(activity);
            }

            @Override
            public void onCancel() {
                YLog.d(TAG, "BannerAd onCancel");
            }
        });
    }
}
