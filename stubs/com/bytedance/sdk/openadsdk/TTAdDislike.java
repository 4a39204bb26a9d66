/*
 * Stand-in for the ad network SDK's dislike dialog (can't be had here). The stand-in shows no
 * dialog; TTNativeExpressAd only keeps the callback.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
