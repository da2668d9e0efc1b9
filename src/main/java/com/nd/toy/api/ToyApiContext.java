/*
 * Stores one application-wide Context in a package-visible static field, then initialises
 * HttpCloud with it and applies ApiConfig.DEFAULT_CONFIG, in that order.
 */
package com.nd.toy.api;

import android.content.Context;

import cn.nd.httpcloud.HttpCloud;

/**
 * Holds the application context for the API classes and points the HTTP layer at the API server.
 */
public final class ToyApiContext {

    static Context context;

    private ToyApiContext() {
    }

    public static void init(Context ctx) {
        // Prefers the application context so the static field does not hold an Activity, and falls
        // back to ctx when getApplicationContext returns null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        HttpCloud.init(context);
        HttpCloud.configure(ApiConfig.DEFAULT_CONFIG);
    }
}
