// Stand-in for the maker's UI library (com.cy.widgetlibrary, not served): pixel sizes, view measuring and toasts.
package com.cy.widgetlibrary.util;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.cy.widgetlibrary.WidgetLibrary;

public final class PixelUtils {

    public interface OnSizeListener {
        void onSize(int width, int height);
    }

    private PixelUtils() {
    }

    public static int dpToPx(float dp) {
        return (int) (dp * WidgetLibrary.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return WidgetLibrary.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static void showToast(String text) {
        Toast.makeText(WidgetLibrary.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(WidgetLibrary.getContext().getString(resId));
    }

    /** Reports the view's size once it has been laid out. */
    public static void measureView(View view, OnSizeListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new SizeLayoutListener(view, listener));
    }

    static final class SizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final View view;
        final OnSizeListener listener;

        SizeLayoutListener(View view, OnSizeListener listener) {
            this.view = view;
            this.listener = listener;
        }

        @Override
        public void onGlobalLayout() {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            listener.onSize(view.getWidth(), view.getHeight());
        }
    }
}
