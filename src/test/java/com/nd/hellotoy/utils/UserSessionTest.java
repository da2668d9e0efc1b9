package com.nd.hellotoy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.nd.common.AppContextHolder;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The login outlives the process: it is read back from the phone's storage, and logout forgets it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserSessionTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginSurvivesRestartAndLogoutForgetsIt() {
        MsgEntity.User user = new MsgEntity.User();
        user.userId = 42;
        user.nickName = "妈妈";
        MsgEntity.Toy toy = new MsgEntity.Toy();
        toy.toyId = 7;
        MsgEntity.GroupDetial group = new MsgEntity.GroupDetial();
        group.groupId = 9;
        group.ownerId = 42;
        group.toyList = new ArrayList<MsgEntity.Toy>();
        group.toyList.add(toy);
        UserSession.saveUser(user);
        UserSession.setGroupDetail(group);
        UserSession.setCurrentToyId(7);
        UserSession.setRememberPwd(true);
        UserSession.savePassword("secret1");

        // What a new process finds: the stored values, not objects held in memory.
        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("user_session", Context.MODE_PRIVATE).getString("user", null);
        assertEquals(42L, new Gson().fromJson(stored, MsgEntity.User.class).userId);
        assertEquals(42L, UserSession.getUserId());
        assertEquals("妈妈", UserSession.getCurrentUser().nickName);
        assertEquals(9L, UserSession.getGroupId());
        assertTrue(UserSession.isGroupOwner());
        assertEquals(7L, UserSession.getCurrentToy().toyId);

        UserSession.clearLogin();
        assertFalse(UserSession.isLoggedIn());
        assertNull(UserSession.getGroupDetail());
        assertEquals(0L, UserSession.getToyId());
        assertEquals("secret1", UserSession.getPassword());
    }
}
