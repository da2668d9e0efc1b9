/*
 * Logs in a fresh user, opens the personal page from the More tab and taps exit. Once the confirm
 * dialog is accepted, the session must end and the next page must be the welcome screen showing
 * only its two button texts. The HTTP client's token must also be left empty.
 */
package com.nd.hellotoy.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nd.famlink.R;
import com.nd.hellotoy.aty.login.AtyWelcome;
import com.nd.hellotoy.utils.AppUtils.UserSession;

import org.junit.Test;

import java.util.Arrays;

import cn.nd.httpcloud.core.HttpClientHolder;

public class LogoutTest extends ProfileTestBase {

    @Test
    public void exitClearsSessionAndShowsWelcome() {
        loginNewUser("secret1");
        Activity page = openFromMore(R.id.rlUserName);
        page.findViewById(R.id.btnExit).performClick();
        assertTrue(dialogTexts().contains(page.getString(R.string.WhetherToLogOut)));
        confirmDialog();
        // Waits instead of asserting at once, so the check does not run before the logout has
        // finished.
        waitUntil("the logout", () -> !UserSession.isLoggedIn());

        Activity welcome = launchNext(page);
        assertTrue(welcome instanceof AtyWelcome);
        assertEquals(Arrays.asList("登录", "注册"), texts(welcome.getWindow().getDecorView()));
        assertFalse(UserSession.isLoggedIn());
        assertEquals("the HTTP layer's login", "", HttpClientHolder.getInstance().getToken());
    }
}
