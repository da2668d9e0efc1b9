/*
 * Wraps the WeChat steps of login: checking that the app is installed, sending the auth request
 * through an IWXAPI, and opening WeChat or its market page. None of these methods receives the
 * reply; it arrives at WXEntryActivity.
 */
package com.nd.famlink.wxapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.nd.famlink.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;

/**
 * Sign-in through WeChat and the checks around it.
 */
public class WxApiHelper {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /** True, with a prompt, when WeChat is not on the phone. */
    public static boolean checkWeChatMissing(Context context) {
        // A launch intent exists only for an installed app that has a launcher entry, so its
        // presence serves as the install check.
        if (context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE) != null) {
            return false;
        }
        Toast.makeText(context, R.string.have_not_install_wx, Toast.LENGTH_SHORT).show();
        return true;
    }

    /** Asks WeChat for a sign-in code; the answer comes to WXEntryActivity. */
    public static void sendAuthRequest(IWXAPI api) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        // The request only goes out here; the sign-in code comes back later through
        // WXEntryActivity as an AuthResult.
        api.sendReq(req);
    }

    /** Opens WeChat, or its page in the app market when it is not installed. */
    public static void launchWeChat(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            // When WeChat is absent, a market link to its package is tried instead.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + WECHAT_PACKAGE));
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.have_not_install_wx, Toast.LENGTH_SHORT).show();
        }
    }
}
