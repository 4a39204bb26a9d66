package com.drateno.advert.testmode;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Finds the demo network's ads on screen: the view that carries the word "Test ad".
 */
final class DemoAds {

    private DemoAds() {
    }

    /**
     * The demo ad shown in the activity, null when none is.
     */
    static ViewGroup shown(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    private static ViewGroup find(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith("Test ad")) {
            return (ViewGroup) view.getParent();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewGroup ad = find(((ViewGroup) view).getChildAt(i));
            if (ad != null) {
                return ad;
            }
        }
        return null;
    }

    /**
     * Taps the ad's "Close" button.
     */
    static void close(ViewGroup ad) {
        for (int i = 0; i < ad.getChildCount(); i++) {
            if (ad.getChildAt(i) instanceof Button && "Close".contentEquals(((Button) ad.getChildAt(i)).getText())) {
                ad.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no Close button");
    }
}
