package com.drateno.sdk.base.android;

import android.app.Activity;

/**
 * The base of the SDK's own activities.
 */
public class Yodo1BaseFragmentActivity extends Activity {
}
