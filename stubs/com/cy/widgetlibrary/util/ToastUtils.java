// Stand-in for the maker's UI library (com.cy.widgetlibrary, not served): short toasts.
package com.cy.widgetlibrary.util;

import android.widget.Toast;

import com.cy.widgetlibrary.WidgetLibrary;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(String text) {
        Toast.makeText(WidgetLibrary.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
