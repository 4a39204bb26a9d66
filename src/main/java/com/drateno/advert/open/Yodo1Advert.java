package com.drateno.advert.open;

import android.app.Activity;

import com.drateno.advert.callback.BannerCallback;
import com.drateno.advert.callback.InterstitialCallback;
import com.drateno.advert.callback.NativeCallback;
import com.drateno.advert.callback.RewardGameCallback;
import com.drateno.advert.callback.SplashCallback;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.helper.Yodo1AdvertHelper;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1Privacy;

/**
 * Static entry point. Each call logs and then forwards to the shared helper. Overloads without a
 * placement id pass the placement id "default".
 */
public class Yodo1Advert {
    private static final String TAG = "[Yodo1Advert] ";
    /**
     * Whether ads are loaded in the non-wifi state.
     *
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean loadAdForTypeMobile = true;

    /**
     * One privacy object is shared by all three consent setters. Each setter changes only its own
     * field and then hands the whole object to the helper. The helper therefore always sees the
     * combined state of consent, age restriction and do-not-sell.
     */
    private static final Yodo1Privacy privacy = new Yodo1Privacy();

    public static Yodo1Privacy getPrivacy() {
        return privacy;
    }

    /**
     * Fetched once when the class loads, so every call in this class goes to the same helper
     * instance.
     */
    private static final Yodo1AdvertHelper helper = Yodo1AdvertHelper.getInstance();

    /**
     * Initialize Open SDK.
     *
     * @param activity The activity.
     * @param appKey    The app key.
     */
    public static void initSDK(Activity activity, String appKey) {
        YLog.d(TAG, "initSDK,activity:" + activity + " appKey: "+appKey);
        helper.init(activity, appKey);
    }

    /**
     * Set the log switch.
     *
     * @param enable  True: enable the SDK log, false: leave the log setting unchanged.
     */
    public static void setOnLog(boolean enable) {
        YLog.d(TAG, "The Log isEnable:" + enable);
        // Passing false changes nothing here. Once logging is enabled, no call in this class turns
        // it off again.
        if(enable) YLog.setOnLog(true);
    }

    /**
     * Sets whether the user has given consent.
     *
     * @param hasUserConsent hasUserConsent Set to true if you have received an agreement from the user or false if you disagree.
     */
    public static void setUserConsent(boolean hasUserConsent) {
        YLog.d(TAG, "The user has consented: " + hasUserConsent);
        // The shared object is updated before setPrivacy so the helper receives the new value, and
        // only then does the flag-specific setter run. setTagForUnderAgeOfConsent and setDoNotSell
        // follow the same order.
        privacy.setHasUserConsent(hasUserConsent);
        helper.setPrivacy(privacy);
        helper.setUserConsent(hasUserConsent);
    }

    /**
     * By setting a flag indicating to Drateno SDK, you can inform us that the user is a child.
     *
     * @param isAgeRestrictedUser isAgeRestrictedUser Set to true to indicate that the user is a child or  false if not.
     */
    public static void setTagForUnderAgeOfConsent(boolean isAgeRestrictedUser) {
        YLog.d(TAG, "The user is a child: " + isAgeRestrictedUser);
        privacy.setAgeRestrictedUser(isAgeRestrictedUser);
        helper.setPrivacy(privacy);
        helper.setTagForUnderAgeOfConsent(isAgeRestrictedUser);
    }

    /**
     * Informs the SDK whether this user has opted out of the sale of personal information.
     *
     * @param doNotSell
     *            Set to true if the user has chosen the opt-out option or false if you haven't gotten confirmation of that.
     */
    public static void setDoNotSell(boolean doNotSell) {
        YLog.d(TAG, "The user has opted out of the sale of their personal information: " + doNotSell);
        privacy.setDoNotSell(doNotSell);
        helper.setPrivacy(privacy);
        helper.setDoNotSell(doNotSell);
    }

    /*
    ***************************Interstitial Related Operations**************************************
     */

    /**
     *@deprecated
     *@i18n Sets whether ads are loaded in the non-wifi state.
     *@param enable Enable or disable.
     */
    @Deprecated
    public static void setLoadAdForMobile(boolean enable) {
        // This only writes the public static field, which callers can also set directly. Nothing
        // in this class reads it.
        loadAdForTypeMobile = enable;
        YLog.d(TAG, "The ad is loaded in the non-wifi state: " + loadAdForTypeMobile);
    }

