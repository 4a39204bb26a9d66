/*
 * Stand-in for the ad network SDK's express (banner) ad (can't be had here). render() delivers a
 * plain coloured view at the requested size, later on the main looper; the ad is reported shown
 * each time that view becomes visible on a window.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {
    /** Not 4, the download type: the stand-in serves no downloads. */
    private static final int INTERACTION_TYPE = 2;

    private final Context context;
    private final float width;
    private final float height;
    private View view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTAppDownloadListener downloadListener;
    private int slideIntervalTime;

    TTNativeExpressAd(Context context, float width, float height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * The interval is only stored, so this banner never rotates, whereas the real SDK carousels
     * express banners at that interval.
     */
    public void setSlideIntervalTime(int intervalTime) {
        this.slideIntervalTime = intervalTime;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    /**
     * Rendering here always succeeds and posts onRenderSuccess with the requested size. The real
     * SDK renders the ad it loaded and can report onRenderFail instead.
     */
    public void render() {
        view = new BannerView(context);
        final View rendered = view;
        TTAdSdk.post(() -> listener.onRenderSuccess(rendered, width, height), 0);
    }

    public void destroy() {
        view = null;
    }

    private class BannerView extends TextView {
        private boolean visible;

        BannerView(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            setMinWidth((int) (width * density));
            setMinHeight((int) (height * density));
            setBackgroundColor(Color.DKGRAY);
            setTextColor(Color.WHITE);
            setGravity(Gravity.CENTER);
            setText("Ad");
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            update();
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            update();
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            visible = false;
        }

        /** Reports the ad shown each time the view becomes visible on a window. */
        private void update() {
            boolean nowVisible = isAttachedToWindow() && isShown();
            if (nowVisible && !visible) {
                TTAdSdk.post(() -> listener.onAdShow(this, INTERACTION_TYPE), 0);
            }
            visible = nowVisible;
        }
    }
}
