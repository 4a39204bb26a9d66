/*
 * Turns the align bits into FrameLayout gravity and attaches banner views over the activity's
 * content with wrap-content size.
 */
package com.drateno.advert.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Places banners over the activity's content. Align bits: 1 left, 2 horizontal centre, 4 right,
 * 8 top, 16 vertical centre, 32 bottom; 34 is bottom centre.
 */
public class Yodo1BannerAlign {
    public static final int LEFT = 1;
    public static final int HORIZONTAL_CENTER = 2;
    public static final int RIGHT = 4;
    public static final int TOP = 8;
    public static final int VERTICAL_CENTER = 16;
    public static final int BOTTOM = 32;

    public static void setYodo1BannerLayout(Activity activity, View view, int align) {
        // Adds the view to the activity's content with the params for this align.
        activity.addContentView(view, getLayoutParams(align));
    }

    public static FrameLayout.LayoutParams getLayoutParams(int align) {
        // Each set bit adds its gravity; for example 10 (TOP | HORIZONTAL_CENTER) gives TOP |
        // CENTER_HORIZONTAL, and 0 sets no gravity bits.
        int gravity = 0;
        if ((align & LEFT) != 0) {
            gravity |= Gravity.LEFT;
        }
        if ((align & HORIZONTAL_CENTER) != 0) {
            gravity |= Gravity.CENTER_HORIZONTAL;
        }
        if ((align & RIGHT) != 0) {
            gravity |= Gravity.RIGHT;
        }
        if ((align & TOP) != 0) {
            gravity |= Gravity.TOP;
        }
        if ((align & VERTICAL_CENTER) != 0) {
            gravity |= Gravity.CENTER_VERTICAL;
        }
        if ((align & BOTTOM) != 0) {
            gravity |= Gravity.BOTTOM;
        }
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
    }
}
