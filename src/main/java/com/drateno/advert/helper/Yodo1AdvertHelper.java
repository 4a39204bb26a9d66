/*
 * Coordinates interstitial, rewarded video, banner, native and splash ads: it builds a per-type
 * play order from the online config, initialises each non-null adapter held by the adapter
 * factory, and on a show request walks that order until one adapter shows an ad. init must run
 * first; its config callback builds the play lists before starting the adapter SDKs, whose success
 * callbacks initialise the listed formats and start preloading. Except for splash, each show
 * method checks placement, network and list (plus an interval for interstitial and native), then
 * passes a stateful fallback callback that moves to the next code on error. showEnd counts plays
 * and has sortAdvert rebuild the shared order lists in place.
 */
package com.drateno.advert.helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.Yodo1AdInitializeCallback;
import com.drateno.advert.Yodo1ReloadCallback;
import com.drateno.advert.analytics.AnalyticsManager;
import com.drateno.advert.callback.BannerCallback;
import com.drateno.advert.callback.InterstitialCallback;
import com.drateno.advert.callback.NativeCallback;
import com.drateno.advert.callback.RewardGameCallback;
import com.drateno.advert.callback.SplashCallback;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.advert.entity.AdvertType;
import com.drateno.advert.factory.Yodo1AdvertAdapterFactory;
import com.drateno.advert.onlineconfig.AdsConfigEntity;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.open.Yodo1Advert;
import com.drateno.advert.rewardgame.AdImpressionCallBack;
import com.drateno.advert.rewardgame.RewardGameHelper;
import com.drateno.advert.rewardgame.Yodo1RewardGameHelper;
import com.drateno.advert.utils.AppsflyerUtils;
import com.drateno.advert.utils.YOnlineConfigUtils;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.onlineconfig.Yodo1OnlineConfigListener;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1NetWorkUtils;
import com.drateno.sdk.kit.Yodo1PermissonUtils;
import com.drateno.sdk.kit.Yodo1Privacy;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Singleton through a holder class: getInstance returns the one instance, created by JVM class
 * initialisation on first access. Every list, counter and flag below is therefore process-wide
 * state shared by all callers and by the asynchronous adapter callbacks.
 */
public class Yodo1AdvertHelper {
	private final static String TAG = "[Yodo1AdvertHelper] ";

	private Yodo1AdvertHelper() {}

	private static class SingletonHolder {
        private final static Yodo1AdvertHelper singleTon = new Yodo1AdvertHelper();
    }

    public static Yodo1AdvertHelper getInstance() {
        return SingletonHolder.singleTon;

    }

	/**
	 * The stored object is read only later, when the online config callback in init runs and when
	 * initializeAllSdks hands it to each adapter, so it must be set before that callback fires to
	 * reach analytics and the adapters.
	 */
	public void setPrivacy(Yodo1Privacy privacy) {
		this.privacy = privacy;
	}

	/**
	 * Only reports the value through AnalyticsManager; the privacy field passed to adapters is not
	 * changed here, and the same holds for the two setters below.
	 */
	public void setUserConsent(boolean userConsent) {
		AnalyticsManager.trackSetGDPR(userConsent);
	}

	public void setTagForUnderAgeOfConsent(boolean isUnderAgeOfConsent) {
		AnalyticsManager.trackSetCOPPA(isUnderAgeOfConsent);
	}

	public void setDoNotSell(boolean isDoNotSell) {
		AnalyticsManager.trackSetCCPA(isDoNotSell);
	}

	/**
	 * Optional hook, null until set. Only the rewarded video close path reads it, passing the
	 * finish flag, that show's impression JSON and the caller's video callback.
	 */
	private AdImpressionCallBack adImpressionCallBack;
	public void setAdImpressionCallBack(AdImpressionCallBack adImpressionCallBack) {
		this.adImpressionCallBack = adImpressionCallBack;
	}

	/**
	 *  AdList
	 */
	private final ArrayList<String> interstitialAdList = new ArrayList<String>();
	/**
	 * Each ad type keeps two structures: the String list is the current play order that the show,
	 * isLoaded, hide and remove methods walk, and the bean list holds per-code config and play
	 * counts that sortAdvert uses to rebuild that same String list in place.
	 */
	private final ArrayList<AdvertBean> interstitialAdBeans = new ArrayList<>();
	/**
	 * Total plays of this type counted by showEnd; sortAdvert divides each bean's playedTimes by
	 * it to get the played share.
	 */
	private int interstitialPlayTimes = 0;
	/**
	 * Wall-clock milliseconds of the last interstitial display; 0 until the first one, so the
	 * first show passes any interval smaller than the current epoch time.
	 */
	private long interstitialShowTimes = 0;
	private final ArrayList<String> videoAdList = new ArrayList<String>();
	private final ArrayList<AdvertBean> videoAdBeans = new ArrayList<>();
	private int videoPlayTimes = 0;
	private final ArrayList<String> bannerAdList = new ArrayList<String>();
	private final ArrayList<AdvertBean> bannerAdBeans = new ArrayList<>();
	private int bannerPlayTimes = 0;
	private final ArrayList<String> nativeAdList = new ArrayList<String>();
	private final ArrayList<AdvertBean> nativeAdBeans = new ArrayList<>();
	private int nativePlayTimes = 0;
	/**
	 * Time of the last native display in milliseconds, used the same way as interstitialShowTimes
	 * but against the native interval.
	 */
	private long nativeShowTimes = 0;
	private final ArrayList<String> splashAdList = new ArrayList<String>();
	/**
	 * Total splash displays, read from shared preferences in initSplashAds; showSplashAd writes
	 * this in-memory value plus one back on each display.
	 */
	private int splashShowAllTimes = 0;

	/**
	 * Set once initializeAllPlayList has run, so the play lists and bean lists are filled at most
	 * once per process.
	 */
	private boolean initPlayList = false;
	/**
	 * Set by init before the online config arrives, so every later init call returns early at the
	 * check below.
	 */
	private boolean isInitialized = false;
	private Yodo1Privacy privacy = new Yodo1Privacy();
	/**
	 * Builds the splash order at application creation, independently of init; it uses whatever ad
	 * controls the online config agent and whatever adapters the factory hold at that moment.
	 */
	public void onCreateApplication(Context context) {
		initSplashAds(context);
	}
    
    public void init(final Activity activity, final String appKey) {
    	YLog.d(TAG, "init appKey:"+appKey+" isInit:"+isInitialized);
    	if (isInitialized) {
    		YLog.d(TAG,"Drateno Ad core has been initialized");
    		return;
		}

		if(activity == null || TextUtils.isEmpty(appKey)) {
			YLog.e(TAG + "Drateno Ad initialization failed, activity is null or appKey is null, please check your code.");
			return;
		}

		// Set after the argument check but before the asynchronous config fetch, so a second call
		// while the fetch is pending, or after it returned an empty config, does nothing.
		isInitialized = true;

    	// Records the launching activity's class name in shared preferences under a fixed key for
    	// code that reads that key.
    	String mainActivityClassName = activity.getClass().getName();
    	Yodo1SharedPreferences.put(activity, "DRATENO_MAIN_CLASS", mainActivityClassName);

		Yodo1OnlineConfig.getInstance().init(activity, appKey);
		// Everything past this point runs only inside the config callback; init itself returns
		// right after requesting the config.
		Yodo1OnlineConfig.getInstance().getOnlineConfig(new Yodo1OnlineConfigListener() {
			@Override
			public void getDataFinish(int code, String s) {
				YLog.d(TAG, "getOnlineConfig code: "+ code);

				// Analytics is initialised with the current privacy object before any early return
				// below, so it runs even when ads end up disabled by the config.
				AnalyticsManager.initializeWithPrivacy(activity, appKey, privacy);

				AnalyticsManager.trackOnlineParameter(code);

				// An empty config string stops here: no play lists are built and no adapter SDK is
				// started, so every show call later fails with an empty ad list.
				if(TextUtils.isEmpty(s)){
					YLog.d(TAG,"在线参数没拿到");
					return;
				}
				if(YOnlineConfigUtils.isTrunOnAdForChina(activity)){
					YLog.d(TAG,"Drateno ad have been configured for simplified Chinese users only.");
					return;
				}

				// The bundle check runs only when its switch is on; a mismatch shows a toast on
				// the UI thread and stops all ad setup.
				if(YOnlineConfigUtils.isVerifyBundleIdSwitchOn() && isApplicationIDWrong(activity)){
					YLog.e(TAG + "bundleID 校验失败，请核对 appkey 及对应的 bundleID");
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity,"Your applicationId is wrong，please check it",Toast.LENGTH_LONG).show();
						}
					});
					return;
				}
				// Permissions are requested only when the online config asks for it, and setup
				// continues without waiting for the user's answer.
				if(YOnlineConfigUtils.isNeedRequestPermission()) {
					YLog.d(TAG, "Drateno Ad will request the necessary permissions");
					Yodo1PermissonUtils.requestPermisson(activity);
				}
				Yodo1ReportErrorHelper.getInstance().reportErrors(activity, appKey);
				// The test window appears only in test mode and when the configured test device
				// source equals "PA".
				if(YOnlineConfigUtils.isTestModule(activity) && "PA".equals(YOnlineConfigUtils.testDeviceSource(activity))) {
					Yodo1TestHelper.showTestWindow(activity);
				}

