/*
 * Queues ad errors in shared preferences as one JSON array string under KEY_ERRORS, and empties
 * that queue once its entries are sent as analytics events. errorCollection appends one object per
 * failure. reportErrors adds the app key to each stored object, passes it to
 * ReflectionMethodManager.trackAnalyticsCore and then writes an empty array. Both methods are
 * synchronized on the singleton, so each read-append-write or read-send-clear sequence runs
 * without another one in between. kept is the shared reader behind both.
 */
package com.drateno.advert.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.drateno.advert.analytics.ReflectionMethodManager;
import com.drateno.advert.entity.AdvertType;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps each ad error (across restarts) until the next start reports them as analytics events.
 */
public class Yodo1ReportErrorHelper {
    private static final String TAG = "[Yodo1ReportErrorHelper] ";
    private static final String KEY_ERRORS = "DRATENO_AD_ERRORS";
    private static final String EVENT_AD_ERROR = "adError";
    private static final Yodo1ReportErrorHelper instance = new Yodo1ReportErrorHelper();

    private Yodo1ReportErrorHelper() {
    }

    public static Yodo1ReportErrorHelper getInstance() {
        return instance;
    }

    /**
     * The whole stored array is read, one object is appended and the whole array is written back;
     * String.valueOf turns a null advertType into the text "null".
     */
    public synchronized void errorCollection(Context context, String advertCode, int errorCode, int adErrorCode, String adErrorMsg, AdvertType advertType) {
        JSONArray errors = kept(context);
        try {
            JSONObject error = new JSONObject();
            error.put("adNetwork", advertCode);
            error.put("adType", String.valueOf(advertType));
            error.put("errorCode", errorCode);
            error.put("adErrorCode", adErrorCode);
            error.put("adErrorMsg", adErrorMsg);
            errors.put(error);
            Yodo1SharedPreferences.put(context, KEY_ERRORS, errors.toString());
        } catch (JSONException e) {
            YLog.d(TAG, e);
        }
    }

    /**
     * Sends each kept error as an adError event of the app key and forgets it.
     */
    public synchronized void reportErrors(Activity activity, String appKey) {
        JSONArray errors = kept(activity);
        for (int i = 0; i < errors.length(); i++) {
            // A non-object entry is skipped here but is still dropped when the queue is cleared
            // below.
            JSONObject error = errors.optJSONObject(i);
            if (error == null) {
                continue;
            }
            try {
                error.put("appKey", appKey);
            } catch (JSONException e) {
                YLog.d(TAG, e);
            }
            ReflectionMethodManager.trackAnalyticsCore(EVENT_AD_ERROR, error);
        }
        // Clearing happens after the loop for the whole queue; an errorCollection call arriving
        // meanwhile waits on the lock, so its entry lands in the emptied queue.
        Yodo1SharedPreferences.put(activity, KEY_ERRORS, "[]");
    }

    private JSONArray kept(Context context) {
        String json = Yodo1SharedPreferences.getString(context, KEY_ERRORS);
        try {
            // A stored value that will not parse gives an empty array, so the next errorCollection
            // overwrites it with a fresh one-entry array.
            return TextUtils.isEmpty(json) ? new JSONArray() : new JSONArray(json);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
