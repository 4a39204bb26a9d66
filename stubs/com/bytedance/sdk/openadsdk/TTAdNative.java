/*
 * Stand-in for the ad network SDK's ad loader (can't be had here). Every load delivers one ad,
 * later on the main looper; a video is then reported cached in a later step. A load whose answer
 * comes while the device has no network fails with a network error instead.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

public class TTAdNative {
    private static final int NETWORK_ERROR = -2;
    private static final String NETWORK_ERROR_MESSAGE = "network error";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        @Deprecated
        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        final TTSplashAd ad = new TTSplashAd(context);
        answer(() -> listener.onSplashAdLoad(ad), listener::onError);
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        final TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        answer(() -> {
            listener.onFullScreenVideoAdLoad(ad);
            TTAdSdk.post(() -> listener.onFullScreenVideoCached(ad), 0);
        }, listener::onError);
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        final TTRewardVideoAd ad = new TTRewardVideoAd();
        answer(() -> {
            listener.onRewardVideoAdLoad(ad);
            TTAdSdk.post(() -> listener.onRewardVideoCached(ad), 0);
        }, listener::onError);
    }

    public void loadBannerExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        final TTNativeExpressAd ad = new TTNativeExpressAd(context, slot.expressWidth, slot.expressHeight);
        answer(() -> listener.onNativeExpressAdLoad(Collections.singletonList(ad)), listener::onError);
    }

    /** Answers a load later on the main looper: the ad when the device is online, else a network error. */
    private void answer(Runnable load, BiConsumer<Integer, String> error) {
        TTAdSdk.post(() -> {
            if (online()) {
                load.run();
            } else {
                error.accept(NETWORK_ERROR, NETWORK_ERROR_MESSAGE);
            }
        }, 0);
    }

    private boolean online() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
