// Stand-in for the maker's HTTP library (not served): its log.
package cn.nd.httpcloud.utils;

import android.util.Log;

public final class HttpLog {
    private HttpLog() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