    /**
     * Shows an interstitial. The state of the interstitial can be checked with {@link #interstitialIsReady(Activity)}.
     *
     * @param activity The activity
     * @param adCallback The ad callback
     */
    public static boolean showInterstitial(Activity activity, InterstitialCallback adCallback) {
        YLog.d(TAG, "The showInterstitialAd method is called ...");
        // Shown with the placement id "default". Use the overload that takes placementId for any
        // other placement.
        return helper.showInterstitialAd(activity, "default", adCallback);
    }

    /**
     * Shows an interstitial. The state of the interstitial can be checked with {@link #interstitialIsReady(Activity)}.
     *
     * @param activity The activity
     * @param placementId The placement id
     * @param adCallback The ad callback
     */
    public static boolean showInterstitial(Activity activity, String placementId, InterstitialCallback adCallback) {
        YLog.d(TAG, "The interstitialIsReady method is called ... placementId: "+placementId);
        return helper.showInterstitialAd(activity, placementId, adCallback);
    }

    /**
     * Check whether a interstitial ad has loaded successfully.
     */
    public static boolean interstitialIsReady(Activity activity) {
        YLog.d(TAG, "The interstitialIsReady method is called ...");
        return helper.interstitialAdIsLoaded(activity);
    }

    /*
    ***************************Video Related Operations********************************************
     */
    /**
     * Shows an video. The state of the video can be checked with {@link #videoIsReady(Activity)}.
     *
     * @param activity The activity
     * @param adCallback The ad callback
     */
    public static boolean showVideo(Activity activity, VideoCallback adCallback) {
        YLog.d(TAG, "The showVideo method is called ...");
        // Shown with the placement id "default", the same as the interstitial overload.
        return helper.showVideoAd(activity, "default", adCallback);
    }

    /**
     * Shows an video. The state of the video can be checked with {@link #videoIsReady(Activity)}.
     *
     * @param activity The activity
     * @param placementId The placement id
     * @param adCallback Video ad loading status callback
     */
    public static boolean showVideo(Activity activity, String placementId, VideoCallback adCallback) {
        YLog.d(TAG, "The showVideo method is called ... placementId: "+placementId);
        return helper.showVideoAd(activity, placementId, adCallback);
    }

    /**
     * Check whether a video ad has loaded successfully.
     */
    public static boolean videoIsReady(Activity activity) {
        YLog.d(TAG, "The videoIsReady method is called ...");
        return helper.videoAdIsLoaded(activity);
    }

    /*
    ***************************NativeAd Related Operations**************************************
     */

    /**
     * Shows an NativeAd. The state of the NativeAd can be checked with {@link #nativeIsReady(Activity)}.
     *
     * @param activity The activity
     * @param parentX X coordinates in parent View
     * @param parentY Y coordinates in parent View
     * @param parentW The width of the parent view
     * @param parentH The height of the parent view
     * @param adCallback The ad callback
     */
    public static boolean showNative(Activity activity, float parentX, float parentY, float parentW, float parentH, NativeCallback adCallback) {
        YLog.d(TAG, "The showNative method is called ...");
        // Shown with the placement id "default". The four float values are passed to the helper
        // unchanged.
        return helper.showNativeAd(activity, "default", parentX,parentY, parentW, parentH, adCallback);
    }

    /**
     * Shows an NativeAd. The state of the NativeAd can be checked with {@link #nativeIsReady(Activity)}.
     *
     * @param activity The activity
     * @param placementId The placement id
     * @param parentX X coordinates in parent View
     * @param parentY Y coordinates in parent View
     * @param parentW The width of the parent view
     * @param parentH The height of the parent view
     * @param adCallback The ad callback
     */
    public static boolean showNative(Activity activity, String placementId, float parentX, float parentY, float parentW, float parentH, NativeCallback adCallback) {
        return helper.showNativeAd(activity, placementId, parentX,parentY, parentW, parentH,adCallback);
    }

