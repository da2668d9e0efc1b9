/*
 * Tests that a login with the remember box checked fills in the phone number, password and
 * checkbox on a later, newly launched login screen.
 */
package com.nd.hellotoy.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nd.famlink.R;
import com.nd.hellotoy.AppTestBase;
import com.nd.hellotoy.aty.login.AtyLogin;
import com.nd.hellotoy.utils.crypto.PasswordEncoder;

import org.junit.Test;

public class RememberPasswordTest extends AppTestBase {

    @Test
    public void nextLoginScreenIsFilledIn() {
        String phone = newPhone();
        server.addAccount(phone, PasswordEncoder.encode("secret1"), "妈妈");
        Activity login = launch(AtyLogin.class);
        ((EditText) login.findViewById(R.id.etAccount)).setText(phone);
        ((EditText) login.findViewById(R.id.etPwd)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.cbPwd)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        // The login is finished, and so saved, before the second screen is launched.
        waitUntil("the login", login::isFinishing);

        // A newly launched login screen can only get these values from what the first login saved.
        Activity next = launch(AtyLogin.class);
        assertEquals(phone, ((EditText) next.findViewById(R.id.etAccount)).getText().toString());
        assertEquals("secret1", ((EditText) next.findViewById(R.id.etPwd)).getText().toString());
        assertTrue(((CheckBox) next.findViewById(R.id.cbPwd)).isChecked());
    }
}
