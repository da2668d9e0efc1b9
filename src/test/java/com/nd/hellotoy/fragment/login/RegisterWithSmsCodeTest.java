/*
 * Tests registering from the welcome screen with a phone number, a password and the SMS code the
 * server recorded. It ends on the main screen with a session and an open push socket.
 */
package com.nd.hellotoy.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.famlink.R;
import com.nd.hellotoy.AppTestBase;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.aty.login.AtyWelcome;
import com.nd.hellotoy.utils.AppUtils.UserSession;

import org.junit.Test;

public class RegisterWithSmsCodeTest extends AppTestBase {

    @Test
    public void registerWithSmsCodeThenMainScreen() {
        Activity welcome = launch(AtyWelcome.class);
        welcome.findViewById(R.id.id_welcome_btn_nd_register).performClick();
        Activity register = launchNext(welcome);
        String phone = newPhone();
        ((EditText) register.findViewById(R.id.etAccount)).setText(phone);
        TextView getSms = register.findViewById(R.id.tvGetSms);
        getSms.performClick();
        // The server records the code it sends, and the test types that code back below.
        waitUntil("the SMS code", () -> server.lastSmsCode(phone) != null);
        // The button text must match a count in the fifties followed by 秒后重发, which shows the
        // resend countdown has started.
        waitUntil("the countdown", () -> getSms.getText().toString().matches("5\\d秒后重发"));

        ((EditText) register.findViewById(R.id.etPwd)).setText("secret1");
        ((EditText) register.findViewById(R.id.etSmsCode)).setText(server.lastSmsCode(phone));
        register.findViewById(R.id.btnRegister).performClick();
        waitUntil("the main screen", register::isFinishing);
        assertEquals(AtyMain.class.getName(), nextStarted(register));
        // A nonzero id shows the server created the user, and the next line checks that the
        // session holds that same id.
        assertNotEquals(0L, server.userId(phone));
        assertEquals(server.userId(phone), UserSession.getUserId());
        // The push socket opens after login, so it is waited for.
        waitUntil("the push socket", () -> server.openSockets(server.userId(phone)) > 0);
    }
}
