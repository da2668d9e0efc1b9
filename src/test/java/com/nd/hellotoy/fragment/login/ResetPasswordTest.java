/*
 * Drives a reset from the login screen: get an SMS code, enter a new password with that code, and
 * return to the same login screen. On it, the old password is refused and the new one logs in.
 */
package com.nd.hellotoy.fragment.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.famlink.R;
import com.nd.hellotoy.AppTestBase;
import com.nd.hellotoy.aty.login.AtyLogin;
import com.nd.hellotoy.utils.crypto.PasswordEncoder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The login screen's 忘记密码？ resets the password with an SMS code; the login screen then takes the new one only. */
public class ResetPasswordTest extends AppTestBase {

    @Test
    public void newPasswordLogsInOldOneNoLonger() {
        String phone = newPhone();
        server.addAccount(phone, PasswordEncoder.encode("oldpass1"), "爷爷");
        Activity login = launch(AtyLogin.class);
        login.findViewById(R.id.tvForget).performClick();
        Activity reset = launchNext(login);
        ((EditText) reset.findViewById(R.id.etAccount)).setText(phone);
        TextView getSms = reset.findViewById(R.id.tvGetSms);
        getSms.performClick();
        waitUntil("the SMS code", () -> server.lastSmsCode(phone) != null);
        // The countdown text in the fifties shows the code request went through before the form is
        // filled.
        waitUntil("the countdown", () -> getSms.getText().toString().matches("5\\d秒后重发"));
        ((EditText) reset.findViewById(R.id.etPwd)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.etSmsCode)).setText(server.lastSmsCode(phone));
        // The reset page's submit button uses the btnRegister id.
        reset.findViewById(R.id.btnRegister).performClick();
        // A finished reset page returns to the login activity, which stays usable below.
        waitUntil("the reset", reset::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.etAccount)).setText(phone);
        ((EditText) login.findViewById(R.id.etPwd)).setText("oldpass1");
        login.findViewById(R.id.btnLogin).performClick();
        // The old password is refused by the server.
        waitToast("密码错误");
        ((EditText) login.findViewById(R.id.etPwd)).setText("newpass1");
        login.findViewById(R.id.btnLogin).performClick();
        waitUntil("the main screen", login::isFinishing);
    }
}
