/*
 * Keeps one process-wide Context and a Handler on the main looper in static fields, so helpers
 * that have no Context can read resources and strings or schedule work on the main thread. init
 * must run before any getter: until then getContext returns null and the resource getters throw
 * NullPointerException.
 */
package com.nd.common;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application context and a main-thread handler for code that has no Context.
 */
public class AppContextHolder {

    private static Context context;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context ctx) {
        // The application context outlives any activity, so keeping it in a static field never
        // holds a finished activity. The given context is kept only when it returns no application
        // context.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Resources getResources() {
        return context.getResources();
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }
}
