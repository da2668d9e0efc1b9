package com.nd.hellotoy.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.widgetlibrary.base.CommonActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nd.hellotoy.AppTestBase;
import com.nd.hellotoy.bs.message.MessageCache;
import com.nd.hellotoy.utils.AppUtils;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.utils.crypto.PasswordEncoder;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.ApiConfig;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.wificonfig.sdk.WifiConfigSender;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The album screens' tests: a logged-in user whose toy is bound, with the favourites loaded as at login. */
public abstract class AlbumTestBase extends AppTestBase {

    protected MsgEntity.User me;
    protected long toyId;

    /**
     * A test class in another Robolectric sandbox (e.g. native graphics) starts a server of its own and points the
     * JVM-wide toy.server at it; the stand-ins that read the setting (Wi-Fi provisioning) must reach this one.
     */
    @Before
    public void pointAtThisServer() {
        System.setProperty("toy.server", server.url());
        // the click guard's last click may be from an earlier test's clock
        AppUtils.ClickGuard.isFastClick();
    }

    /** Logs a new user in, binds a toy through the provisioning stand-in and loads the favourites cache. */
    protected void loginWithToy() {
        me = loginNewUser("secret1");
        String code = String.valueOf(System.nanoTime() % 1000000000L);
        String cfg = String.format("ND,0,%s,%s,%s,B,%s", UserSession.getAuthInfo(), ApiConfig.appId, me.userId, code);
        WifiConfigSender.getInstance().start("home".getBytes(StandardCharsets.UTF_8), "pw".getBytes(StandardCharsets.UTF_8),
                cfg.getBytes(StandardCharsets.UTF_8));
        waitUntil("the toy bound", () -> !server.toysOf(me.userId).isEmpty());
        toyId = server.toysOf(me.userId).get(0);
        reloadGroup();
        UserSession.setCurrentToyId(toyId);
        loadFavourites();
    }

    /** The group detail into the session, as the app loads it. */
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

    /** The favourites cache as the app loads it after login. */
    protected void loadFavourites() {
        MessageCache.clearInstance();
        MessageCache.getInstance().refresh(me.userId);
        waitUntil("favourites albums", () -> MessageCache.getInstance().getCurrentId(0) != 0
                && MessageCache.getInstance().getCurrentId(1) != 0);
    }

    /** Opens a page as startFragment does: in the container activity. */
    protected static FragmentActivity open(Class<? extends Fragment> page, Bundle args) {
        return (FragmentActivity) launch(CommonActivity.class, CommonActivity.newIntent(RuntimeEnvironment.getApplication(),
                page, args, Activity.RESULT_CANCELED));
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The shown view under root that reads text, or null. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    /** Taps the row of the shown list under root whose text reads text (the pull-to-refresh header is row 0). */
    protected static void clickRow(View root, String text) {
        pause();
        View row = withText(root, text);
        if (row == null) {
            fail("no row " + text + " in " + texts(root));
        }
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
    }

    /** Lets the click guard's half second pass (the looper's clock). */
    protected static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Taps the view of that id in the row whose text reads text. */
    protected static void clickInRow(View root, String text, int id) {
        pause();
        View row = withText(root, text);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        row.findViewById(id).performClick();
    }

    /** The page (a fragment's frag_base root) that shows text. */
    protected static View pageOf(View root, String text) {
        View v = withText(root, text);
        while (v.getId() != com.nd.famlink.R.id.flFragBaseFragmentContainer) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Waits for a toast that reads text. */
    protected static void waitToast(String text) {
        waitUntil("toast " + text, () -> text.equals(lastToast()));
        ShadowToast.reset();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The ids of the media in the caller's favourites album of a type, as the server holds them. */
    protected long favouritesAlbum(int type) {
        for (JsonObject a : server.table("album")) {
            if (a.get("owner_id").getAsLong() == me.userId && a.get("status").getAsInt() == 2
                    && a.get("type").getAsInt() == type) {
                return a.get("id").getAsLong();
            }
        }
        return 0;
    }

    protected static JsonObject record(String table, long id) {
        for (JsonObject o : server.table(table)) {
            if (o.get("id").getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    protected static boolean holds(long albumId, long mediaId) {
        for (JsonElement e : record("album", albumId).getAsJsonArray("media_ids")) {
            if (e.getAsLong() == mediaId) {
                return true;
            }
        }
        return false;
    }

    /** The id of the catalog media of that name. */
    protected static long media(String name) {
        for (JsonObject m : server.table("media")) {
            if (name.equals(m.get("name").getAsString())) {
                return m.get("id").getAsLong();
            }
        }
        throw new AssertionError("no media " + name);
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

    /** One API call as another phone makes it (plain HTTP with that login's token); returns data. */
    protected static JsonElement call(String token, String path, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                JsonObject answer = JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
                assertEquals(path + ": " + answer, 0, answer.get("code").getAsInt());
                return answer.get("data");
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs another account in on another phone; returns its token. */
    protected static String otherPhone(String nickName) {
        String phone = newPhone();
        server.addAccount(phone, PasswordEncoder.encode("123456"), nickName);
        return call(null, "/v1/account/login", obj("app_key", ApiConfig.getAppKey(), "account", phone,
                "password", PasswordEncoder.encode("123456"))).getAsJsonObject().get("token").getAsString();
    }
}
