/*
 * Gives every ad-network adapter a common surface: abstract version, lifecycle, init, show, reload
 * and loaded-check methods for splash, interstitial, video and banner, plus state that callers
 * read through getters and setters. Each adapter sets its own init and loaded flags and keeps one
 * callback per format for events that arrive later. Native support is optional: the defaults
 * report it as unsupported through the callback they were given, using ERROR_NO_SUPPORT and this
 * adapter's code, so a caller always gets an answer. Privacy handling defaults to doing nothing.
 */
package com.drateno.advert;

import android.app.Activity;
import android.app.Application;

import com.drateno.sdk.kit.Yodo1Privacy;

/**
 * The base of every network adapter (com.drateno.advert.adapter.AdvertAdapter + code). The helper
 * reads its per-format flags and keeps one callback per format on it; a network without native
 * ads or privacy settings keeps the defaults here.
 */
public abstract class AdapterAdvertBase {
    /** Error code of a format the network does not have. */
    private static final int ERROR_NO_SUPPORT = 1;

    /**
     * Set once the network's SDK is up; the three flags after it track each format's own init.
     */
    private boolean initialized;
    private boolean interInitialized;
    private boolean videoInitialized;
    private boolean bannerInitialized;
    /**
     * Whether an ad of each format is ready to show; adapters clear a flag on show and set it
     * again on reload.
     */
    private boolean interLoaded;
    private boolean videoLoaded;
    private boolean bannerLoaded;
    private boolean nativeLoaded;

    /**
     * The callback of the latest show of each format, for events that arrive after the show
     * returns, such as a banner tap.
     */
    private Yodo1AdCallback interstitialCallback;
    private Yodo1AdCallback videoCallback;
    private Yodo1AdCallback bannerCallback;
    /**
     * Callbacks for reload results that arrive later.
     */
    private Yodo1ReloadCallback reloadInterCallback;
    private Yodo1ReloadCallback reloadVideoCallback;

    /**
     * The network code; the factory looks up the adapter class as AdvertAdapter plus the
     * lower-case code, and every callback here is passed it.
     */
    public abstract String getAdvertCode();

    /**
     * Both version getters are abstract; the demo adapter answers the first by calling the second.
     */
    public abstract String getSDKVesion();

    public abstract String getSdkVersion();

    public abstract String getAdapterVersion();

    public abstract AdvertInfoData getAdvertInfoData();

    public abstract void onCreateApplication(Application application);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    /**
     * Hands the user's privacy choices to the network before its SDK starts.
     */
    public void setPrivacy(Yodo1Privacy privacy, Activity activity) {
    }

    /**
     * Must end by calling initializeCallback with success or failure.
     */
    public abstract void initSdk(Activity activity, Yodo1AdInitializeCallback initializeCallback);

    public abstract void showSplashAdvert(Activity activity, Yodo1AdCallback callback);

    public abstract void initInterstitialAd(Activity activity, Yodo1AdInitializeCallback initializeCallback);

    public abstract void showIntersititalAdvert(Activity activity, Yodo1AdCallback callback);

    public abstract void reloadInterstitialAdvert(Activity activity, Yodo1ReloadCallback callback);

    public abstract boolean interstitialAdvertIsLoaded(Activity activity);

    public abstract void initVideoAd(Activity activity, Yodo1AdInitializeCallback initializeCallback);

    public abstract void showVideoAdvert(Activity activity, Yodo1AdCallback callback);

    public abstract void reloadVideoAdvert(Activity activity, Yodo1ReloadCallback reloadCallback);

    public abstract boolean videoAdvertIsLoaded(Activity activity);

    public abstract void initBannerAd(Activity activity, Yodo1AdInitializeCallback initializeCallback);

    public abstract void showBanner(Activity activity, Yodo1AdCallback callback);

    public abstract void removeBanner(Activity activity);

    public abstract void hideBanner(Activity activity);

    public abstract void setBannerAlign(Activity activity, int align);

    /**
     * The banner counterpart of the loaded checks.
     */
    public abstract boolean hasLoadBanner();

