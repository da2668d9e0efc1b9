// Stand-in for the LitePal ORM (not on Maven Central): keeps the context its database lives in.
package org.litepal;

import android.content.Context;

public class LitePalApplication {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /**
     * Gives null before init, where LitePal throws instead.
     */
    public static Context getContext() {
        return context;
    }
}
