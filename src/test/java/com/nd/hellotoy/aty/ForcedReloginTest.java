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
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.nd.httpcloud.core.HttpClientHolder;

public class ForcedReloginTest extends AppTestBase {

    @Test
    public void goneLoginShowsPromptThenLoginScreen() throws Exception {
        loginNewUser("secret1");
        Activity main = launch(AtyMain.class);
        logInOnAnotherPhone(HttpClientHolder.getInstance().getAccount(), "secret1");
        ToyApi.userApi.getUserInfo(0L, new ApiCallback<MsgEntity.User>() {
            @Override
            public void onSuccess(MsgEntity.User result) {
            }

            @Override
            public void onFailure(int code) {
            }
        });
        waitUntil("the prompt", () -> dialogTexts().contains("您的登录状态已失效，请重新登录"));
        assertFalse(UserSession.isLoggedIn());

        confirmDialog();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AtyLogin.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("force_login", false));
    }

    /** The same account logs in elsewhere: this phone's token stops working. */
    private static void logInOnAnotherPhone(String phone, String password) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.url() + "/v1/account/login").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("{\"account\":\"" + phone + "\",\"password\":\"" + PasswordEncoder.encode(password) + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, conn.getResponseCode());
    }
}