    /**
     * A network with native ads overrides this; here the failure has error code 1, network error
     * code 0 and the noNative text.
     */
    public void initNativeAd(Activity activity, Yodo1AdInitializeCallback initializeCallback) {
        initializeCallback.onInitializeFailed(ERROR_NO_SUPPORT, 0, noNative(), getAdvertCode());
    }

    /**
     * Fails the same way as initNativeAd, so a reload never leaves the caller waiting.
     */
    public void reloadNativeAdvert(Activity activity, Yodo1ReloadCallback reloadCallback) {
        reloadCallback.onReloadFailed(ERROR_NO_SUPPORT, 0, noNative(), getAdvertCode());
    }

    /**
     * Shows a native ad over the given share of the screen: x, y, width and height are percentages.
     */
    public void showNativeAdvert(Activity activity, float percentageX, float percentageY, float percentageWidth, float percentageHeight, Yodo1AdCallback callback) {
        // Reports the error at once; no shown event (4) is sent.
        callback.onAdError(ERROR_NO_SUPPORT, noNative(), getAdvertCode());
    }

    public boolean nativeAdvertIsLoaded(Activity activity) {
        // Always false, so a network without native ads never appears to have one ready.
        return false;
    }

    /**
     * Nothing is ever shown, so there is nothing to remove.
     */
    public void removeNativeAdvert(Activity activity) {
    }

    private String noNative() {
        // Built on demand, so it always names the code the subclass returns.
        return "native ads are not supported by " + getAdvertCode();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * The fields are private, so subclasses change every flag and callback only through these
     * setters.
     */
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isInterInitialized() {
        return interInitialized;
    }

    public void setInterInitialized(boolean interInitialized) {
        this.interInitialized = interInitialized;
    }

    public boolean isVideoInitialized() {
        return videoInitialized;
    }

    public void setVideoInitialized(boolean videoInitialized) {
        this.videoInitialized = videoInitialized;
    }

    public boolean isBannerInitialized() {
        return bannerInitialized;
    }

    public void setBannerInitialized(boolean bannerInitialized) {
        this.bannerInitialized = bannerInitialized;
    }

    public boolean isInterLoaded() {
        return interLoaded;
    }

    public void setInterLoaded(boolean interLoaded) {
        this.interLoaded = interLoaded;
    }

    public boolean isVideoLoaded() {
        return videoLoaded;
    }

    public void setVideoLoaded(boolean videoLoaded) {
        this.videoLoaded = videoLoaded;
    }

    public boolean isBannerLoaded() {
        return bannerLoaded;
    }

    public void setBannerLoaded(boolean bannerLoaded) {
        this.bannerLoaded = bannerLoaded;
    }

    public boolean isNativeLoaded() {
        return nativeLoaded;
    }

    public void setNativeLoaded(boolean nativeLoaded) {
        this.nativeLoaded = nativeLoaded;
    }

    public Yodo1AdCallback getInterstitialCallback() {
        return interstitialCallback;
    }

    public void setInterstitialCallback(Yodo1AdCallback interstitialCallback) {
        this.interstitialCallback = interstitialCallback;
    }

    public Yodo1AdCallback getVideoCallback() {
        return videoCallback;
    }

    public void setVideoCallback(Yodo1AdCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    public Yodo1AdCallback getBannerCallback() {
        return bannerCallback;
    }

    public void setBannerCallback(Yodo1AdCallback bannerCallback) {
        this.bannerCallback = bannerCallback;
    }

    public Yodo1ReloadCallback getReloadInterCallback() {
        return reloadInterCallback;
    }

    public void setReloadInterCallback(Yodo1ReloadCallback reloadInterCallback) {
        this.reloadInterCallback = reloadInterCallback;
    }

    public Yodo1ReloadCallback getReloadVideoCallback() {
        return reloadVideoCallback;
    }

    public void setReloadVideoCallback(Yodo1ReloadCallback reloadVideoCallback) {
        this.reloadVideoCallback = reloadVideoCallback;
    }
}
