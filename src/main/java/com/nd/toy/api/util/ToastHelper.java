/*
 * Shows toasts on ToyApi's context. The text overloads make the toast with a short or long
 * duration. The resource-id overloads resolve the string through that same context and pass it to
 * the matching text overload.
 */
package com.nd.toy.api.util;

import android.widget.Toast;

import com.nd.toy.api.ToyApi;

/** Toasts over the application context. */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(String text) {
        Toast.makeText(ToyApi.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(ToyApi.getContext().getString(resId));
    }

    public static void showLong(String text) {
        Toast.makeText(ToyApi.getContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void showLong(int resId) {
        showLong(ToyApi.getContext().getString(resId));
    }
}
