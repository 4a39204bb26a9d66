/*
 * Acts as a complete offline ad network for test mode: every format is a coloured full-screen or
 * placed FrameLayout with "Test ad" text, added over the activity's content. Init and reload calls
 * mark the format in the base class's flags and report success synchronously, before they return.
 * Shows send event 4 once the view is added, 2 on a tap and 0 on close; the video also runs a
 * countdown that sends 5. A main-thread handler drives the splash timeout and the video countdown;
 * the banner and native views stay in fields so later calls can hide, move or remove them.
 */
package com.drateno.advert.adapter;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.AdvertInfoData;
import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.Yodo1AdInitializeCallback;
import com.drateno.advert.Yodo1ReloadCallback;
import com.drateno.advert.banner.Yodo1BannerAlign;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.sdk.kit.YLog;

/**
 * The demo network of test mode: every format as a plain placeholder built from views, with no SDK
 * and no network, so init and loads succeed at once.
 */
public class AdvertAdapterdrateno extends AdapterAdvertBase {
    /**
     * Prefix of every log line from this adapter.
     */
    private static final String TAG = "[AdvertAdapterdrateno] ";
    /**
     * Must equal the lower-case suffix of the class name, which is how the factory finds this
     * class.
     */
    private static final String CHANNEL_CODE = "drateno";
    private static final String SDK_VERSION = "1.0.0";
    private static final String ADAPTER_VERSION = "1.0.1";
    private static final String TEST_AD = "Test ad";
    /** A demo video rewards (event 5) only when this countdown has run out. */
    private static final int VIDEO_SECONDS = 5;
    /** The splash closes itself after this time. */
    private static final long SPLASH_MILLIS = 3000;

    /**
     * Uses the main looper so the delayed splash close and countdown ticks touch views on the UI
     * thread; removeCallbacks must go through this same handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first showBanner and again after removeBanner.
     */
    private FrameLayout bannerView;
    /**
     * Null whenever no native ad is on screen.
     */
    private FrameLayout nativeView;
    /** Passed unchanged to Yodo1BannerAlign, bottom centre until setBannerAlign. */
    private int align = Yodo1BannerAlign.BOTTOM | Yodo1BannerAlign.HORIZONTAL_CENTER;

    @Override
    public String getAdvertCode() {
        return CHANNEL_CODE;
    }

    @Override
    public String getSDKVesion() {
        return getSdkVersion();
    }

    @Override
    public String getSdkVersion() {
        return SDK_VERSION;
    }

    @Override
    public String getAdapterVersion() {
        return ADAPTER_VERSION;
    }

    @Override
    public AdvertInfoData getAdvertInfoData() {
        AdvertInfoData advertInfoData = new AdvertInfoData();
        advertInfoData.sdkVersion = getSdkVersion();
        advertInfoData.adapterVersion = getAdapterVersion();
        advertInfoData.adTypes = Yodo1OnlineConfigAgent.AdvertType.values();
        advertInfoData.permissions = new String[]{"android.permission.INTERNET"};
        advertInfoData.dependenciesArray = new String[0];
        return advertInfoData;
    }

    @Override
    public void onCreateApplication(Application application) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void initSdk(Activity activity, Yodo1AdInitializeCallback initializeCallback) {
        YLog.d(TAG, "Initialize sdk successful");
        setInitialized(true);
        initializeCallback.onInitializeSuccess(getAdvertCode());
    }

