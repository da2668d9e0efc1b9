/*
 * Tests logging in with phone and password from the welcome screen. First, each local check's
 * dialog prompt is triggered in turn. Then the server's wrong-password toast is shown. Finally a
 * successful login opens the main screen and fills the user session. The account is created on the
 * server with its encoded password.
 */
package com.nd.hellotoy.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.nd.famlink.R;
import com.nd.hellotoy.AppTestBase;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.aty.login.AtyWelcome;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.utils.crypto.PasswordEncoder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginWithPasswordTest extends AppTestBase {

    @Test
    public void logInWithPhoneAndPassword() {
        String phone = newPhone();
        // The server stores the encoded password, and its returned user id is checked against the
        // session at the end.
        long userId = server.addAccount(phone, PasswordEncoder.encode("secret1"), "爸爸");
        Activity welcome = launch(AtyWelcome.class);
        welcome.findViewById(R.id.id_welcome_btn_nd_login).performClick();
        Activity login = launchNext(welcome);
        EditText account = login.findViewById(R.id.etAccount);
        EditText pwd = login.findViewById(R.id.etPwd);

        // The prompts are checked in the order the inputs are filled: empty account, bad phone,
        // empty password, a five-character password, then a space in the password.
        assertPrompt(login, "用户名为空");
        account.setText("12345");
        assertPrompt(login, "请输入正确的手机号");
        account.setText(phone);
        assertPrompt(login, "密码为空");
        pwd.setText("12345");
        assertPrompt(login, "密码错误");
        pwd.setText("abc 123");
        assertPrompt(login, "密码不能包含空格");

        pwd.setText("wrong12");
        login.findViewById(R.id.btnLogin).performClick();
        // A wrong password that passes the local checks comes back from the server as a toast, not
        // a dialog.
        waitUntil("the server's error", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        pwd.setText("secret1");
        login.findViewById(R.id.btnLogin).performClick();
        waitUntil("the main screen", login::isFinishing);
        assertEquals(AtyMain.class.getName(), nextStarted(login));
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(userId, UserSession.getUserId());
        // The session key arrives after the main screen is started, so it is waited for rather
        // than asserted at once.
        waitUntil("the socket key", () -> !UserSession.getSessionKey().isEmpty());
    }

    private static void assertPrompt(Activity login, String prompt) {
        // Each press of login with invalid input shows a dialog. Its text must contain the prompt,
        // and the failure message lists all dialog texts.
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(dialogTexts().toString(), dialogTexts().contains(prompt));
        // The dialog is dismissed so the next check reads a fresh one.
        confirmDialog();
    }
}
