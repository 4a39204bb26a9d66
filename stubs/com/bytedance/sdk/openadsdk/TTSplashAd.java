/*
 * Stand-in for the ad network SDK's splash ad (can't be had here). Its view is a plain coloured
 * view; once that view is on a window and a listener is set, it reports the ad shown, and 3 s later
 * that its time is over, on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {
    private static final long SHOW_MILLIS = 3000;
    private static final int INTERACTION_TYPE = 2;

    private final TextView view;
    private AdInteractionListener listener;
    private boolean shown;

    TTSplashAd(Context context) {
        view = new TextView(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                show();
            }
        };
        view.setBackgroundColor(Color.DKGRAY);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText("Ad");
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        if (view.isAttachedToWindow()) {
            show();
        }
    }

    private void show() {
        if (listener == null || shown) {
            return;
        }
        shown = true;
        final AdInteractionListener current = listener;
        TTAdSdk.post(() -> current.onAdShow(view, INTERACTION_TYPE), 0);
        TTAdSdk.post(current::onAdTimeOver, SHOW_MILLIS);
    }
}
