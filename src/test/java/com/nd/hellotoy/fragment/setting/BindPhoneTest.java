/*
 * Signs in with WeChat as an account without a phone, which opens the phone binding page. The
 * first test skips binding, reaches the main screen, and finds the same page offered from personal
 * info without the skip. The second test walks the number and password checks, a code and its
 * countdown, a number that another account already holds, and finally a successful bind, checked
 * on the fake server and in the session. Tips are read from dialogs and confirmed away before the
 * next tap.
 */
package com.nd.hellotoy.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nd.famlink.R;
import com.nd.famlink.wxapi.WXEntryActivity;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.aty.login.AtyLogin;
import com.nd.hellotoy.utils.AppUtils.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Binding a phone number, offered after a login without one; a code with its countdown, the checks, bound. */
public class BindPhoneTest extends ProfileTestBase {

    @Test
    public void loginWithoutPhoneOffersBinding_skipGoesToMain_personalInfoOffersItToo() {
        Activity bind = weChatLogin();
        // The binding page is the one opened straight after a login without a phone.
        assertEquals("手机绑定", texts(bind.findViewById(R.id.vTitle)).get(0));
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ignoreBind).getVisibility());
        bind.findViewById(R.id.ignoreBind).performClick();
        assertTrue(bind.isFinishing());
        // Marks the update check as just done, so the main screen opens without an update dialog.
        UserSession.setLastUpdateCheckTime(System.currentTimeMillis()); // no update check in the way
        Activity main = launchNext(bind);
        assertTrue(main instanceof AtyMain);

        // personal info still offers it, without the skip
        main.findViewById(R.id.tvMore).performClick();
        Activity info = openRow((AtyMain) main, R.id.rlUserName);
        waitUntil("the user's record", () -> UserSession.getAccount() != null);
        // The account has no phone yet, so the phone field is empty.
        assertEquals("", text(info, R.id.tvPhone));
        info.findViewById(R.id.rlBindPhone).performClick();
        Activity again = launchNext(info);
        assertTrue(page(again) instanceof FragBindPhone);
        // Opened from personal info, the page hides the skip.
        assertEquals(View.GONE, again.findViewById(R.id.ignoreBind).getVisibility());
    }

    @Test
    public void codeWithCountdown_checks_takenNumberRefused_bound() {
        Activity bind = weChatLogin();
        long me = UserSession.getUserId();
        tap(bind, R.id.tvGetSms);
        // With no number typed, the code is refused with a tip.
        assertTip("手机号码为空");
        type(bind, R.id.etAccount, "12345");
        tap(bind, R.id.tvGetSms);
        assertTip("请输入正确的手机号");

        String phone = newPhone();
        type(bind, R.id.etAccount, phone);
        tap(bind, R.id.tvGetSms);
        // Right after the code is sent, the button counts down from 59 seconds.
        waitUntil("the countdown", () -> "59秒后重发".equals(text(bind, R.id.tvGetSms)));
        String code = server.lastSmsCode(phone);
        // A second tap while the countdown runs must not send another code.
        tap(bind, R.id.tvGetSms);
        waitUntil("the countdown on", () -> "58秒后重发".equals(text(bind, R.id.tvGetSms)));
        assertEquals("no second code while it counts down", code, server.lastSmsCode(phone));

        // Each pair is the password typed and the tip expected. The last password is valid, so the
        // missing code is what is refused.
        for (String[] pwdAndTip : new String[][]{{"", "密码为空"}, {"12345", "请输入6-12位密码"}, {"1234567890123", "请输入6-12位密码"},
                {"abc 123", "密码不能包含空格"}, {"secret1", "验证码为空"}}) {
            type(bind, R.id.etPwd, pwdAndTip[0]);
            tap(bind, R.id.btnRegister);
            assertTip(pwdAndTip[1]);
        }

        String taken = newPhone();
        // An account already holds this number, so binding it to the current user must fail.
        server.addAccount(taken, "x", taken);
        type(bind, R.id.etAccount, taken);
        type(bind, R.id.etSmsCode, code);
        tap(bind, R.id.btnRegister);
        waitToast("手机号码已被绑定");
        // The refused bind leaves the user's mobile empty on the server.
        assertEquals("", server.user(me).get("mobile").getAsString());

        // The number the code was sent to, together with the code already typed.
        type(bind, R.id.etAccount, phone);
        tap(bind, R.id.btnRegister);
        waitToast("手机绑定成功");
        assertEquals(phone, server.user(me).get("mobile").getAsString());
        assertTrue(UserSession.isPhoneBound());
        // After binding, the page starts the main screen and closes.
        assertEquals(AtyMain.class.getName(), nextStarted(bind));
        assertTrue(bind.isFinishing());
    }

    /** Signs in with WeChat on the login screen (WeChat answers through WXEntryActivity): an account without a phone. */
    private static Activity weChatLogin() {
        Activity login = launch(AtyLogin.class);
        // The code passed to WXEntryActivity carries a newPhone() value, so the sign-ins in
        // different tests do not share one code.
        launch(WXEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(WXEntryActivity.EXTRA_CODE, "code" + newPhone()));
        // The login screen finishes once the WeChat login has gone through.
        waitUntil("the login done", login::isFinishing);
        return launchNext(login);
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void assertTip(String tip) {
        // On failure the message lists every dialog text. Confirming closes the dialog so the next
        // tap can show its own.
        assertTrue(dialogTexts().toString(), dialogTexts().contains(tip));
        confirmDialog();
    }
}
