/*
 * Writes each event id to logcat at debug level under the EventTracker tag. Nothing is stored or
 * sent anywhere.
 */
package com.nd.hellotoy;

import android.content.Context;
import android.util.Log;

/**
 * Usage statistics: each event id is recorded; no analytics service is reachable here.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, eventId);
    }
}
