package com.nd.hellotoy.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.cy.widgetlibrary.base.CommonActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.nd.httpcloud.core.HttpClientHolder;

/**
 * The chat's family: the app logged in as the group's owner, and a second member who uses another
 * phone (spoken to the stand-in over plain HTTP with that member's token).
 */
public abstract class ChatTestBase extends AppTestBase {

    /** The other member's phone: its user id and token. */
    protected static final class Member {
        long userId;
        String token;
    }

    protected MsgEntity.User me;
    protected long groupId;
    protected long toyId;
    protected Member other;

    /** The app's user owns a group (with a bound toy when asked) that a second member has joined. */
    protected void makeFamily(boolean withToy) {
        me = loginNewUser("123456");
        String myToken = HttpClientHolder.getInstance().getToken();
        groupId = call(myToken, "/v1/talk/group/add", obj("group_name", "快乐一家")).getAsJsonObject()
                .get("group_id").getAsLong();
        if (withToy) {
            toyId = post("/device/wifi", ("home,12345678,0,0," + me.userId + ",B,code" + me.userId)
                    .getBytes(StandardCharsets.UTF_8)).getAsJsonObject().get("data").getAsJsonObject()
                    .get("toy_id").getAsLong();
        }
        other = newMember("奶奶");
        call(other.token, "/v1/talk/group/applyJoin", obj("group_id", groupId, "remark", ""));
        call(myToken, "/v1/talk/group/processApply", obj("apply_id", other.userId, "result", 1, "msg_id", 0));
        reloadGroup();
    }

    /** The app as its login leaves it: the push socket opened with the socket key, then the main screen. */
    protected static AtyMain startMain(long userId) {
        ToyApi.userApi.getProfile(new ApiCallback<String>() {
            @Override
            public void onSuccess(String key) {
                SocketManager.getInstance().connect(key);
            }

            @Override
            public void onFailure(int code) {
                fail("socket key failed: " + code);
            }
        });
        waitUntil("the push socket", () -> server.openSockets(userId) > 0);
        return launch(AtyMain.class);
    }

    @After
    public void closeSocket() {
        SocketManager.getInstance().disconnect();
    }

    /** A registered account logged in on another phone. */
    protected Member newMember(String nickName) {
        String phone = newPhone();
        Member m = new Member();
        m.userId = server.addAccount(phone, PasswordEncoder.encode("123456"), nickName);
        m.token = call(null, "/v1/account/login", obj("app_key", ApiConfig.getAppKey(), "account", phone,
                "password", PasswordEncoder.encode("123456"))).getAsJsonObject().get("token").getAsString();
        return m;
    }

    /** The app's session takes the group as the server now has it. */
    protected void reloadGroup() {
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

    /** A member's phone records a voice message and sends it to the group; returns the mail id. */
    protected long memberSendsVoice(Member m, int seconds) {
        String key = new String(postRaw("/kvx/YOUR_BUCKET_ID/audio/key/2", new byte[8000 * seconds]),
                StandardCharsets.UTF_8);
        return call(m.token, "/v1/talk/mail/send", obj("receiver_id", 0,
                "url", "http://storage.example/kvx/YOUR_BUCKET_ID/audio/" + key, "duration", seconds)).getAsLong();
    }

    /** Opens a screen as the app does (startFragment: the container page). */
    protected static FragmentActivity open(Class<? extends Fragment> cls, Bundle args) {
        return (FragmentActivity) launch(CommonActivity.class,
                CommonActivity.newIntent(RuntimeEnvironment.getApplication(), cls, args, Activity.RESULT_CANCELED));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragmentOf(FragmentActivity activity) {
        return (T) activity.getSupportFragmentManager().findFragmentById(com.nd.famlink.R.id.frmFragmentContainer);
    }

    protected static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else {
                o.addProperty((String) kv[i], String.valueOf(v));
            }
        }
        return o;
    }

    /** One API call as another phone makes it; fails unless the answer's code is 0; returns data. */
    protected static JsonElement call(String token, String path, JsonObject body) {
        JsonObject answer = post(path, body.toString().getBytes(StandardCharsets.UTF_8), token).getAsJsonObject();
        assertEquals(path + ": " + answer, 0, answer.get("code").getAsInt());
        return answer.get("data");
    }

    protected static JsonElement post(String path, byte[] body) {
        return post(path, body, null);
    }

    private static JsonElement post(String path, byte[] body, String token) {
        return JsonParser.parseString(new String(request(path, body, token), StandardCharsets.UTF_8));
    }

    protected static byte[] postRaw(String path, byte[] body) {
        return request(path, body, null);
    }

    private static byte[] request(String path, byte[] body, String token) {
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
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return bytes.toByteArray();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the item of the popup menu shown last that reads text. */
    protected static void clickMenuItem(String text) {
        PopupWindow window = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View item = withText(window.getContentView(), text);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        waitUntil("menu", () -> true);
    }

    /** The shown view under root that reads text, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Types into the edit box of the dialog shown last and confirms it. */
    protected static void typeAndConfirm(String text) {
        EditText input = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        input.setText(text);
        confirmDialog();
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** A finger on the view: down at (x, y), moved through the points, lifted at the last one. */
    protected static void touch(View view, float x, float y, float... moves) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        float lx = x, ly = y;
        for (int i = 0; i < moves.length; i += 2) {
            lx = moves[i];
            ly = moves[i + 1];
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, lx, ly, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, lx, ly, 0));
    }

    /** Lays the view out again at its size (a list after setSelection or a data change). */
    protected static void relayout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    /** Every voice the phone plays lasts ms (the player stand-in of Robolectric). */
    protected static void voiceLasts(int ms) {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    /** The view or its nearest ancestor with the id. */
    protected static View ancestor(View v, int id) {
        while (v.getId() != id) {
            v = (View) v.getParent();
        }
        return v;
    }
}
