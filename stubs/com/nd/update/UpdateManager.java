// Stand-in for the maker's updater (not served): startUpdate() shows that a new version is there; installing needs the phone's installer.
package com.nd.update;

import android.content.Context;
import android.content.Intent;

import com.cy.widgetlibrary.WidgetLibrary;

public class UpdateManager {

    public static void startUpdate() {
        Context context = WidgetLibrary.getContext();
        context.startActivity(new Intent(context, UpdateActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
