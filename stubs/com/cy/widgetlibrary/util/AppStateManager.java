// Stand-in for the maker's UI library (com.cy.widgetlibrary, not served): remembers whether the app went to the background (no activity of it started).
package com.cy.widgetlibrary.util;

public final class AppStateManager {

    private static final AppStateManager INSTANCE = new AppStateManager();

    private int startedActivities;
    private boolean inBackground;

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    /** Called by the base activity from onStart. */
    public void onActivityStarted() {
        startedActivities++;
        inBackground = false;
    }

    /** Called by the base activity from onStop, before its fragments stop. */
    public void onActivityStopped() {
        startedActivities--;
        inBackground = startedActivities <= 0;
    }

    public boolean isAppInBackground() {
        return inBackground;
    }

    public boolean isForeground() {
        return startedActivities > 0;
    }

    public void reset() {
        inBackground = false;
    }
}
