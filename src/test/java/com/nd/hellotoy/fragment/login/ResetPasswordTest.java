package com.nd.hellotoy.fragment.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.cy.widgetlibrary.base.CommonActivity;
import com.nd.famlink.R;
import com.nd.hellotoy.AppTestBase;
import com.nd.hellotoy.utils.crypto.PasswordEncoder;
import com.nd.toy.api.ApiConfig;
import com.nd.toy.api.ToyApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.nd.httpcloud.async.abs.ErrorObject;
import cn.nd.httpcloud.async.core.http.handler.ResponseContent;
import cn.nd.httpcloud.async.core.http.handler.ResponseHandler;

/** Until FragLogin compiles (it needs AtyMain), the reset page is opened as FragLogin's tvForget opens it. */
public class ResetPasswordTest extends AppTestBase {

    @Test
    public void newPasswordLogsInOldOneNoLonger() {
        String phone = newPhone();
        server.addAccount(phone, PasswordEncoder.encode("oldpass1"), "爷爷");
        Activity reset = launch(CommonActivity.class, CommonActivity.newIntent(RuntimeEnvironment.getApplication(),
                FragResetPwd.class, null, Activity.RESULT_CANCELED));
        ((EditText) reset.findViewById(R.id.etAccount)).setText(phone);
        TextView getSms = reset.findViewById(R.id.tvGetSms);
        getSms.performClick();
        waitUntil("the SMS code", () -> server.lastSmsCode(phone) != null);
        waitUntil("the countdown", () -> getSms.getText().toString().matches("5\\d秒后重发"));
        ((EditText) reset.findViewById(R.id.etPwd)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.etSmsCode)).setText(server.lastSmsCode(phone));
        reset.findViewById(R.id.btnRegister).performClick();
        waitUntil("the reset", reset::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());

        assertEquals("1002", login(phone, "oldpass1"));
        assertEquals("ok", login(phone, "newpass1"));
    }

    private static String login(String phone, String password) {
        final String[] answer = new String[1];
        ToyApi.userApi.login(ApiConfig.getAppKey(), phone, password, new ResponseHandler() {
            @Override
            public void onSuccess(ResponseContent content) {
                answer[0] = "ok";
            }

            @Override
            public void onFailure(ErrorObject error) {
                answer[0] = String.valueOf(error.code);
            }
        });
        waitUntil("the login", () -> answer[0] != null);
        return answer[0];
    }
}
