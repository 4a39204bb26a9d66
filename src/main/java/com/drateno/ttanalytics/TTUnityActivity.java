/*
 * Hooks analytics into the Unity activity lifecycle: init after the base onCreate, then pause and
 * resume forwarded after each base callback.
 */
package com.drateno.ttanalytics;

import android.os.Bundle;

import com.drateno.plugin.u3d.Yodo1UnityActivity;

public class TTUnityActivity extends Yodo1UnityActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init has no already-initialized check, so recreating the activity runs it again.
        TTAnalytics.init(getApplication());
    }

    @Override
    protected void onPause() {
        super.onPause();
        TTAnalytics.pause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TTAnalytics.resume(this);
    }
}
