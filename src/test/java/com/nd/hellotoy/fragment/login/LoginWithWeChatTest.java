/*
 * Tests that, without the chat app installed, the WeChat login button shows a dialog offering a
 * download. Its negative button starts a market page for that app.
 */
package com.nd.hellotoy.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.nd.famlink.R;
import com.nd.hellotoy.AppTestBase;
import com.nd.hellotoy.aty.login.AtyLogin;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginWithWeChatTest extends AppTestBase {

    @Test
    public void withoutWeChatTheScreenOffersToGetIt() {
        Activity login = launch(AtyLogin.class);
        login.findViewById(R.id.tvWeiChatLogin).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还没有安装微信", shadowOf(dialog).getMessage().toString());
        assertEquals("下载", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The button click is run by idling the main looper, after which the market intent can be
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(login).getNextStartedActivity();
        assertEquals("market://details?id=com.tencent.mm", market.getDataString());
    }
}
