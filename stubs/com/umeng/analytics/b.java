// Stand-in for the Umeng analytics SDK (not served): the one switch the app sets; nothing is reported.
package com.umeng.analytics;

public class b {
    public static void e(boolean on) {
    }
}