    /**
     * Check whether a NativeAd has loaded successfully.
     */
    public static boolean nativeIsReady(Activity activity) {
        return helper.nativeAdIsLoaded(activity);
    }

    public static void removeNative(Activity activity){
        helper.removeNativeAd(activity);
    }

    /*
    ***************************Splash Related Operations**************************************
     */

    /**
     * @param activity The activity
     * @param splashCallback The splash callback
     */
    public static boolean showSplash(Activity activity, SplashCallback splashCallback) {
        YLog.d(TAG, "The showSplash method is called ...");
        // Yodo1SplashAdActivity calls this and finishes itself from the close and show-failed
        // callbacks.
        return helper.showSplashAd(activity, splashCallback);
    }

    /*
    ***************************Banner Related Operations********************************************
     */

    /**
     *@deprecated
     *@i18n
     Manually set the display position of the banner
     */
    @Deprecated
    public static void SetBannerAlign(Activity activity, int align){
        YLog.d(TAG, "The SetBannerAlign method is called ...");
        // The deprecated capitalised name forwards to helper.SetBannerAlign, which is a different
        // helper method from the one setBannerAlign uses.
        helper.SetBannerAlign(activity, align);
    }

    /**
     *@i18n
     Manually set the display position of the banner
     */
    public static void setBannerAlign(Activity activity, int align){
        YLog.d(TAG, "The setBannerAlign method is called ...");
        helper.setBannerAlign(activity, align);
    }

    /**
     *@deprecated
     *@i18n Show banner ad
     */
    @Deprecated
    public static void ShowBanner(Activity activity, BannerCallback adCallback){
        YLog.d(TAG, "The ShowBanner method is called ...");
        // This forwards to helper.ShowBanner without a placement id, unlike showBanner, which
        // passes "default".
        helper.ShowBanner(activity, adCallback);
    }

    /**
     *@i18n Show banner ad
     *@param activity The activity
     *@param callback callback
     *@see #showBanner(Activity, String, BannerCallback)
     */
    public static void showBanner(Activity activity, BannerCallback callback){
        YLog.d(TAG, "The showBanner method is called ...");
        helper.showBanner(activity, "default", callback);
    }

    /**
     *@i18n Show banner ad
     *@param activity The activity
     *@param placementId The placement id
     *@param callback callback
     */
    public static void showBanner(Activity activity, String placementId, BannerCallback callback){
        YLog.d(TAG, "The showBanner method is called ...");
        helper.showBanner(activity, placementId, callback);
    }

    /**
     *@deprecated
     *@i18n  Hide banner ad
     */
    @Deprecated
    public static void HideBanner(Activity activity){
        YLog.d(TAG, "The HideBanner method is called ...");
        // This calls helper.HideBanner1, which is not the same method that hideBanner calls.
        helper.HideBanner1(activity);
    }

    /**
     *@i18n Hide banner ad
     */
    public static void hideBanner(Activity activity){
        YLog.d(TAG, "The hideBanner method is called ...");
        helper.hideBanner1(activity);
    }

    /**
     *@i18n Permanently removes a banner ad from the app.
     */
    public static void RemoveBanner(Activity activity){
        YLog.d(TAG, "The RemoveBanner method is called ...");
        // RemoveBanner and removeBanner forward to two distinct helper methods, RemoveBanner1 and
        // removeBanner1.
        helper.RemoveBanner1(activity);
    }

    /**
     *@i18n Permanently removes a banner ad from the app.
     */
    public static void removeBanner(Activity activity){
        YLog.d(TAG, "The removeBanner method is called ...");
        helper.removeBanner1(activity);
    }

    /**
     * Check whether a banner ad has loaded successfully.
     */
    public static boolean bannerIsReady(Activity activity) {
        YLog.d(TAG, "The bannerIsReady method is called ...");
        return helper.bannerAdIsLoaded(activity);
    }

    /*
    ***************************Reward Game Related Operations********************************************
     */
    public static boolean isRewardGameEnable() {
        YLog.d(TAG, "The isRewardGameEnable method is called ...");
        return helper.isRewardGameEnable();
    }
    public static void showRewardGame(Activity activity, final RewardGameCallback callback) {
        YLog.d(TAG, "The showRewardGame method is called ...");
        helper.showRewardGame(activity, callback);
    }
}
