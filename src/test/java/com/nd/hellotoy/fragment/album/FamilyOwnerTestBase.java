package com.nd.hellotoy.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nd.famlink.R;
import com.nd.hellotoy.AppTestBase;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.bs.webSocket.SocketManager;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.utils.crypto.PasswordEncoder;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.ApiConfig;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.nd.httpcloud.core.HttpClientHolder;

/**
 * The group jobs' family: the app's user owns "快乐一家", other members use phones of their own (plain HTTP to the
 * stand-in with their tokens); the screens are reached as the user does: the main screen's group tab first.
 */
public abstract class FamilyOwnerTestBase extends AppTestBase {

    /** Another member's phone. */
    protected static final class Phone {
        public long userId;
        public String token;
    }

    protected MsgEntity.User me;
    protected long groupId;

    /** The main screen the test opened (its controller, to send it to the background and back). */
    protected ActivityController<AtyMain> mainController;

    @After
    public void closeMainAndSocket() {
        if (mainController != null && !mainController.get().isDestroyed()) {
            mainController.pause().stop().destroy();
        }
        SocketManager.getInstance().disconnect();
    }

    /** The app's user logs in and makes the group "快乐一家", which the returned member (奶奶) has joined. */
    protected Phone makeFamily() {
        me = loginNewUser("123456");
        groupId = call(myToken(), "group/add", "group_name", "快乐一家").getAsJsonObject().get("group_id").getAsLong();
        Phone grandma = member("奶奶");
        call(grandma.token, "group/applyJoin", "group_id", groupId, "remark", "");
        call(myToken(), "group/processApply", "apply_id", grandma.userId, "result", 1, "msg_id", 0);
        reloadGroup();
        return grandma;
    }

    /** A registered account logged in on another phone. */
    protected static Phone member(String nickName) {
        String phone = newPhone();
        Phone p = new Phone();
        p.userId = server.addAccount(phone, PasswordEncoder.encode("123456"), nickName);
        JsonObject login = JsonParser.parseString("{}").getAsJsonObject();
        login.addProperty("app_key", ApiConfig.getAppKey());
        login.addProperty("account", phone);
        login.addProperty("password", "123456");
        p.token = answer(post("/v1/account/login", login.toString().getBytes(StandardCharsets.UTF_8), null))
                .getAsJsonObject().get("token").getAsString();
        return p;
    }

    /** The session takes the group as the server now has it, as the login screen loads it. */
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
                fail("group detail " + code);
            }
        });
        waitUntil("the group", () -> done[0]);
    }

    /** A member's phone records a voice message and sends it to its group. */
    protected static void sendsVoice(Phone p) {
        String key = new String(post("/kvx/YOUR_BUCKET_ID/audio/key/2", new byte[8000], null), StandardCharsets.UTF_8);
        call(p.token, "mail/send", "receiver_id", 0, "url", "http://storage.example/kvx/YOUR_BUCKET_ID/audio/" + key,
                "duration", 1);
    }

    /** The main screen on its group tab, once the tab shows the family group of that name. */
    protected AtyMain openGroupTab(String name) {
        mainController = Robolectric.buildActivity(AtyMain.class).setup();
        AtyMain main = mainController.get();
        main.findViewById(R.id.tvGroupChat).performClick();
        waitUntil("the family group on the tab", () -> texts(main.findViewById(R.id.circleLayout)).contains(name));
        return main;
    }

    /** From the group tab: the family group's row opens the chat, whose settings icon opens the group settings. */
    protected static Activity openGroupSetting(AtyMain main) {
        main.findViewById(R.id.circleLayout).performClick();
        Activity chat = launchNext(main);
        chat.findViewById(R.id.tvRight).performClick();
        return launchNext(chat);
    }

    /** Opens the push socket as the login screen does (socket key, then SocketManager.connect). */
    protected void connectSocket() {
        ToyApi.userApi.getProfile(new ApiCallback<String>() {
            @Override
            public void onSuccess(String key) {
                SocketManager.getInstance().connect(key);
            }

            @Override
            public void onFailure(int code) {
                fail("socket key " + code);
            }
        });
        waitUntil("the push socket", () -> server.openSockets(me.userId) > 0);
    }

    /** The shown row of a list under root that holds the text. */
    protected static View rowOf(View root, String text) {
        waitUntil("a row " + text, () -> withText(root, text) != null);
        View row = withText(root, text);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The shown text view under root that reads text, or null. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    protected static String myToken() {
        return HttpClientHolder.getInstance().getToken();
    }

    /** One call under /v1/talk as a phone makes it (key, value, ...); fails unless it succeeds; the data. */
    protected static JsonElement call(String token, String method, Object... kv) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Number) {
                body.addProperty((String) kv[i], (Number) kv[i + 1]);
            } else {
                body.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
            }
        }
        return answer(post("/v1/talk/" + method, body.toString().getBytes(StandardCharsets.UTF_8), token));
    }

    private static JsonElement answer(byte[] body) {
        JsonObject answer = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        return answer.get("data");
    }

    private static byte[] post(String path, byte[] body, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(bytes);
            }
            return bytes.toByteArray();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
