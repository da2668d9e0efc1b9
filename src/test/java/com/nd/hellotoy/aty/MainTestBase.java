package com.nd.hellotoy.aty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cy.widgetlibrary.base.CommonActivity;
import com.cy.widgetlibrary.util.AppStateManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nd.hellotoy.AppTestBase;
import com.nd.hellotoy.bs.webSocket.SocketManager;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.utils.crypto.PasswordEncoder;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.ApiConfig;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The main screen's tests: other members' phones and the toy act on the stand-in; the app shows what reaches it. */
public abstract class MainTestBase extends AppTestBase {

    final List<ActivityController<?>> controllers = new ArrayList<>();
    /** Every event posted on the bus while a test runs. */
    final List<Object> events = new ArrayList<>();

    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void listen() {
        AppStateManager.getInstance().reset();
        EventBus.getDefault().register(this);
    }

    @After
    public void closeAll() {
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> c : controllers) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        SocketManager.getInstance().disconnect();
    }

    ActivityController<AtyMain> mainController;

    AtyMain launchMain() {
        mainController = Robolectric.buildActivity(AtyMain.class).setup();
        controllers.add(mainController);
        return mainController.get();
    }

    /** The page (fragment class name) the app opened last, or null; the started activity is taken. */
    static Intent nextPage() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String pageName(Intent page) {
        return page == null ? null : page.getStringExtra(CommonActivity.EXTRA_FRAGMENT);
    }

    /** The logged-in user's own phone, for calls the app makes no screen for. */
    static String[] myPhone() {
        return new String[]{cn.nd.httpcloud.core.HttpClientHolder.getInstance().getUserId(),
                cn.nd.httpcloud.core.HttpClientHolder.getInstance().getToken()};
    }

    CommonActivity launchPage(Intent intent) {
        ActivityController<CommonActivity> c = Robolectric.buildActivity(CommonActivity.class, intent).setup();
        controllers.add(c);
        return c.get();
    }

    <T> T lastEvent(Class<T> type) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (type.isInstance(events.get(i))) {
                return type.cast(events.get(i));
            }
        }
        return null;
    }

    /** The text of the notification shown now, or null. */
    static String notificationText() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        return all.isEmpty() ? null : String.valueOf(all.get(all.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    static Notification notification() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        return all.get(all.size() - 1);
    }

    /** Another member's phone: {user id, token}. */
    static String[] otherPhone() {
        String phone = newPhone();
        server.addAccount(phone, PasswordEncoder.encode("123456"), "成员" + phone.substring(7));
        JsonObject login = new JsonObject();
        login.addProperty("app_key", ApiConfig.getAppKey());
        login.addProperty("account", phone);
        login.addProperty("password", "123456");
        JsonObject data = post(null, "/v1/account/login", login.toString()).getAsJsonObject();
        return new String[]{data.get("user_id").getAsString(), data.get("token").getAsString()};
    }

    /** A call as another phone's app makes it; answers the data. */
    static JsonElement call(String[] phone, String method, Object... keyValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.addProperty((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        return post(phone, "/v1/talk/" + method, body.toString());
    }

    /** The user sets up a toy (the Wi-Fi provisioning the toy sends): it binds into the user's group, made if none. */
    static long bindToy(long userId) {
        return post(null, "/device/wifi", "ssid,pwd,0,0," + userId + ",B,code" + userId).getAsJsonObject().get("toy_id").getAsLong();
    }

    static JsonElement post(String[] phone, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (phone != null) {
                c.setRequestProperty("uid", phone[0]);
                c.setRequestProperty("token", phone[1]);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(bytes);
            }
            JsonObject answer = JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
            assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
            return answer.get("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Reads the user's group into the session, as the login screen does. */
    static void reloadGroup() {
        final boolean[] done = new boolean[1];
        ToyApi.group.getDetail(new ApiCallback<MsgEntity.GroupDetial>() {
            @Override
            public void onSuccess(MsgEntity.GroupDetial detail) {
                UserSession.setGroupDetail(detail);
                done[0] = true;
            }

            @Override
            public void onFailure(int code) {
                throw new AssertionError("group detail " + code);
            }
        });
        waitUntil("the group", () -> done[0]);
    }

    /** Opens the push socket as the login screen does (socket key, then SocketManager.connect). */
    static void connectSocket(long userId) {
        ToyApi.userApi.getProfile(new ApiCallback<String>() {
            @Override
            public void onSuccess(String key) {
                SocketManager.getInstance().connect(key);
            }

            @Override
            public void onFailure(int code) {
                throw new AssertionError("socket key " + code);
            }
        });
        waitUntil("the push socket", () -> server.openSockets(userId) > 0);
    }
}
