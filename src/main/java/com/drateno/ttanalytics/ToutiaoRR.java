package com.drateno.ttanalytics;

import android.content.Context;

/**
 * Finds the app's resources by name, so the plugin needs no R class of the game.
 */
public class ToutiaoRR {

    /**
     * The id of the raw resource of that name, 0 when there is none.
     */
    public static int raw(Context context, String name) {
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }
}
