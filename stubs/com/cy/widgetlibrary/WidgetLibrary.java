// Stand-in for the maker's UI library (com.cy.widgetlibrary, not served): holds the application context its helpers use.
package com.cy.widgetlibrary;

import android.content.Context;

public final class WidgetLibrary {

    private static Context appContext;

    private WidgetLibrary() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
