package com.nd.hellotoy.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cy.widgetlibrary.base.CommonActivity;
import com.nd.famlink.R;
import com.nd.hellotoy.AppTestBase;
import com.nd.hellotoy.aty.login.AtyWelcome;
import com.nd.hellotoy.utils.AppUtils.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class LogoutTest extends AppTestBase {

    @Test
    public void exitClearsSessionAndShowsWelcome() {
        loginNewUser("secret1");
        Activity page = launch(CommonActivity.class, CommonActivity.newIntent(RuntimeEnvironment.getApplication(),
                FragPersonalInfo.class, null, Activity.RESULT_CANCELED));
        page.findViewById(R.id.btnExit).performClick();
        assertTrue(dialogTexts().contains(page.getString(R.string.WhetherToLogOut)));
        confirmDialog();
        waitUntil("the logout", () -> !UserSession.isLoggedIn());

        Activity welcome = launchNext(page);
        assertTrue(welcome instanceof AtyWelcome);
        assertEquals(Arrays.asList("登录", "注册"), texts(welcome.getWindow().getDecorView()));
        assertFalse(UserSession.isLoggedIn());
    }
}