    /**
     * Full screen; sends 4 when shown and 0 when it ends itself.
     */
    @Override
    public void showSplashAdvert(Activity activity, final Yodo1AdCallback callback) {
        YLog.d(TAG, "showSplashAdvert");
        // A tap sends 2 but leaves the splash on screen; there is no close button, so only the
        // timer below removes it.
        final FrameLayout splash = adView(activity, Color.rgb(0x1e, 0x58, 0x8c), tapped(callback));
        activity.addContentView(splash, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        callback.onEvent(4, getAdvertCode());
        // After SPLASH_MILLIS (3000 ms) the view is removed and 0 follows the earlier 4.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                remove(splash);
                callback.onEvent(0, getAdvertCode());
            }
        }, SPLASH_MILLIS);
    }

    @Override
    public void initInterstitialAd(Activity activity, Yodo1AdInitializeCallback initializeCallback) {
        setInterInitialized(true);
        initializeCallback.onInitializeSuccess(getAdvertCode());
    }

    @Override
    public void showIntersititalAdvert(Activity activity, final Yodo1AdCallback callback) {
        YLog.d(TAG, "showIntersititalAdvert");
        // The shown ad is used up; the helper reloads after the close.
        setInterLoaded(false);
        final FrameLayout ad = adView(activity, Color.rgb(0xd9, 0x6c, 0x1e), tapped(callback));
        // The close button removes the view before sending 0.
        addClose(ad, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(ad);
                callback.onEvent(0, getAdvertCode());
            }
        });
        activity.addContentView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Sent after the view is attached, so the caller hears of the show once it is on screen.
        callback.onEvent(4, getAdvertCode());
    }

    @Override
    public void reloadInterstitialAdvert(Activity activity, Yodo1ReloadCallback callback) {
        // The reload takes no time: the next loaded check returns true at once.
        setInterLoaded(true);
        callback.onReloadSuccess(getAdvertCode());
    }

    @Override
    public boolean interstitialAdvertIsLoaded(Activity activity) {
        return isInterLoaded();
    }

    @Override
    public void initVideoAd(Activity activity, Yodo1AdInitializeCallback initializeCallback) {
        setVideoInitialized(true);
        initializeCallback.onInitializeSuccess(getAdvertCode());
    }

    /**
     * Counts down VIDEO_SECONDS on the ad and sends 5 at the end; a close before then stops the
     * countdown, so no 5 is sent.
     */
    @Override
    public void showVideoAdvert(Activity activity, final Yodo1AdCallback callback) {
        YLog.d(TAG, "showVideoAdvert");
        setVideoLoaded(false);
        final FrameLayout ad = adView(activity, Color.rgb(0x6a, 0x3d, 0x9a), tapped(callback));
        // Index 0 is the TextView from adView; addClose adds the button after it, so the index
        // holds.
        final TextView word = (TextView) ad.getChildAt(0);
        // Worked trace with VIDEO_SECONDS 5: the first run shows "Test ad 5" at once, and each
        // later run, one second apart, shows 4, 3, 2 and 1. The run after "1" finds left at 0,
        // resets the text and sends 5, five seconds after the show, and does not post itself
        // again.
        final Runnable countdown = new Runnable() {
            private int left = VIDEO_SECONDS;

            @Override
            public void run() {
                if (left == 0) {
                    word.setText(TEST_AD);
                    callback.onEvent(5, getAdvertCode());
                    return;
                }
                word.setText(TEST_AD + " " + left);
                left--;
                handler.postDelayed(this, 1000);
            }
        };
        addClose(ad, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the pending tick so no 5 follows a close; a close after the 5 still sends
                // 0, so the caller then gets both.
                handler.removeCallbacks(countdown);
                remove(ad);
                callback.onEvent(0, getAdvertCode());
            }
        });
        activity.addContentView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Sent before the first tick, so 4 always comes before any 5.
        callback.onEvent(4, getAdvertCode());
        // Called directly rather than posted, so the first number appears during the show call.
        countdown.run();
    }

    @Override
    public void reloadVideoAdvert(Activity activity, Yodo1ReloadCallback reloadCallback) {
        setVideoLoaded(true);
        reloadCallback.onReloadSuccess(getAdvertCode());
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        return isVideoLoaded();
    }

    @Override
    public void initBannerAd(Activity activity, Yodo1AdInitializeCallback initializeCallback) {
        // A banner counts as loaded from init on, so hasLoadBanner is true with no reload.
        setBannerInitialized(true);
        setBannerLoaded(true);
        initializeCallback.onInitializeSuccess(getAdvertCode());
    }

    /**
     * Builds the banner view once (320 x 50 dp at least), places it by the current align and sends
     * 4. A tap sends 2 to the callback of the latest show.
     */
    @Override
    public void showBanner(Activity activity, Yodo1AdCallback callback) {
        YLog.d(TAG, "showBanner align: " + align);
        // Stored on every show so the tap listener, built once, reports to the latest caller's
        // callback.
        setBannerCallback(callback);
        if (bannerView == null) {
            bannerView = adView(activity, Color.rgb(0x1f, 0x8a, 0x70), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getBannerCallback().onEvent(2, getAdvertCode());
                }
            });
            // Minimum size in pixels scales with density; at a density of 2.0 it is 640 x 100 px.
            float density = activity.getResources().getDisplayMetrics().density;
            bannerView.setMinimumWidth((int) (320 * density));
            bannerView.setMinimumHeight((int) (50 * density));
            // Adds the new view to the content at the current align.
            Yodo1BannerAlign.setYodo1BannerLayout(activity, bannerView, align);
        }
        // Applied on every show, so an align set after the view was built takes effect on a reused
        // view.
        bannerView.setLayoutParams(Yodo1BannerAlign.getLayoutParams(align));
        // Undoes a GONE left by hideBanner.
        bannerView.setVisibility(View.VISIBLE);
        callback.onEvent(4, getAdvertCode());
    }

    /**
     * Takes the view away; the next show builds a new one.
     */
    @Override
    public void removeBanner(Activity activity) {
        // remove tolerates a null view, so this is harmless before any show or when called twice.
        remove(bannerView);
        bannerView = null;
    }

    @Override
    public void hideBanner(Activity activity) {
        // Keeps the view so the next show can reuse it.
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBannerAlign(Activity activity, int align) {
        // Only stored; the new position is applied at the next showBanner.
        this.align = align;
    }

    @Override
    public boolean hasLoadBanner() {
        return isBannerLoaded();
    }

    @Override
    public void initNativeAd(Activity activity, Yodo1AdInitializeCallback initializeCallback) {
        initializeCallback.onInitializeSuccess(getAdvertCode());
    }

    @Override
    public void reloadNativeAdvert(Activity activity, Yodo1ReloadCallback reloadCallback) {
        setNativeLoaded(true);
        reloadCallback.onReloadSuccess(getAdvertCode());
    }

    /**
     * Places the ad at x, y with the given width and height, each in percent of the activity's
     * content, in place of any native ad shown before.
     */
    @Override
    public void showNativeAdvert(final Activity activity, float percentageX, float percentageY, float percentageWidth, float percentageHeight, final Yodo1AdCallback callback) {
        YLog.d(TAG, "showNativeAdvert x: " + percentageX + ", y: " + percentageY + ", width: " + percentageWidth + ", height: " + percentageHeight);
        // The helper leaves the cache check to the adapter.
        if (!isNativeLoaded()) {
            // Error code 2 with no view added and no 4 sent.
            callback.onAdError(2, "the native ad is not loaded", getAdvertCode());
            return;
        }
        // Clears the flag so each show uses up the loaded ad and the next needs another reload.
        setNativeLoaded(false);
        // Takes away any earlier native view so only one is on screen.
        removeNativeAdvert(activity);
        nativeView = adView(activity, Color.rgb(0x3f, 0x7d, 0x20), tapped(callback));
        addClose(nativeView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeNativeAdvert(activity);
                callback.onEvent(0, getAdvertCode());
            }
        });
        // Worked example: on a 1080 x 1920 content view, x 10, y 50, width 80 and height 25 give a
        // 864 x 480 view at margins 108 and 960; the int casts drop fractions. Before the content
        // is laid out its size is 0, so every value comes out 0.
        View content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (content.getWidth() * percentageWidth / 100),
                (int) (content.getHeight() * percentageHeight / 100), Gravity.LEFT | Gravity.TOP);
        params.leftMargin = (int) (content.getWidth() * percentageX / 100);
        params.topMargin = (int) (content.getHeight() * percentageY / 100);
        activity.addContentView(nativeView, params);
        callback.onEvent(4, getAdvertCode());
    }

    @Override
    public boolean nativeAdvertIsLoaded(Activity activity) {
        return isNativeLoaded();
    }

    @Override
    public void removeNativeAdvert(Activity activity) {
        // Shared by the close button and by a new show; remove tolerates a null view.
        remove(nativeView);
        nativeView = null;
    }

    /**
     * A solid colour with the word "Test ad" in the middle; a tap on it runs onTap.
     */
    private FrameLayout adView(Activity activity, int color, View.OnClickListener onTap) {
        // Full-size text over a solid background; a tap on the text still reaches the frame's
        // listener, because the text view is not clickable.
        FrameLayout ad = new FrameLayout(activity);
        ad.setBackgroundColor(color);
        ad.setOnClickListener(onTap);
        TextView word = new TextView(activity);
        word.setText(TEST_AD);
        word.setTextColor(Color.WHITE);
        word.setGravity(Gravity.CENTER);
        ad.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return ad;
    }

    private View.OnClickListener tapped(final Yodo1AdCallback callback) {
        // Sends 2 only; it does not close the ad.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onEvent(2, getAdvertCode());
            }
        };
    }

    private void addClose(FrameLayout ad, View.OnClickListener onClose) {
        // The button handles its own click, so pressing Close does not also fire the ad's tap
        // listener.
        Button close = new Button(ad.getContext());
        close.setText("Close");
        close.setOnClickListener(onClose);
        ad.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    private static void remove(View view) {
        // No-op for a null or already detached view, which lets callers remove without checking.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
