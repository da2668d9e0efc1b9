/*
 * Logs a user in, then logs the same account in again over plain HTTP, as another phone would. The
 * app must end its own session and show the prompt. After confirmation it must start the login
 * screen with the force_login flag.
 */
package com.nd.hellotoy.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nd.hellotoy.AppTestBase;
import com.nd.hellotoy.aty.login.AtyLogin;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.utils.crypto.PasswordEncoder;
import com.nd.toy.api.ApiConfig;

import org.junit.Test;

public class ForcedReloginTest extends AppTestBase {

    @Test
    public void loginElsewhereShowsPromptThenLoginScreen() {
        String phone = newPhone();
        loginAs(phone, "secret1");
        Activity main = launch(AtyMain.class);
        // The same account logs in on another phone: the server tells this one over the push socket.
        call(null, "/v1/account/login", obj("app_key", ApiConfig.getAppKey(), "account", phone,
                "password", PasswordEncoder.encode("secret1")));
        // By the time the prompt shows, the session is already cleared, before any button is
        // pressed.
        waitUntil("the prompt", () -> dialogTexts().contains("您的账号已在其他地方登录"));
        assertFalse(UserSession.isLoggedIn());

        confirmDialog();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AtyLogin.class.getName(), next.getComponent().getClassName());
        // getBooleanExtra defaults to false, so a missing flag fails here.
        assertTrue(next.getBooleanExtra("force_login", false));
    }
}
