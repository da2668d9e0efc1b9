package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cy.widgetlibrary.base.CommonActivity;
import com.nd.hellotoy.AppTestBase;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.ApiConfig;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.wificonfig.sdk.WifiConfigSender;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** Screen tests of the toy's pages: a logged-in user whose toy is set up as the Wi-Fi wizard does it. */
public abstract class ToyTestBase extends AppTestBase {

    /** Logs a new user in and binds a new toy to them through the provisioning stand-in; returns the toy id. */
    protected static long loginWithToy() {
        MsgEntity.User user = loginNewUser("secret1");
        String code = String.valueOf(System.nanoTime() % 1000000000L);
        String cfg = String.format("ND,0,%s,%s,%s,B,%s", UserSession.getAuthInfo(), ApiConfig.appId, user.userId, code);
        WifiConfigSender.getInstance().start("home".getBytes(StandardCharsets.UTF_8), "pw".getBytes(StandardCharsets.UTF_8),
                cfg.getBytes(StandardCharsets.UTF_8));
        waitUntil("the toy bound", () -> !server.toysOf(user.userId).isEmpty());
        long toyId = server.toysOf(user.userId).get(0);
        reloadGroup();
        UserSession.setCurrentToyId(toyId);
        return toyId;
    }

    /** The group detail into the session, as the toy tab loads it. */
    protected static void reloadGroup() {
        final boolean[] done = new boolean[1];
        ToyApi.group.getDetail(new ApiCallback<MsgEntity.GroupDetial>() {
            @Override
            public void onSuccess(MsgEntity.GroupDetial detail) {
                UserSession.setGroupDetail(detail);
                done[0] = true;
            }

            @Override
            public void onFailure(int code) {
                fail("group detail failed: " + code);
            }
        });
        waitUntil("group detail", () -> done[0]);
    }

    /** Opens a page as startFragment does: in the container activity. */
    protected static Activity open(Class<? extends Fragment> page, Bundle args) {
        return launch(CommonActivity.class, CommonActivity.newIntent(RuntimeEnvironment.getApplication(), page, args,
                Activity.RESULT_CANCELED));
    }
}