				// Order matters: initializeAllPlayList makes the factory create its adapters and
				// fills the lists, and initializeAllSdks then iterates those adapters, whose
				// success callbacks check membership in the lists; swapping the last two calls
				// would start SDKs against an empty adapter map.
				RewardGameHelper.getInstance().doCheckAfterOnlineConfig(activity.getApplicationContext());
				initializeAllPlayList(activity);
				initializeAllSdks(activity);
			}
		});
    }

	/**
	 * Returns false when the configured bundle id is exactly "default", which turns the check off;
	 * otherwise any difference from the running package name counts as wrong, e.g. configured
	 * "a.b" against installed "a.c" returns true.
	 */
	private boolean isApplicationIDWrong(Activity activity){
		String curBundleId = SysUtils.getPackageName(activity);
		String paBundleId = YOnlineConfigUtils.getVerifyBundleId();
		if(TextUtils.equals("default", paBundleId)) {
			return false;
		} else {
			return !TextUtils.equals(curBundleId, paBundleId);
		}
	}

	/**
	 * 初始化所有列表
	 * @param context
	 */
	private void initializeAllPlayList(Context context) {
		// Guarded because this both creates the adapters and appends to the play lists; a second
		// run would duplicate every entry.
		if(initPlayList) {
			YLog.d(TAG, "Drateno Ad list have been loaded");
			return;
		}
		initPlayList = true;
		YLog.d(TAG, "Initialize play list...");
		// Fills the adapter map that initAdvertList filters the config against and that
		// initializeAllSdks iterates, so it must come before both.
		Yodo1AdvertAdapterFactory.getInstance().initAdvertAdapters(context);

		// Counters restart at zero so sortAdvert's shares begin fresh with the new lists.
		interstitialPlayTimes = 0;
		videoPlayTimes = 0;
		bannerPlayTimes = 0;
		nativePlayTimes = 0;
		initAdvertList(context, Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd);
		initAdvertList(context, Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd);
		initAdvertList(context, Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd);
		initAdvertList(context, Yodo1OnlineConfigAgent.AdvertType.Platform_NativeAd);
	}
    
    /**
     * 初始化所有SDK
     * @param activity
     */
	private void initializeAllSdks(final Activity activity) {
        // The try wraps the whole loop: an exception from one adapter leaves the loop, so adapters
        // after it are not started, and it is only logged.
        try {
			for (final Map.Entry<String, AdapterAdvertBase> adapter: Yodo1AdvertAdapterFactory.getInstance().getAdapters().entrySet()) {
            	if (adapter.getValue() == null) {
        			continue;
        		}

				// Privacy is pushed to the adapter before initSdk so the network SDK starts with
				// the consent settings already applied.
				if(privacy != null) {
					adapter.getValue().setPrivacy(privacy, activity);
				}
            	// Each adapter reports its own SDK result; only success continues to per-format
            	// setup, and a failed SDK init is ignored here, so that network's formats stay
            	// uninitialised and the show paths skip it.
            	adapter.getValue().initSdk(activity, new Yodo1AdInitializeCallback() {
            		@Override
                	public void onInitializeSuccess(String advertCode) {
                		initializeAllAdFormats(activity, adapter.getValue(), advertCode);
                	}
					@Override
					public void onInitializeFailed(int errorCode, int adErrorCode, String adErrorMsg, String advertCode) { }
				});
        	}
        } catch (Exception e) {
        	YLog.d(TAG, "initializeAllSdks exception");
        }
	}
        
    /**
     * 初始化所有广告类型
     * @param adapterAdvertBase
     * @param advertCode
     */
	private void initializeAllAdFormats(final Activity activity, final AdapterAdvertBase adapterAdvertBase, String advertCode) {
        //初始化插屏广告
        if (interstitialAdList.contains(advertCode.toLowerCase())) {
			// The membership test uses the lowercased code, so an adapter is set up for a format
			// only when its code appears in that list in lowercase. On success the interstitial is
			// preloaded right away and the init result is tracked.
			AnalyticsManager.eventDrateno("InterstitialAdInitChannel",advertCode,"");
        	adapterAdvertBase.initInterstitialAd(activity, new Yodo1AdInitializeCallback() {
				@Override
                public void onInitializeSuccess(String advertCode) {
                	reloadInterstitialAdvert(adapterAdvertBase, activity, advertCode);

					AnalyticsManager.trackAdInit(advertCode, AdvertType.Interstitial, AnalyticsManager.AdResult.SUCCESS);
                }
				@Override
				public void onInitializeFailed(int errorCode, int adErrorCode, String adErrorMsg, String advertCode) {
					Yodo1ReportErrorHelper.getInstance().errorCollection(activity, advertCode, errorCode, adErrorCode, adErrorMsg, AdvertType.Interstitial);

					AnalyticsManager.trackAdInit(advertCode, AdvertType.Interstitial, AnalyticsManager.AdResult.FAIL);
				}
			});
        }
        //初始化视频广告
        if (videoAdList.contains(advertCode.toLowerCase())) {
			// Same as the interstitial branch: successful initialisation immediately starts a
			// video preload through reloadVideoAdvert, which also applies the network and Wi-Fi
			// rules.
			AnalyticsManager.eventDrateno("VideoAdInitChannel",advertCode,"");
        	adapterAdvertBase.initVideoAd(activity, new Yodo1AdInitializeCallback() {
				@Override
        		public void onInitializeSuccess(String advertCode) {
        			reloadVideoAdvert(adapterAdvertBase, activity, advertCode);

					AnalyticsManager.trackAdInit(advertCode, AdvertType.Video, AnalyticsManager.AdResult.SUCCESS);
        		}
				@Override
				public void onInitializeFailed(int errorCode, int adErrorCode, String adErrorMsg, String advertCode) {
					Yodo1ReportErrorHelper.getInstance().errorCollection(activity, advertCode, errorCode, adErrorCode, adErrorMsg, AdvertType.Video);

					AnalyticsManager.trackAdInit(advertCode, AdvertType.Video, AnalyticsManager.AdResult.FAIL);
				}
			});
        }
        //初始化原生广告
        if (nativeAdList.contains(advertCode.toLowerCase())) {
			// Native success starts a preload but, unlike the other formats, no init result is
			// sent to trackAdInit.
			AnalyticsManager.eventDrateno("NativeAdInitChannel",advertCode,"");
        	adapterAdvertBase.initNativeAd(activity, new Yodo1AdInitializeCallback() {
				@Override
                public void onInitializeSuccess(String advertCode) {
                	 reloadNativeAdvert(adapterAdvertBase, activity, advertCode);
                }
				@Override
				public void onInitializeFailed(int errorCode, int adErrorCode, String adErrorMsg, String advertCode) {
					Yodo1ReportErrorHelper.getInstance().errorCollection(activity, advertCode, errorCode, adErrorCode, adErrorMsg, AdvertType.Native);
				}
			});
        }
        //初始化Banner广告
        if (bannerAdList.contains(advertCode.toLowerCase())) {
			// Banner initialisation only reports the result; no preload is started here, and
			// showBannerAdByChannel later relies on the adapter's own hasLoadBanner state.
			AnalyticsManager.eventDrateno("BannerAdInitChannel",advertCode,"");
        	adapterAdvertBase.initBannerAd(activity, new Yodo1AdInitializeCallback() {
				@Override
                public void onInitializeSuccess(String advertCode) {
					AnalyticsManager.trackAdInit(advertCode, AdvertType.Banner, AnalyticsManager.AdResult.SUCCESS);
                }
				@Override
				public void onInitializeFailed(int errorCode, int adErrorCode, String adErrorMsg, String advertCode) {
					Yodo1ReportErrorHelper.getInstance().errorCollection(activity, advertCode, errorCode, adErrorCode, adErrorMsg, AdvertType.Banner);

					AnalyticsManager.trackAdInit(advertCode, AdvertType.Banner, AnalyticsManager.AdResult.FAIL);
				}
			});
        }
	}
	
	//////以下接口可以在外部直接调用,将广告视为一个整体
    
    /**
     * 显示插屏广告——按广告优先级顺序播放
     * @param activity
     */
	public boolean showInterstitialAd(final Activity activity, InterstitialCallback callback) {
		YLog.d(TAG, "showInterstitialAd call ...");
		// Calls without a placement use the "default" placement id, which still goes through
		// placement validation.
		return showInterstitialAd(activity, "default", callback);
	}

	public boolean showInterstitialAd(final Activity activity, String placementId, final InterstitialCallback callback) {
		YLog.d(TAG, "showInterstitialAd call ... placementId: "+placementId);
		AnalyticsManager.eventDrateno("InterstitialAdShow","","");
		// All early failures call the callback synchronously and return false, and the callback is
		// dereferenced without a null check on these paths, so callers must pass one.
		if(!YOnlineConfigUtils.isValidityPlacement(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, placementId)) {
			AnalyticsManager.eventDrateno("InterstitialAdShow","","fail");
			callback.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_INVALID_PLACEMENT);
			return false;
		}

		if(!Yodo1NetWorkUtils.isNetworkConnected(activity)) {
			YLog.d(TAG, "Show interstitial ad failed, the network is unavailable.");
			AnalyticsManager.eventDrateno("InterstitialAdShow","","fail");
			callback.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_NETWORK);
			return false;
		}
		if(interstitialAdList.size()==0){
			YLog.d(TAG, "Show interstitial ad failed, ad list is empty");
			AnalyticsManager.eventDrateno("InterstitialAdShow","","fail");
			callback.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_NO_ADLIST);
			return false;
		}

		// The interval is compared with millisecond timestamps. Example: interval 30000 and last
		// display at time t; a call at t+10000 fails with ADVERT_ERROR_MISS_INTERVAL, a call at
		// t+30000 proceeds.
		long interval = YOnlineConfigUtils.getIntervalAdvertInterstitial();
		if (System.currentTimeMillis() - interstitialShowTimes < interval) {
			YLog.d(TAG, "Show interstitial ad failed, ad interval not completed.");
			AnalyticsManager.eventDrateno("InterstitialAdShow","","fail");
			callback.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_MISS_INTERVAL);
			return false;
		}

		// Always starts from the head of the current order, which sortAdvert may have rearranged
		// after earlier plays.
		final String firstCode = interstitialAdList.get(0);
		YLog.d(TAG, "The interstitial ads list: "+interstitialAdList.toString() + ", first ad code: "+firstCode);


		// One impression object collects the actions of every attempt and event for this show
		// request, including failed fallback attempts.
		final JSONObject impressionJsonObj = new JSONObject();
		showInterstitialAdByChannel(activity, firstCode, new Yodo1AdCallback() {
			// The index survives across attempts because showInterstitialAdByChannel is given this
			// same callback instance for every retry.
			private int index = 0;
			@Override
			public void onEvent(int eventCode, String advertCode) {
				YLog.d(TAG, "showInterstitialAd onEvent, event code: "+eventCode + ", advert code: "+advertCode);
				// Event 4 leads to onInterstitialShowSucceeded, 0 to onInterstitialClosed, 2 to
				// onInterstitialClicked and 5 only to impression tracking; other codes are
				// ignored.
				switch (eventCode) {
					case 4:
						YLog.d(TAG, "Display ["+advertCode+"] interstitial ad successfully");
						// Only the display event restarts the interval timer, so failed attempts
						// never block the next request.
						interstitialShowTimes = System.currentTimeMillis();
						callback.onInterstitialShowSucceeded();
						AnalyticsManager.appendImpressionAction4Sensor(advertCode, AdvertType.Interstitial, 4, placementId,impressionJsonObj);
						break;
					case 0:
						callback.onInterstitialClosed();
						AnalyticsManager.eventDrateno("InterstitialAdShow","","close");
						AppsflyerUtils.trackEvent(activity, "Ad_Monetized", advertCode, "close","interstitial");
						AnalyticsManager.appendImpressionAction4Sensor(advertCode, AdvertType.Interstitial, 0,placementId, impressionJsonObj);
						break;
					case 2:
						callback.onInterstitialClicked();
						AnalyticsManager.appendImpressionAction4Sensor(advertCode, AdvertType.Interstitial, 2, placementId,impressionJsonObj);
						break;
					case 5:
						AnalyticsManager.appendImpressionAction4Sensor(advertCode, AdvertType.Interstitial, 5, placementId,impressionJsonObj);
						break;
				}
			}

			@Override
			public void onAdError(int errorCode, String errorMsg, String advertCode) {
				YLog.d(TAG, "showInterstitialAd onEvent, error code: "+errorCode+",errorMsg:"+errorMsg + ", advert code: "+advertCode);
				AnalyticsManager.appendImpressionAction4Sensor(advertCode, AdvertType.Interstitial, AnalyticsManager.AD_IMPRESSION_FAIL_CODE, placementId, impressionJsonObj);
				// Fallback walks the list once. Example with [a, b, c]: a fails at index 0, index
				// becomes 1 and b is tried; b fails, c is tried at index 2; c fails with index
				// equal to size-1, so onInterstitialShowFailed reports ADVERT_ERROR_LOADED_FAILED.
				if (index < interstitialAdList.size()-1) {
					YLog.d(TAG + "onAdError,播放下一顺位的广告");
					index++;
					String nextAdvertCode = interstitialAdList.get(index);
					YLog.d(TAG, "Show ["+advertCode+"] interstitial ad failed,will try to play ["+nextAdvertCode+"] interstitial ad.");
					showInterstitialAdByChannel(activity, nextAdvertCode, this);
				} else {
					YLog.d(TAG + "onAdError,callback onInterstitialShowFailed.");
					AnalyticsManager.eventDrateno("InterstitialAdShow","","fail");
					if (callback != null) {
						callback.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_LOADED_FAILED);
					}
				}
			}
		});
		// true only means an attempt was started; a later failure of every network arrives through
		// the callback, not through this return value.
		return true;
	}

	/** 尝试显示插屏广告
	 * @param activity
	 * @param advertCode
     */
	private void showInterstitialAdByChannel(final Activity activity, final String advertCode, final Yodo1AdCallback callback) {
		YLog.d(TAG, "showInterstitialAdByChannel call ... advertCode:"+advertCode);
		// The raw list code is the key into the adapter map, so it must match the factory's key
		// exactly.
		final AdapterAdvertBase adapter = Yodo1AdvertAdapterFactory.getInstance().getAdapters().get(advertCode);
		// The three local checks report code 11 synchronously on the calling thread, so the outer
		// callback moves on at once; with n unusable entries the calls nest n deep.
		if (adapter == null) {
			YLog.d(TAG, "Try to show ["+advertCode+"] interstitial ad failed, the network adapter is not exist.");
			callback.onAdError(11, "the network adapter is not exist", advertCode);
		} else if (!adapter.isInterInitialized()) {
			YLog.d(TAG, "Try to show ["+advertCode+"] interstitial ad failed, tThe interstitial ad initialization is not complete.");
			callback.onAdError(11, "The interstitial ad initialization is not complete", advertCode);
		} else if (!adapter.interstitialAdvertIsLoaded(activity)) {
			YLog.d(TAG, "Try to show ["+advertCode+"] interstitial ad failed, The interstitial ad has not been cached.");
			callback.onAdError(11, "The interstitial ad has not been cached", advertCode);
		} else {
			// The show runs on the UI thread; an exception thrown while starting it becomes an
			// onAdError so the fallback chain still continues.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						AnalyticsManager.eventDrateno("InterstitialAdShowChannel",advertCode,"");
						adapter.showIntersititalAdvert(activity, new Yodo1AdCallback() {
							@Override
							public void onEvent(int eventCode, String advertCode) {
								YLog.d(TAG, "showInterstitialAdByChannel onEvent, event code: " + eventCode + ", ad code: " + advertCode);
								callback.onEvent(eventCode, advertCode);
								// The caller's callback sees the event first; on close the play is
								// counted, the order re-sorted and this network preloaded again.
								if (eventCode == 0) {
									YLog.d(TAG, "Show ["+advertCode+"] interstitial ad successfully, will preloading it again");
									AnalyticsManager.eventDrateno("InterstitialAdShowResultChannel",advertCode,"close");
									showEnd(AdvertType.Interstitial, advertCode);
									reloadInterstitialAdvert(adapter, activity, advertCode);
								} else if(eventCode == 2){
									AnalyticsManager.eventDrateno("InterstitialAdShowResultChannel",advertCode,"click");
								}
							}
							@Override
							public void onAdError(int errorCode, String errorMsg, String advertCode) {
								YLog.d(TAG, "showInterstitialAdByChannel onAdError, [" + advertCode + "] interstitial ad failed, ErrorCode: " + errorCode + ", ErrorMessage: " + errorMsg);
								callback.onAdError(errorCode, errorMsg, advertCode);
								AnalyticsManager.eventDrateno("InterstitialAdShowResultChannel",advertCode,"fail");
								// A failed show also triggers a reload of the same network, so it
								// can be ready for the next request.
								reloadInterstitialAdvert(adapter, activity, advertCode);
							}
						});
					} catch (Exception e) {
						callback.onAdError(11, "try catch", advertCode);
					}

				}
			});
		}
	}

	/**
	 * 重新加载插屏广告
	 * @param adapterBase
	 * @param activity
	 * @param advertCode
     */
	private void reloadInterstitialAdvert(final AdapterAdvertBase adapterBase, final Activity activity, final String advertCode) {
		// Skips reloading while offline; nothing retries this later, so the next preload happens
		// only when another show or isLoaded call triggers it.
		if (!Yodo1NetWorkUtils.isNetworkConnected(activity)) {
			YLog.d(TAG, "Load interstitial ad failed, the network is unavailable.");
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Initialisation and cache are checked inside the runnable, so they reflect the
				// adapter's state when the UI thread runs it, not when the reload was requested.
				if (!adapterBase.isInterInitialized()) {
					return;
				}

				if (!adapterBase.interstitialAdvertIsLoaded(activity)) {
					YLog.d(TAG,"loading ["+advertCode+"] interstitial ad");
					AnalyticsManager.eventDrateno("InterstitialAdReloadChannel",advertCode,"");
					// Start time for the request duration sent to trackAdRequest on either
					// outcome.
					final long requestStartTime = System.currentTimeMillis();
					adapterBase.reloadInterstitialAdvert(activity, new Yodo1ReloadCallback() {
						@Override
						public void onReloadSuccess(String advertCode) {
							long loadTime = System.currentTimeMillis() - requestStartTime;
							AnalyticsManager.eventDrateno("InterstitialAdReloadResultChannel",advertCode,"success");
							AnalyticsManager.trackAdRequest(advertCode, AdvertType.Interstitial, AnalyticsManager.AdResult.SUCCESS, loadTime);

							YLog.d(TAG, "Load [" + advertCode + "] interstitial ad successfully");
						}

						@Override
						public void onReloadFailed(int errorCode, int adErrorCode, String adErrorMsg, String advertCode) {
							YLog.d(TAG, "Load [" + advertCode + "] interstitial ad failed, ErrorCode: " + adErrorCode + ", ErrorMessage: " + adErrorMsg);

							long loadTime = System.currentTimeMillis() - requestStartTime;
							AnalyticsManager.eventDrateno("InterstitialAdReloadResultChannel",advertCode,"fail");
							// Reload failures go to the error collector with both the helper's
							// error code and the network's own code and message.
							Yodo1ReportErrorHelper.getInstance().errorCollection(activity, advertCode, errorCode, adErrorCode, adErrorMsg, AdvertType.Interstitial);

							AnalyticsManager.trackAdRequest(advertCode, AdvertType.Interstitial, AnalyticsManager.AdResult.FAIL, loadTime);
						}
					});
				} else {
					YLog.d(TAG, "[" + advertCode + "] interstitial ad has been loaded, don't need to reload it again.");
				}
			}
		});
	}
    
    /**
     * 判断插屏是否有缓存
     * @param activity
     * @return
     */
	public boolean interstitialAdIsLoaded(Activity activity) {
		if(interstitialAdList.size()==0){
			YLog.d(TAG, "No cached interstitial ads, ad list is empty.");
			return false;
		}

		// Returns at the first cached entry. Initialized entries before it that are not cached get
		// a reload started as a side effect.
		for (int i = 0; i < interstitialAdList.size(); i++) {
			String advertCode = interstitialAdList.get(i);
			AdapterAdvertBase adapter = Yodo1AdvertAdapterFactory.getInstance().getAdapters().get(advertCode);
			if (adapter == null) {
				YLog.d(TAG, "Try to load [" + advertCode + "] interstitial ad failed, the network adapter is not exist.");
			} else if (!adapter.isInterInitialized()) {
				// not initialized yet, skip this adapter
			} else if(!adapter.interstitialAdvertIsLoaded(activity)){
				YLog.d(TAG,"["+advertCode+"] interstitial ad preloading failed, will reload it again.");
				reloadInterstitialAdvert(adapter, activity, advertCode);
			}else {
				YLog.d(TAG,"["+advertCode+"] interstitial ad has been loaded");
				return true;
			}
		}
		return false;
	}

	/**
     * 展示视频广告
     * @param activity
     */
	public boolean showVideoAd(final Activity activity, final VideoCallback callback) {
		YLog.d(TAG, "showVideoAd call ...");
		return showVideoAd(activity,"default", callback);
	}

	/**
	 * Video has no minimum interval; the remaining checks mirror the interstitial show path and
	 * fail synchronously with a false return.
	 */
	public boolean showVideoAd(final Activity activity, String placementId, final VideoCallback callback) {
		AnalyticsManager.eventDrateno("VideoAdShow","","");

		if(!YOnlineConfigUtils.isValidityPlacement(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, placementId)) {
			AnalyticsManager.eventDrateno("VideoAdShow","","fail");
			callback.onVideoShowFailed(AdErrorCode.ADVERT_ERROR_INVALID_PLACEMENT);
			return false;
		}

		if(!Yodo1NetWorkUtils.isNetworkConnected(activity)) {
			YLog.d(TAG, "Show rewarded video ad failed, the network is unavailable.");
			AnalyticsManager.eventDrateno("VideoAdShow","","fail");
			callback.onVideoShowFailed(AdErrorCode.ADVERT_ERROR_NETWORK);
			return false;
		}

		if(videoAdList.size()==0) {
			YLog.d(TAG, "Show rewarded video ad failed, ads list is empty.");
			AnalyticsManager.eventDrateno("VideoAdShow","","fail");
			callback.onVideoShowFailed(AdErrorCode.ADVERT_ERROR_NO_ADLIST);
			return false;
		}
		
		// Starts at the head of the current order, which sortAdvert may have changed after earlier
		// completed videos.
		String firstAdCode = videoAdList.get(0);
		YLog.d(TAG, "The rewarded video ads list: "+videoAdList.toString() + ", first ad code: "+firstAdCode);
		showVideoAdByChannel(activity, firstAdCode, new Yodo1AdCallback() {
			private int index = 0;
			// Set when event 5 arrives and read when the close is handled; it decides whether
			// onVideoClosed gets true or false.
			private boolean isFinish = false;
			private final JSONObject impressionJsonObject = new JSONObject();
			@Override
			public void onEvent(int eventCode, String advertCode) {
				YLog.d(TAG, "showVideoAd onEvent, event code: " + eventCode + ", ad code: " + advertCode);
				switch (eventCode) {
					case 0:
						// The close decision is deferred 500 ms, so an event 5 that arrives within
						// that window after event 0 still sets isFinish before it is read. new
						// Handler() binds to the looper of the thread that delivers this event.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (isFinish) {
									YLog.d(TAG, "Show [" + advertCode + "] rewarded video ad completely");
									callback.onVideoClosed(true);
									AnalyticsManager.eventDrateno("VideoAdShow","","finish");
									AppsflyerUtils.trackEvent(activity, "Ad_Monetized", advertCode, "finish","video");
								} else {
									YLog.d(TAG, "Show [" + advertCode + "] rewarded video ad incompletely, the ad is skiped");
									callback.onVideoClosed(false);
									AnalyticsManager.eventDrateno("VideoAdShow","","close");
									AppsflyerUtils.trackEvent(activity, "Ad_Monetized", advertCode, "close", "video");
								}
								// The impression hook receives the same JSON object that later
								// gets the close action appended.
								if (adImpressionCallBack != null) {
									adImpressionCallBack.onAdEnd(isFinish, impressionJsonObject, callback);
								}
								AnalyticsManager.appendImpressionAction4Sensor(advertCode, AdvertType.Video, 0,placementId, impressionJsonObject);
							}
						}, 500);

						break;
					// Event 4 leads to onVideoShow; unlike interstitial, no timestamp is recorded
					// because video has no interval check.
					case 4:
						YLog.d(TAG, "Display ["+advertCode+"] rewarded video ad successfully");
						callback.onVideoShow();
						AnalyticsManager.appendImpressionAction4Sensor(advertCode, AdvertType.Video, 4, placementId,impressionJsonObject);
						break;
					case 5:
						isFinish = true;
						AnalyticsManager.appendImpressionAction4Sensor(advertCode, AdvertType.Video, 5,placementId, impressionJsonObject);
						break;
					case 2:
						callback.onVideoClicked();
						AnalyticsManager.appendImpressionAction4Sensor(advertCode, AdvertType.Video, 2, placementId,impressionJsonObject);
						break;
				}
			}

			@Override
			public void onAdError(int errorCode, String errorMsg, String advertCode) {
				AnalyticsManager.appendImpressionAction4Sensor(advertCode, AdvertType.Video, AnalyticsManager.AD_IMPRESSION_FAIL_CODE,placementId, impressionJsonObject);
				// Same single-pass fallback as interstitial: each error moves index one step, and
				// after the last entry fails onVideoShowFailed reports ADVERT_ERROR_LOADED_FAILED.
				if (index < videoAdList.size()-1) {
					index++;
					String nextAdvertCode = videoAdList.get(index);
					YLog.d(TAG, "Show ["+advertCode+"] rewarded video ad failed, will try to play ["+nextAdvertCode+"] rewarded video ad.");
					showVideoAdByChannel(activity, nextAdvertCode, this);
				} else {
					YLog.d(TAG + "No cached rewarded video ads successfully");
					AnalyticsManager.eventDrateno("VideoAdShow","","fail");
					if (callback != null) {
						callback.onVideoShowFailed(AdErrorCode.ADVERT_ERROR_LOADED_FAILED);
					}
				}
			}
		});
		// true means an attempt started; the final result comes through the callback.
		return true;
	}
    
    /**
     * 尝试展示视频广告
     * @param activity
     * @param advertCode
     * @param callback
     */
	private void showVideoAdByChannel(final Activity activity, final String advertCode, final Yodo1AdCallback callback) {
		YLog.d(TAG, "showVideoAdByChannel call ...");
		// Missing adapter, uninitialised video or no cached video each report code 11
		// synchronously, which makes the outer callback try the next code.
		final AdapterAdvertBase adapter = Yodo1AdvertAdapterFactory.getInstance().getAdapters().get(advertCode);
		if (adapter == null) {
			YLog.d(TAG, "Try to show ["+advertCode+"] rewarded video ad failed, the network adapter is not exist.");
			callback.onAdError(11, "the network adapter is not exist", advertCode);
		} else if (!adapter.isVideoInitialized()) {
			callback.onAdError(11, "The video ad initialization is not complete", advertCode);
		} else if (!adapter.videoAdvertIsLoaded(activity)) {
			callback.onAdError(11, "The video ad has not been cached", advertCode);
		}  else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AnalyticsManager.eventDrateno("VideoAdShowChannel",advertCode,"");
					adapter.showVideoAdvert(activity, new Yodo1AdCallback() {
						@Override
						public void onEvent(int eventCode, String advertCode) {
							YLog.d(TAG, "showVideoAdByChannel onEvent, event code: "+eventCode  + ", ad code: "+advertCode);
							callback.onEvent(eventCode, advertCode);
							// Event 5 is what counts a play through showEnd, so sortAdvert's
							// shares for video count only events 5; close (0) starts the preload
							// for the next request.
							if (eventCode == 5) {
								AnalyticsManager.eventDrateno("VideoAdShowResultChannel",advertCode,"finish");
								showEnd(AdvertType.Video, advertCode);
							}else if(eventCode == 0){
								YLog.d(TAG, "[" + advertCode + "] rewarded video ad has been shown, will preloading it again." );
								AnalyticsManager.eventDrateno("VideoAdShowResultChannel",advertCode,"close");
								reloadVideoAdvert(adapter, activity, advertCode);
							} else if(eventCode == 2){
								AnalyticsManager.eventDrateno("VideoAdShowResultChannel",advertCode,"click");
							}
						}

						@Override
						public void onAdError(int errorCode, String errorMsg, String advertCode) {
							YLog.d(TAG, "Show ["+advertCode+"] rewarded video ad failed, ErrorCode: "+errorCode+", ErrorMessage: "+errorMsg);
							callback.onAdError(errorCode, errorMsg, advertCode);
							AnalyticsManager.eventDrateno("VideoAdShowResultChannel",advertCode,"fail");
							// A show error also starts a reload of the same network before the
							// next request.
							reloadVideoAdvert(adapter, activity, advertCode);
						}
					});
				}
			});
		}
	}

	/**
	 * 重新加载视频广告
	 * @param adapterBase
	 * @param activity
	 * @param advertCode
     */
	private void reloadVideoAdvert(final AdapterAdvertBase adapterBase, final Activity activity, final String advertCode) {
		if (!Yodo1NetWorkUtils.isNetworkConnected(activity)) {
			YLog.d(TAG, "Load rewarded video ad failed, the network is unavailable.");
			return;
		}
		// When the static loadAdForTypeMobile flag is false, video is only loaded on a Wi-Fi
		// connection; any other connection type skips the reload.
		if(!Yodo1Advert.loadAdForTypeMobile && Yodo1NetWorkUtils.getConnectedType(activity)!=ConnectivityManager.TYPE_WIFI) {
			YLog.d(TAG, "Load rewarded video ad failed, ads are no longer requested in non-wifi state.");
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!adapterBase.isVideoInitialized()) {
					return;
				}

				if (!adapterBase.videoAdvertIsLoaded(activity)) {
					AnalyticsManager.eventDrateno("VideoAdReloadChannel",advertCode,"");
					final long requestStartTime = System.currentTimeMillis();
					adapterBase.reloadVideoAdvert(activity, new Yodo1ReloadCallback() {
						@Override
						public void onReloadSuccess(String advertCode) {
							YLog.d(TAG, "Load ["+advertCode+"] rewarded video ad successfully");

							long loadTime = System.currentTimeMillis() - requestStartTime;
							AnalyticsManager.eventDrateno("VideoAdReloadResultChannel",advertCode,"success");
							AnalyticsManager.trackAdRequest(advertCode, AdvertType.Video, AnalyticsManager.AdResult.SUCCESS, loadTime);
						}

						@Override
						public void onReloadFailed(int errorCode, int adErrorCode, String adErrorMsg, String advertCode) {
							YLog.d(TAG, "Load ["+advertCode+"] rewarded video ad failed, ErrorCode: "+adErrorCode+", ErrorMessage: "+adErrorMsg);
							long loadTime = System.currentTimeMillis() - requestStartTime;
							AnalyticsManager.eventDrateno("VideoAdReloadResultChannel",advertCode,"fail");
							Yodo1ReportErrorHelper.getInstance().errorCollection(activity, advertCode, errorCode, adErrorCode, adErrorMsg, AdvertType.Video);

							AnalyticsManager.trackAdRequest(advertCode, AdvertType.Video, AnalyticsManager.AdResult.FAIL, loadTime);
						}
					});
				} else {
					YLog.d(TAG, "[" + advertCode + "] rewarded video ad has been loaded, don't need to reload it again.");
				}
			}
		});
	}
    
    /**
     * 判断视频是否已缓存
     * @param activity
     * @return
     */
	public boolean videoAdIsLoaded(Activity activity) {
		YLog.d(TAG, "videoAdIsLoaded call ...");
		// Unlike the interstitial check, being offline returns false before the list is scanned,
		// so no reloads start while offline.
		if(!Yodo1NetWorkUtils.isNetworkConnected(activity)) {
			YLog.d(TAG, "No cached rewarded video ads, the network is unavailable.");
			return false;
		}
		if (videoAdList.size() == 0) {
			YLog.d(TAG, "No cached rewarded video ads, ad list is empty.");
			return false;
		}
		// Returns at the first initialised, cached entry; each initialised entry ahead of it that
		// has no cached video gets a reload started.
		for (int i = 0; i < videoAdList.size(); i++) {
			String advertCode = videoAdList.get(i);
			YLog.d(TAG, "adverts_video advertCode :  " + advertCode);
        	AdapterAdvertBase adapter = Yodo1AdvertAdapterFactory.getInstance().getAdapters().get(advertCode);
        	if (adapter == null) {
				YLog.d(TAG, "Try to load ["+advertCode+"] rewarded video ad failed, the network adapter is not exist.");
			} else if (!adapter.isVideoInitialized()) {
				// not initialized yet, skip this adapter
			} else if (!adapter.videoAdvertIsLoaded(activity)) {
				YLog.d(TAG,"["+advertCode+"] rewarded video ad preloading failed, will reload it again.");
				reloadVideoAdvert(adapter,activity, advertCode);
			} else {
				YLog.d(TAG,"["+advertCode+"] rewarded video ad has been loaded");
				return true;
        	}
		}
		return false;
	}
    
    /**
     * 设置Banner位置
     * @param align
     */
    public void SetBannerAlign(Activity activity, int align) {
		setBannerAlign(activity, align);
	}

	/**
	 * Applies the alignment to each initialised banner adapter in the list, each on the UI thread,
	 * because the helper does not record which network is currently on screen.
	 */
	public void setBannerAlign(final Activity activity, final int align) {
    	YLog.d(TAG, "setBannerAlign call ...");
        for (int i = 0; i < bannerAdList.size(); i++) {
			final String advertCode = bannerAdList.get(i);
			final AdapterAdvertBase adapter = Yodo1AdvertAdapterFactory.getInstance().getAdapters().get(advertCode);
			if (adapter == null) {
				YLog.d(TAG, "Try to set ["+advertCode+"] banner ad align failed, the network adapter is not exist.");
			} else if (!adapter.isBannerInitialized()) {
				// not initialized yet, skip this adapter
			} else {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter.setBannerAlign(activity, align);
					}
				});
        	}
		}
	}

	/**
	 * Set by hideBanner1 and removeBanner1 and cleared by showBanner; the rotation tick in
	 * showBanner checks it to stop cycling to the next network.
	 */
	private boolean isDismissBanner = false;
	/**
     * 展示Banner显示广告
     */
    public void ShowBanner(Activity activity, BannerCallback callback) {
    	showBanner(activity, callback);
	}

	public void showBanner(final Activity activity, final BannerCallback callback) {
    	showBanner(activity, "default", callback);
	}

	/**
	 * Placement failure returns before the show event is logged and before any banner is hidden;
	 * every other failure path below is reached only after the current banner has been hidden.
	 */
	public void showBanner(final Activity activity, String placementId, final BannerCallback callback) {
		if(!YOnlineConfigUtils.isValidityPlacement(Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd, placementId)) {
			AnalyticsManager.eventDrateno("BannerAdShow","","fail");
			callback.onBannerShowFailed(AdErrorCode.ADVERT_ERROR_INVALID_PLACEMENT);
			return;
		}

		YLog.d(TAG, "showBannerAd call ...");		
		
		// Hides every listed network's banner first, so a new show request never leaves two
		// banners on screen.
		hideBanner(activity);

		AnalyticsManager.eventDrateno("BannerAdShow","","");
		// Clearing the flag re-enables rotation that an earlier hideBanner1 or removeBanner1 had
		// stopped.
		isDismissBanner = false;
    	if (!Yodo1NetWorkUtils.isNetworkConnected(activity)) {
    		YLog.d(TAG, "Show banner ad failed, the network is unavailable.");
    		AnalyticsManager.eventDrateno("BannerAdShow","","fail");
			callback.onBannerShowFailed(AdErrorCode.ADVERT_ERROR_NETWORK);
			return;
		}
    	if (bannerAdList.size() == 0) {
			YLog.d(TAG, "Show banner ad failed, ad list is empty.");

			AnalyticsManager.eventDrateno("BannerAdShow","","fail");
			callback.onBannerShowFailed(AdErrorCode.ADVERT_ERROR_NO_ADLIST);
			return;
		}
		// The switching cycle is used as the postDelayed delay in milliseconds between a banner's
		// display and the rotation tick.
		final long interval = YOnlineConfigUtils.getSwitchingCycle();
		final String advertCode = bannerAdList.get(0);
		YLog.d(TAG, "The banner ads list: "+bannerAdList.toString() + ", first ad code: "+advertCode);

		showBannerAdByChannel(activity, advertCode, interval, new Yodo1AdCallback() {
			// index tracks the position in bannerAdList, time the last display, and
			// disPlaySuccessful whether a banner was shown and rotated since the last restart from
			// the head.
			private int index = 0;
			private long time = 0;
			private boolean disPlaySuccessful = false;
			final JSONObject impressionJsonObj = new JSONObject();

			@Override
			public void onEvent(int eventCode, String advertCode) {
				YLog.d(TAG, "ShowBanner onEvent, event code: "+eventCode+ ", ad code: "+advertCode);
				switch (eventCode) {
					// A close from the network hides every listed banner and reports it, but does
					// not stop a rotation tick already scheduled.
					case 0:
						callback.onBannerClosed();
						hideBanner(activity);
						AnalyticsManager.appendImpressionAction4Sensor(advertCode,AdvertType.Banner,0,placementId,impressionJsonObj);
						break;

					// Event 6 is forwarded by showBannerAdByChannel at the moment the network
					// displays a banner, so onBannerShow fires once per displayed banner,
					// including rotations.
					case 6:
						YLog.d(TAG, "Show ["+ advertCode +"] banner ad successfully");
						AnalyticsManager.eventDrateno("BannerAdShow", "", "success");
						time = System.currentTimeMillis();
						YLog.d(TAG, "Time1 == " + time + "   " + advertCode);
						callback.onBannerShow();
						break;
					// Event 4 here is the delayed rotation tick, not the network's display event.
					// Rotation stops when the banner was dismissed, or when the list holds one
					// entry so that banner stays up.
					case 4:
						if (isDismissBanner) {
							YLog.d(TAG,"Banner广告隐藏或者关闭  中止循环");
							return;
						}
						if (bannerAdList.size() == 1) {
							YLog.d(TAG, "Banner列表唯一  中止循环");
							return;
						}
						disPlaySuccessful = true;
						YLog.d(TAG, "Time2 == " + System.currentTimeMillis() + "   " + advertCode);
						YLog.d(TAG, "Time3 == " + (System.currentTimeMillis() - time) + "   " + advertCode);
						YLog.d(TAG, "Banner正常播放  advertCode == " + advertCode);
						String nextAdvertCode;
						// Rotation wraps. Example with [a, b, c]: ticks move a to b (index 1) and
						// b to c (index 2); the tick on c resets index to 0 and shows a again.
						if (index < bannerAdList.size() - 1) {
							index++;
							nextAdvertCode = bannerAdList.get(index);
							YLog.d(TAG, "[" +advertCode + "] banner ad has been shown, will try to play ["+nextAdvertCode+"] banner ad." );
						} else {
							index = 0;
							nextAdvertCode = bannerAdList.get(index);
							YLog.d(TAG, "All banner ads are played finish, in one loop, the ad code: "+nextAdvertCode);
						}
						hideBanner(activity);
						showBannerAdByChannel(activity, nextAdvertCode, interval, this);
						AnalyticsManager.appendImpressionAction4Sensor(advertCode,AdvertType.Banner,4,placementId,impressionJsonObj);
						break;
					case 2:
						callback.onBannerClicked();
						AnalyticsManager.appendImpressionAction4Sensor(advertCode,AdvertType.Banner,2,placementId,impressionJsonObj);
						break;
					case 5:
						AnalyticsManager.appendImpressionAction4Sensor(advertCode,AdvertType.Banner,5,placementId,impressionJsonObj);
						break;
				}
			}

			@Override
			public void onAdError(int errorCode, String errorMsg, String advertCode) {
				AnalyticsManager.appendImpressionAction4Sensor(advertCode,AdvertType.Banner,AnalyticsManager.AD_IMPRESSION_FAIL_CODE,placementId,impressionJsonObj);
				Yodo1ReportErrorHelper.getInstance().errorCollection(activity, advertCode, errorCode, 0, errorMsg, AdvertType.Banner);
				// On error the next entry is tried; after the last one, the loop restarts from the
				// head only if a rotation had succeeded. Example with [a, b, c]: a shows and ticks
				// to b, b fails, c fails, so a is tried again; if a never displayed, the failure
				// is reported instead.
				if (index < bannerAdList.size()-1) {
					index++;
					String nextAdvertCode = bannerAdList.get(index);
					YLog.d(TAG, "Show ["+advertCode+"] banner ad failed, will try to play ["+nextAdvertCode+"] banner ad.");
					showBannerAdByChannel(activity, nextAdvertCode, interval, this);
				} else {
					YLog.d(TAG, "Show all banner ads failed...");
					if(disPlaySuccessful){
						disPlaySuccessful = false;
						index = 0;
						String nextAdvertCode = bannerAdList.get(index);
						hideBanner(activity);
						YLog.d(TAG, "Will try to play ["+nextAdvertCode+"] banner ad.");
						showBannerAdByChannel(activity, nextAdvertCode, interval, this);
					}else {
						AnalyticsManager.eventDrateno("BannerAdShow", "", "fail");
						callback.onBannerShowFailed(AdErrorCode.ADVERT_ERROR_LOADED_FAILED);
					}
				}
			}
		});
    }
    
    /**
     * 尝试展示Banner广告
     * @param activity
     * @param advertCode
     * @param interval	Banner显示时间，单位毫秒
     * @param callback
     */
	private void showBannerAdByChannel(final Activity activity, final String advertCode,final long interval, final Yodo1AdCallback callback) {
		// Missing adapter, uninitialised banner or no loaded banner report code 0 synchronously,
		// which drives the caller's fallback at once.
		YLog.d(TAG, "showBannerAdByChannel call ..." + advertCode);
		AnalyticsManager.eventDrateno("BannerAdShowChannel",advertCode,"");
    	final AdapterAdvertBase adapter = Yodo1AdvertAdapterFactory.getInstance().getAdapters().get(advertCode);
    	if (adapter == null) {
    		YLog.d(TAG, "Try to show ["+advertCode+"] banner ad failed, the network adapter is not exist.");
    		AnalyticsManager.eventDrateno("BannerAdShowChannel",advertCode,"fail");
    		callback.onAdError(0, "the network adapter is not exist", advertCode);
		} else if (!adapter.isBannerInitialized()) {
    		callback.onAdError(0, "The banner ad initialization is not complete", advertCode);
		} else if (!bannerIsLoaded(advertCode)) {
    		YLog.d(TAG, "Try to show ["+advertCode+"] banner ad failed, no cached ads.");
    		AnalyticsManager.eventDrateno("BannerAdShowChannel",advertCode,"fail");
			callback.onAdError(0, "no cached banner ads", advertCode);
		} else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adapter.showBanner(activity, new Yodo1AdCallback() {
						@Override
						public void onEvent(int eventCode, String advertCode) {
							YLog.d(TAG, "onEvent, event code: "+eventCode+", ad code: "+advertCode);
							switch (eventCode) {
								// On the network's display: count the play, forward event 6 at
								// once and forward event 4 after the interval to drive rotation.
								// The Handler is created inside the UI-thread runnable, so the
								// tick runs on the UI thread.
								case 4:
									showEnd(AdvertType.Banner, advertCode);
									AnalyticsManager.eventDrateno("BannerAdShowChannel",advertCode,"success");
									callback.onEvent(6, advertCode);
									YLog.d(TAG, "showBannerAdByChannel 切换时间 = " + interval);
									new Handler().postDelayed(new Runnable() {

										@Override
										public void run() {
											callback.onEvent(4, advertCode);
										}
									}, interval);
									break;
								case 2:
									AnalyticsManager.eventDrateno("BannerAdShowChannel",advertCode,"click");
									callback.onEvent(2, advertCode);
									break;
								case 0:
									callback.onEvent(0, advertCode);
									break;
							}
						}

						@Override
						public void onAdError(int errorCode, String errorMsg, String advertCode) {
							YLog.d(TAG, "Show ["+advertCode+"] banner ad failed, ErrorCode: "+errorCode+", ErrorMessage: "+errorMsg);
							AnalyticsManager.eventDrateno("BannerAdShowChannel",advertCode,"fail");
							callback.onAdError(0, errorMsg, advertCode);
						}
					});
				}
			});
		}
	}

	/**
	 * Loaded state comes only from the adapter's hasLoadBanner; an unknown code counts as not
	 * loaded.
	 */
	private boolean bannerIsLoaded(final String advertCode) {
    	AdapterAdvertBase adapter = Yodo1AdvertAdapterFactory.getInstance().getAdapters().get(advertCode);
    	if (adapter != null) {
			return adapter.hasLoadBanner();
    	}else {
    		return false;
    	}
    }
    
    /**
     * 判断banner是否有可用的缓存，如果有，则在使用banner的时候直接显示出来
     * @param activity
     * @return
     */
    public boolean bannerAdIsLoaded(Activity activity) {
    	// Checks entries in order and returns true at the first initialised adapter with a loaded
    	// banner; unlike the interstitial and video checks it starts no reloads.
    	if (bannerAdList.size() == 0) {
			YLog.d(TAG, "No cached banner ads, ad list is empty.");
			return false;
		}
    	for (int i = 0; i < bannerAdList.size(); i++) {
			String advertCode = bannerAdList.get(i);
			AdapterAdvertBase adapter = Yodo1AdvertAdapterFactory.getInstance().getAdapters().get(advertCode);
			if (adapter == null) {
				YLog.d(TAG, "Try to load ["+advertCode+"] banner ad failed, the network adapter is not exist.");
			} else if (!adapter.isBannerInitialized()) {
				YLog.d(TAG, "["+advertCode+"] banner ad not been initialized" );
			} else if(adapter.hasLoadBanner()){
				YLog.d(TAG, "["+advertCode+"] banner ad has been loaded");
				return true;
			}else {
				YLog.d(TAG, "["+advertCode+"] banner ad not been cached" );
			}
    	}
    	return false;
    }
	
	public void RemoveBanner1(Activity activity) {
		removeBanner1(activity);
	}
	
	/**
	 * Setting the dismiss flag before removing makes a pending rotation tick stop; plain
	 * removeBanner leaves the flag alone, so a tick already scheduled can still show the next
	 * banner.
	 */
	public void removeBanner1(Activity activity) {
		isDismissBanner = true;
		removeBanner(activity);
	}
	
	public void HideBanner1(Activity activity) {
		hideBanner1(activity);
	}
	
	public void hideBanner1(Activity activity) {
		isDismissBanner = true;
		hideBanner(activity);
	}
    
	public void RemoveBanner(Activity activity) {
		removeBanner(activity);
	}
    /**
     * 移除Banner
     * @param activity
     */
	public void removeBanner(final Activity activity) {
		YLog.d(TAG, "removeBannerAd call ...");
		for (int i = 0; i < bannerAdList.size(); i++) {
			final String advertCode = bannerAdList.get(i);
			AdapterAdvertBase adapter = Yodo1AdvertAdapterFactory.getInstance().getAdapters().get(advertCode);
			if (adapter != null) {
				adapter.removeBanner(activity);
			}
		}
	}
    
    /**
     * 隐藏Banner
     * @param activity
     */
	public void HideBanner(Activity activity) {
		hideBanner(activity);
	}
	
	/**
	 * Hides every listed adapter's banner; this does not set the dismiss flag, so rotation
	 * continues unless hideBanner1 is used.
	 */
	public void hideBanner(Activity activity) {
		YLog.d(TAG, "hideBanner call ...");
    	for (int i = 0; i < bannerAdList.size(); i++) {
			String advertCode = bannerAdList.get(i);
			AdapterAdvertBase adapter = Yodo1AdvertAdapterFactory.getInstance().getAdapters().get(advertCode);
			if (adapter != null) {
				adapter.hideBanner(activity);
			}
		}
	}

    /**
     * 显示原生广告
     * @param activity
     * @param percentageX
     * @param percentageY
     * @param percentageWidth
     * @param percentageHeight
     * @param callback
     */
    public boolean showNativeAd(final Activity activity, final float percentageX, final float percentageY, final float percentageWidth, final float percentageHeight,final NativeCallback callback) {
    	YLog.d(TAG, "showNative call ...");
    	return showNativeAd(activity,"default", percentageX, percentageY, percentageWidth, percentageHeight, callback);
	}

	/**
	 * The four percentages are passed through unchanged to the adapter's showNativeAdvert; this
	 * method does not check their range.
	 */
	public boolean showNativeAd(final Activity activity, String placementId, final float percentageX, final float percentageY, final float percentageWidth, final float percentageHeight,final NativeCallback callback) {
		AnalyticsManager.eventDrateno("NativeAdShow","","");
		if(!YOnlineConfigUtils.isValidityPlacement(Yodo1OnlineConfigAgent.AdvertType.Platform_NativeAd, placementId)) {
			AnalyticsManager.eventDrateno("NativeAdShow","","fail");
			callback.onNativeShowFailed(AdErrorCode.ADVERT_ERROR_INVALID_PLACEMENT);
			return false;
		}

		if(!Yodo1NetWorkUtils.isNetworkConnected(activity)) {
			YLog.d(TAG, "Show native ad failed, the network is unavailable.");
			AnalyticsManager.eventDrateno("NativeAdShow","","fail");
			callback.onNativeShowFailed(AdErrorCode.ADVERT_ERROR_NETWORK);
			return false;
		}
		if(nativeAdList.size()==0){
			YLog.d(TAG, "Show native ad failed, native ad list is null.");
			AnalyticsManager.eventDrateno("NativeAdShow","","fail");
			callback.onNativeShowFailed(AdErrorCode.ADVERT_ERROR_NO_ADLIST);
			return false;
		}

		// Same interval rule as interstitial but with the native interval and nativeShowTimes,
		// which only event 4 updates.
		long interval = YOnlineConfigUtils.getNativeAdvertInterstitial();
		if (System.currentTimeMillis() - nativeShowTimes < interval) {
			YLog.d("Show native ad failed, ad interval not completed.");
			AnalyticsManager.eventDrateno("NativeAdShow","","fail");
			callback.onNativeShowFailed(AdErrorCode.ADVERT_ERROR_MISS_INTERVAL);
			return false;
		}
		
		final String firstAdCode = nativeAdList.get(0);
		YLog.d(TAG, "The native ads list: "+nativeAdList.toString() + ", first ad code: "+firstAdCode);
		
		// Unlike the other types, the native path tries each code whether or not its adapter
		// reports native as initialised or loaded; only a missing adapter is skipped locally.
		showNativeByChannel(activity, firstAdCode, percentageX, percentageY, percentageWidth, percentageHeight, new Yodo1AdCallback() {
			private int index = 0;
			@Override
			public void onEvent(int eventCode, String advertCode) {
				YLog.d("showNativeAd onEvent, event code: "+eventCode + ", advert code: "+advertCode);
				// Event 4 restarts the interval and reports onNativeShow, 0 reports a close, 2 a
				// click; other codes are ignored.
				switch (eventCode) {
					case 4:
						nativeShowTimes = System.currentTimeMillis();
						callback.onNativeShow();
						YLog.d(TAG, "Display ["+advertCode+"] native(原生广告) ad successfully");
						break;
					case 0:
						callback.onNativeClosed();
						AnalyticsManager.eventDrateno("NativeAdShow","","close");
						break;
					case 2:
						callback.onNativeClicked();
						AnalyticsManager.eventDrateno("NativeAdShow","","click");
						break;
				}
			}

			@Override
			public void onAdError(int errorCode, String errorMsg, String advertCode) {
				// Single-pass fallback as for the other types; after the last entry fails
				// onNativeShowFailed reports ADVERT_ERROR_LOADED_FAILED.
				if (index < nativeAdList.size()-1) {
					index++;
					String nextAdvertCode = nativeAdList.get(index);
					YLog.d(TAG, "Show ["+advertCode+"] native(原生广告) ad failed, will try to play ["+nextAdvertCode+"] native ad.");
					showNativeByChannel(activity, nextAdvertCode, percentageX, percentageY, percentageWidth, percentageHeight, this);
				} else {
					YLog.d(TAG + "No cached native ads successfully");
					AnalyticsManager.eventDrateno("NativeAdShowChannel","","fail");
					if (callback != null) {
						callback.onNativeShowFailed(AdErrorCode.ADVERT_ERROR_LOADED_FAILED);
					}
				}
			}
		});
		//目前显示原生广告一律返回true
		return true;
	}

	/**
	 * Only a missing adapter fails locally, with code 2; initialisation and cache state are left
	 * to the adapter's showNativeAdvert.
	 */
	private void showNativeByChannel(final Activity activity, final String advertCode, final float percentageX, final float percentageY, final float percentageWidth, final float percentageHeight, final Yodo1AdCallback callback) {
		final AdapterAdvertBase adapter = Yodo1AdvertAdapterFactory.getInstance().getAdapters().get(advertCode);
		if (adapter == null) {
			YLog.d(TAG, "Try to show [" + advertCode + "] native ad failed, the network adapter is not exist.");
			callback.onAdError(2, "the network adapter is not exist", advertCode);
		} else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AnalyticsManager.eventDrateno("NativeAdShowChannel",advertCode,"");
					adapter.showNativeAdvert(activity, percentageX, percentageY, percentageWidth, percentageHeight, new Yodo1AdCallback() {
						@Override
						public void onEvent(int eventCode, String advertCode) {
							YLog.d(TAG, "showNativeByChannel onEvent, event code: "+eventCode  + ", ad code: "+advertCode);
							// Plays are counted through showEnd on close (0), followed by a
							// preload; display (4) and click (2) are only forwarded.
							switch (eventCode) {
								case 0:
									AnalyticsManager.eventDrateno("NativeAdShowResultChannel",advertCode,"close");
									callback.onEvent(0, advertCode);
									showEnd(AdvertType.Native, advertCode);
									reloadNativeAdvert(adapter, activity, advertCode);
									break;
								case 2:
									AnalyticsManager.eventDrateno("NativeAdShowResultChannel",advertCode,"click");
									callback.onEvent(2, advertCode);
									break;
								case 4:
									callback.onEvent(4, advertCode);
									break;
							}
						}

						@Override
						public void onAdError(int errorCode, String errorMsg, String advertCode) {
							YLog.d(TAG, "Show ["+advertCode+"] native(原生广告) ad failed, ErrorCode: "+errorCode+", ErrorMessage: "+errorMsg);
							AnalyticsManager.eventDrateno("NativeAdShowResultChannel",advertCode,"fail");
							callback.onAdError(2, errorMsg, advertCode);

							reloadNativeAdvert(adapter, activity, advertCode);
						}
					});
				}
			});
		}
	}
    
    /**
     * 判断原生广告是否已经准备好
     * @param activity
     * @return
     */
	public boolean nativeAdIsLoaded(Activity activity) {
		// Scans the whole list instead of stopping at the first hit: each cached network sets the
		// result true and every adapter without a cached ad gets a reload, without checking native
		// initialisation.
		if (nativeAdList.size() == 0) {
			YLog.d(TAG, "No cached native ads, ad list is empty.");
			return false;
		}
		boolean isLoaded = false;
		for (int i = 0; i < nativeAdList.size(); i++) {
			String advertCode = nativeAdList.get(i);
			AdapterAdvertBase adapter = Yodo1AdvertAdapterFactory.getInstance().getAdapters().get(advertCode);
			if (adapter != null) {
				if (adapter.nativeAdvertIsLoaded(activity)) {
					YLog.d(TAG, "[" + advertCode + "] native(原生广告) ad has been loaded, don't need to reload it again.");
					isLoaded = true;
				} else {
					YLog.d(TAG, "[" + advertCode + "] native(原生广告) ad preloading failed, will reload it again.");
					reloadNativeAdvert(adapter, activity, advertCode);
				}
			}
		}
		return isLoaded;
	}
	/**
	 * 重新加载原生广告
	 * @param adapterBase
	 * @param activity
	 * @param advertCode
     */
	private void reloadNativeAdvert(final AdapterAdvertBase adapterBase, final Activity activity, final String advertCode) {
		// No network, initialisation or cache check: every call logs the request and asks the
		// adapter to reload on the UI thread.
		AnalyticsManager.eventDrateno("NativeAdReloadResultChannel",advertCode,"");
    	YLog.d(TAG, "reloadNativeAdvert: "+advertCode);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapterBase.reloadNativeAdvert(activity, new Yodo1ReloadCallback() {
					@Override
					public void onReloadSuccess(String advertCode) {
						YLog.d(TAG, "Load ["+advertCode+"] native ad successfully");
						AnalyticsManager.eventDrateno("NativeAdReloadResultChannel",advertCode,"success");
					}

					@Override
					public void onReloadFailed(int errorCode, int adErrorCode, String adErrorMsg, String advertCode) {
						YLog.d(TAG, "Load ["+advertCode+"] native ad failed, ErrorCode: "+adErrorCode+", ErrorMessage: "+adErrorMsg);
						AnalyticsManager.eventDrateno("NativeAdReloadResultChannel",advertCode,"fail");
						Yodo1ReportErrorHelper.getInstance().errorCollection(activity, advertCode, errorCode, adErrorCode, adErrorMsg, AdvertType.Native);
					}
				});
			}
		});

	}
    
    /**
     * 移除原生广告
     * @param activity
     */
	public void removeNativeAd(Activity activity) {
		// Removes native ads on every listed adapter present in the factory, since the displayed
		// one is not recorded.
		for (int i = 0; i < nativeAdList.size(); i++) {
			String advertCode = nativeAdList.get(i);
			AdapterAdvertBase adapter = Yodo1AdvertAdapterFactory.getInstance().getAdapters().get(advertCode);
			if (adapter != null) {
				adapter.removeNativeAdvert(activity);
			}
		}
	}

	/**
	 * Filters the splash config to codes with an adapter, applies the first-launch threshold, then
	 * orders codes by comparing each one's past display share with its configured share.
	 */
	private void initSplashAds(Context context) {
		if(YOnlineConfigUtils.isTrunOnYodo1Ads(Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd) == false) {
			YLog.d(TAG, "Initialize splash failed, the switch is turn off.");
			return;
		}
		List<AdsConfigEntity> adList = Yodo1OnlineConfigAgent.getAdsControl(Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd);
		// Removal runs backwards so deleting index i does not shift entries not yet visited.
		for (int i = adList.size()-1; i>=0; i--) {
			String advertCode = adList.get(i).getAdvertCode();
			AdapterAdvertBase adapter = Yodo1AdvertAdapterFactory.getInstance().getAdapters().get(advertCode);
			if(adapter == null){
				adList.remove(i);
			}
		}

		if(adList.size() == 0){
			YLog.d(TAG, "Init splash ad failed, SplashAdControl is empty.");
			return;
		}

		// The stored launch counter is incremented and saved before the threshold check, so
		// launches that show no splash still count. Example: threshold 3 gives launch counts 1 and
		// 2 returning here, and launch 3 proceeds because 3 > 3 is false.
		int launchTimes = Yodo1SharedPreferences.getInt(context, "Platform_SplashAdShowFirstTimes") + 1;
		String showFirstTime =Yodo1OnlineConfig.getInstance().getConfigParam("Platform_SplashAdShowFirstTimes", "1");
		int firstShowLaunch = Integer.parseInt(showFirstTime);
		Yodo1SharedPreferences.put(context, "Platform_SplashAdShowFirstTimes", launchTimes);

		if(firstShowLaunch > launchTimes){
			YLog.d(TAG,"第"+firstShowLaunch+"次启动开始展示开屏广告");
			return;
		}

		List<String> priorityList = new ArrayList<String>();
		List<String> behindList = new ArrayList<String>();
		splashShowAllTimes = Yodo1SharedPreferences.getInt(context,"Platform_SplashAdShowAllTimes");
		// Sum of all configured ratios; each one must parse as an integer.
		int splashTotal = 0;
		for (int i = 0; i < adList.size(); i++) {
			// Ratios here must be integer strings, unlike the float ratios accepted by
			// initAdvertList. An empty ratio counts as no share.
			int showTimes = TextUtils.isEmpty(adList.get(i).getRatio()) ? 0 : Integer.parseInt(adList.get(i).getRatio());
			splashTotal+=showTimes;
		}
		// With no recorded displays every code goes to the front in config order. Example with
		// ratios 2 and 1, total 3, 3 displays: counts a=3, b=0 give a 1.0 >= 0.667 (behind) and b
		// 0 < 0.333 (priority), so the order is [b, a].
		for (int i = 0; i < adList.size(); i++) {
			if(splashShowAllTimes == 0){
				priorityList.add(adList.get(i).getAdvertCode());
			}else {
				String adCode = adList.get(i).getAdvertCode();
				int showTimesLocal = Yodo1SharedPreferences.getInt(context, adList.get(i).getAdvertCode().toLowerCase());
				float ratioLocal = (float) showTimesLocal / splashShowAllTimes;
				int showTimesOnline = TextUtils.isEmpty(adList.get(i).getRatio()) ? 0 : Integer.parseInt(adList.get(i).getRatio());
				float ratioOnline = (float) showTimesOnline /splashTotal;
				if (ratioLocal < ratioOnline) {
					priorityList.add(adCode);
				} else {
					behindList.add(adCode);
				}
			}
		}

		// Priority codes keep their config order, followed by the rest in config order.
		splashAdList.addAll(priorityList);
		splashAdList.addAll(behindList);

		YLog.d(TAG, "The Splash ads list: "+splashAdList.toString());
	}
	/**
	 * Only an empty list is checked; there is no placement or network check, and true means the
	 * first attempt has started.
	 */
	public boolean showSplashAd(final Activity activity, final SplashCallback callback) {
		YLog.d(TAG, "showSplashAd call ...");
		if(this.splashAdList.size()==0) {
			YLog.d(TAG, "Show splash ads is failed, ad list is empty.");
			callback.onSplashShowFailed(AdErrorCode.ADVERT_ERROR_NO_ADLIST);
			return false;
		}
		
		final String advertCode = splashAdList.get(0);

		YLog.d(TAG, "showSplashAdByChannel: "+advertCode);
		showSplashAdByChannel(activity, advertCode, new Yodo1AdCallback() {
			private int index = 0;
			@Override
			public void onEvent(int eventCode, String advertCode) {
				YLog.d(TAG, "showSplashAdByChannel: eventCode" + eventCode+" advertCode:"+advertCode);
				// Event 4 reports the show and updates the counts; 0 and 2 report close and click;
				// 1, 6 and any other code call onSplashShowFailed, with ADVERT_ERROR_UNKNOW for
				// unlisted codes.
				switch (eventCode) {
					case 4:
						YLog.d(TAG, "Show [" + advertCode + "] Splash ad successfully");
						callback.onSplashShow();

						// Per-code and total display counts are saved in shared preferences so the
						// next initSplashAds can rebalance the order.
						int showTimesLocal = Yodo1SharedPreferences.getInt(activity, advertCode.toLowerCase());
						Yodo1SharedPreferences.put(activity, advertCode.toLowerCase(), showTimesLocal+1);

						Yodo1SharedPreferences.put(activity, "Platform_SplashAdShowAllTimes",splashShowAllTimes+1);
						break;
					case 0:
						callback.onSplashClosed();
						break;
					case 2:
						callback.onSplashClicked();
						break;
					case 1:
						callback.onSplashShowFailed(AdErrorCode.ADVERT_ERROR_NO_SUPPORT);
						break;
					case 6:
						callback.onSplashShowFailed(AdErrorCode.ADVERT_ERROR_LOADED_FAILED);
						break;
					default:
						callback.onSplashShowFailed(AdErrorCode.ADVERT_ERROR_UNKNOW);
						break;
				}
			}

			@Override
			public void onAdError(int errorCode, String errorMsg, String advertCode) {
				Yodo1ReportErrorHelper.getInstance().errorCollection(activity, advertCode, errorCode, 0, errorMsg, AdvertType.Splash);
				// Tries the next splash code on each error; after the last one onSplashShowFailed
				// reports ADVERT_ERROR_LOADED_FAILED.
				if (index < splashAdList.size() - 1) {
					index++;
					String nextAdvertCode = splashAdList.get(index);
					YLog.d(TAG, "Show [" + advertCode + "] Splash ad failed, will try to play [" + nextAdvertCode + "] interstitial ad.");
					showSplashAdByChannel(activity, nextAdvertCode, this);
				} else {
					YLog.d(TAG, "Show all Splash ads failed...");
					callback.onSplashShowFailed(AdErrorCode.ADVERT_ERROR_LOADED_FAILED);
				}
			}
		});
		return true;
	}

	/**
	 * Only adapter existence is checked; a missing adapter reports code 11 synchronously, and all
	 * else is delegated to the adapter on the UI thread.
	 */
	private void showSplashAdByChannel(final Activity activity, final String advertCode, final Yodo1AdCallback callback) {
		YLog.d(TAG, "showSplashAdByChannel call ...");
    	final AdapterAdvertBase adapter = Yodo1AdvertAdapterFactory.getInstance().getAdapters().get(advertCode);
    	if (adapter == null) {
    		YLog.d(TAG, "Try to show ["+advertCode+"] splash ad failed, the network adapter is not exist.");
			callback.onAdError(11, "the network adapter is not exist", advertCode);

		}
    	else {
    		activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adapter.showSplashAdvert(activity, new Yodo1AdCallback() {
                    @Override
                    public void onEvent(int eventCode, String advertCode) {
                    	YLog.d(TAG, "showSplashAdByChannel onEvent, event code: "+eventCode+", ad code: " + advertCode);
                    	callback.onEvent(eventCode, advertCode);
                    }

                    @Override
                    public void onAdError(int errorCode, String errorMsg, String advertCode) {
                    	YLog.d(TAG, "Show ["+advertCode+"] splash ad failed, ErrorCode " + errorCode + ", ErrorMessage: " + errorMsg);
                    	callback.onAdError(errorCode, errorMsg, advertCode);
                }
            }
            		    );
				}
			});
		}
	}
	
	/**
	 * 广告结束回调
	 * @param advertType
	 * @param adCode
	 */
	private void showEnd(AdvertType advertType, String adCode) {
		// Increments the type's total and the matching bean's count, then re-sorts that type's
		// list; splash plays are not counted here.
		YLog.d(TAG, "showEnd call ...");
		// Codes are lowercased before comparison, so only beans whose stored code is lowercase get
		// their count increased.
		adCode = adCode.toLowerCase();
		
		if (advertType == AdvertType.Interstitial) {
			interstitialPlayTimes++;
			YLog.d(TAG, "Interstitial总共播放了"+interstitialPlayTimes+"次");
			for (int i = 0; i < interstitialAdBeans.size(); i++) {
				if (!TextUtils.isEmpty(interstitialAdBeans.get(i).advertCode) && interstitialAdBeans.get(i).advertCode.equals(adCode)) {
					interstitialAdBeans.get(i).playedTimes++;
					YLog.d(TAG, "当前["+adCode+"]播放了"+interstitialAdBeans.get(i).playedTimes+"次");
				}
			}
			sortAdvert(interstitialAdBeans, interstitialAdList, interstitialPlayTimes);
		}else if (advertType == AdvertType.Video) {
			videoPlayTimes++;
			YLog.d(TAG, "Video总共播放了" + videoPlayTimes + "次");
			for (int i = 0; i < videoAdBeans.size(); i++) {
				if (!TextUtils.isEmpty(videoAdBeans.get(i).advertCode) && videoAdBeans.get(i).advertCode.equals(adCode)) {
                videoAdBeans.get(i).playedTimes++;
					YLog.d(TAG, "当前["+adCode+"]播放了" + videoAdBeans.get(i).playedTimes+"次");
				}
			}
			sortAdvert(videoAdBeans, videoAdList, videoPlayTimes);
		} else if(advertType == AdvertType.Banner) {
			bannerPlayTimes ++;
			YLog.d(TAG, "Banner总共播放了"+bannerPlayTimes+"次");
			for(int i = 0;i < bannerAdBeans.size(); i++) {
				if(bannerAdBeans.get(i).advertCode.equals(adCode)) {
					bannerAdBeans.get(i).playedTimes ++;
					YLog.d(TAG, "当前["+adCode+"]播放了"+bannerAdBeans.get(i).playedTimes+"次");
				}
			}
			sortAdvert(bannerAdBeans, bannerAdList, bannerPlayTimes);
		}else if (advertType == AdvertType.Native) {
			nativePlayTimes++;
			YLog.d(TAG, "Native总共播放了" + nativePlayTimes + "次");
			for (int i = 0; i < nativeAdBeans.size(); i++) {
				if (nativeAdBeans.get(i).advertCode.equals(adCode)) {
					nativeAdBeans.get(i).playedTimes++;
					YLog.d(TAG, "当前["+adCode+"]播放了" + nativeAdBeans.get(i).playedTimes+"次");
				}
			}
			sortAdvert(nativeAdBeans, nativeAdList, nativePlayTimes);
		}
	}
	
	/**
	 * Per-code state for one ad type: playedTimes counted by showEnd, advertCode as in the config,
	 * percentage as the target share (0 keeps the code at the front, -1 means no share), weight as
	 * the 1-based config position, and maxPlayedTimes as the play cap (-1 means none).
	 */
	public class AdvertBean{
		int playedTimes = 0;
		String advertCode;
		float percentage;
		int weight;
		int maxPlayedTimes;
	}
	
	/**
	 * 排序广告列表
	 * @param advertsLst
	 */
	private void sortAdvert(ArrayList<AdvertBean> advertsLst, ArrayList<String> playList, int playTimes) {
	
		// Rebuilds playList in place in three groups: capped-out codes are left out entirely,
		// percentage-0 codes go first, then codes below their target share, then codes at or above
		// it; each group keeps bean order.
		YLog.d(TAG, "sortAdvert call ...");
		
		if (playList != null) {
			playList.clear();
		} else {
			playList = new ArrayList<String>();
		}
		List<String> overAdvert = new ArrayList<String>();
		List<String> overMaxAdvert = new ArrayList<String>(); //播放次数达到最大播放次数的广告列表
		List<AdvertBean> fixAdvert = new ArrayList<>();
		for (int i = 0; i < advertsLst.size(); i++) {
			AdvertBean bean = advertsLst.get(i);
			YLog.d(TAG, bean.advertCode + "   播放次数为 : " + bean.playedTimes);
			YLog.d(TAG, bean.advertCode + "   最大播放次数为 : " + bean.maxPlayedTimes);
			
			// Codes that reached their cap are removed from the play order, so with every code
			// capped the list becomes empty and shows fail with an empty list.
			if (bean.maxPlayedTimes != -1 && bean.playedTimes >= bean.maxPlayedTimes) {
				overMaxAdvert.add(bean.advertCode);
				YLog.d(TAG, bean.advertCode + " 已播放至最大播放次数  播放次数为 : " + bean.maxPlayedTimes);
			}else if (bean.percentage == 0) {
				playList.add(bean.advertCode);
				YLog.d(TAG, bean.advertCode + " 放入对首 ");
			} else {
				YLog.d(TAG, bean.advertCode + " 需进入排序队列 ");
				fixAdvert.add(bean);
			}
		}
		// showEnd increments playTimes before calling, so the divisor is at least 1. Example with
		// shares 0.75 and 0.25 after 3 plays, a=3 and b=0: a 1.0 is not below 0.75, b 0 is below
		// 0.25, giving [b, a]. A -1 share always lands at the back.
		for (int i = 0; i < fixAdvert.size(); i++) {
			AdvertBean bean = fixAdvert.get(i);
			float percentage_played = (float) bean.playedTimes / playTimes;
			YLog.d(TAG, bean.advertCode + " percentage_played : " + percentage_played);
			YLog.d(TAG, bean.advertCode + " bean.percentage : " + bean.percentage);
			if (percentage_played < bean.percentage) {
				playList.add(bean.advertCode);
			} else {
				overAdvert.add(bean.advertCode);
			}
		}
		if (overAdvert.size() > 0) {
			playList.addAll(overAdvert);
		}
		if (overMaxAdvert.size() > 0) {
			YLog.d(TAG, "超过最大播放次数的广告列表 : " + overMaxAdvert.toString());
		}
		YLog.d(TAG, "排序后 playList : " + playList.toString());
	}
    
	/**
	 *  初始化指定类型广告的播放列表
	 * @param context
	 * @param advertType
	 */
	private void initAdvertList(Context context, Yodo1OnlineConfigAgent.AdvertType advertType) {
		// Builds one type's bean and play lists from the online config; it is reached only through
		// initializeAllPlayList, so both lists start empty.
		YLog.d(TAG, "initAdvertList call ...");

		if(YOnlineConfigUtils.isTrunOnYodo1Ads(advertType) == false) {
			YLog.d(TAG, "Initialize " + (""+ advertType).replace("Platform_", "") + " failed, the switch is turn off.");
			return;
		}
		
		List<AdsConfigEntity> adList = Yodo1OnlineConfigAgent.getAdsControl(advertType);
		// Backward iteration lets entries without an adapter be removed without skipping the next
		// one.
		for (int i = adList.size()-1; i>=0; i--) {
			String advertCode = adList.get(i).getAdvertCode();
			AdapterAdvertBase adapter = Yodo1AdvertAdapterFactory.getInstance().getAdapters().get(advertCode);
			if(adapter == null){
				adList.remove(i);
			}
		}
		ArrayList<AdvertBean> advertBeans;
		ArrayList<String> advertPlayList;
		// Selects the shared field lists to fill; only the four listed types are accepted, others
		// return without changes.
		switch (advertType) {
		case Platform_InterstitialAd:
			advertBeans = interstitialAdBeans;
			advertPlayList = interstitialAdList;
			break;
		case Platform_VideoAd:
			advertBeans = videoAdBeans;
			advertPlayList = videoAdList;
			break;
		case Platform_BannerAd:
			advertBeans = bannerAdBeans;
			advertPlayList = bannerAdList;
			break;
		case Platform_NativeAd:
			advertBeans = nativeAdBeans;
			advertPlayList = nativeAdList;
			break;
		default:
			YLog.d(TAG, "初始化播放列表异常， 传入的AdvertType不正确, advertType: "+ advertType);
			return;
		}
		
		// checking test mode for add drateno demo ad.
		if (YOnlineConfigUtils.isTestModule(context) && YOnlineConfigUtils.isEmptyTestAdList()) {
			AdvertBean bean = new AdvertBean();
			bean.advertCode = "drateno";
			bean.weight = 1;
			bean.maxPlayedTimes = -1;
			advertPlayList.add(bean.advertCode);
			YLog.d(TAG, "初始化 Test Mode [" + advertType + "]播放列表：" + advertPlayList.toString());
			advertBeans.add(bean);
			return;
		}
		
		// 1.计算总获得的权重值
		float total = 0;
		// Empty ratios and "-1" are left out of the total. Example: ratios "3", "1" and "-1" give
		// a total of 4.
		for (int i = 0; i < adList.size(); i++) {
			String ratio = adList.get(i).getRatio();
			if (!TextUtils.isEmpty(ratio) && !"-1".equals(ratio)) {
				total += Float.parseFloat(ratio);
			}
		}
		
		
		// Entries keep config order in both lists; sortAdvert changes the play order only after
		// the first counted play.
		for (int i = 0; i < adList.size(); i++) {
			// 2.从第一个广告的权重开始，逐个遍历
			AdvertBean bean = new AdvertBean();
			bean.advertCode = adList.get(i).getAdvertCode();
			bean.weight = i + 1;
			// maxShowTimes must be an integer string, or empty for no cap. Without a catch here, a
			// parse failure aborts this ad type's list partway through.
			bean.maxPlayedTimes = TextUtils.isEmpty(adList.get(i).getMaxShowTimes()) ? -1 : Integer.parseInt(adList.get(i).getMaxShowTimes());
			// 3.计算每个广告的权重占总权重的百分比（广告播放的百分比）
			float ratio = TextUtils.isEmpty(adList.get(i).getRatio()) ? -1 : Float.parseFloat(adList.get(i).getRatio());
			// Each ratio becomes its share of the total. Continuing the example: 3/4 = 0.75, 1/4 =
			// 0.25, and "-1" stays -1, which sortAdvert always places last.
			if (ratio != -1) {
				bean.percentage = ratio/total;
				YLog.d(TAG, "ratio: "+ratio + ", total: "+total);
			} else {
				bean.percentage = -1;
			}
			YLog.d(TAG, "bean: "+ bean.advertCode + ", percentage: "+bean.percentage);
			advertBeans.add(bean);
			// Relies on advertBeans having been empty, so index i is the bean just added.
			advertPlayList.add(advertBeans.get(i).advertCode);
			YLog.d(TAG, "初始化[" + advertType  + "]播放列表, 序列"+(i+1)+":"+ advertPlayList.get(i));
			}

        YLog.d(TAG, "初始化[" + advertType  + "]播放列表：" + advertPlayList.toString());
	}

	/**
	 * Delegates entirely to the reward game helper; no ad list or network check happens here.
	 */
	public void showRewardGame(Activity activity,RewardGameCallback callback) {
		Yodo1RewardGameHelper.getInstance().show(activity, callback);
	}

	/**
	 * True only when the online reward game switch and the reward game helper's activity switch
	 * are both on.
	 */
	public boolean isRewardGameEnable(){
		return YOnlineConfigUtils.isRewardGameSwitchOn() && RewardGameHelper.getInstance().isRewardGameActivitySwitchOn();
	}
}
