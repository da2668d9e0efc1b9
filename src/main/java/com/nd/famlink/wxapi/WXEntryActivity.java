/*
 * Turns WeChat's sign-in answer into an AuthResult posted on the default EventBus, then closes at
 * once, so it never shows a screen of its own. A subscriber must already be registered to receive
 * the result.
 */
package com.nd.famlink.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

/**
 * WeChat answers a sign-in request by starting this activity; the answer goes out as an AuthResult.
 */
public class WXEntryActivity extends Activity {

    public static final String EXTRA_CODE = "code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra(EXTRA_CODE);
        // An absent or empty code counts as a failure. The code is passed along unchanged either
        // way.
        EventBus.getDefault().post(new AuthResult(!TextUtils.isEmpty(code), code));
        finish();
    }

    /** The outcome of a WeChat sign-in: the code to log in with when it succeeded. */
    public static class AuthResult {
        public final boolean success;
        public final String code;

        public AuthResult(boolean success, String code) {
            this.success = success;
            this.code = code;
        }
    }
}
