/*
 * Shared harness for the screen tests. It keeps one ToyCloudServer per Robolectric sandbox and
 * resets the app's statics and login before each test. After each test it waits for pending HTTP
 * answers, drops the push socket and closes every activity it launched. Tests drive screens
 * through launch, open and launchNext, wait on the main looper with waitUntil, and read results
 * through the view-text and dialog helpers. Other members' phones are played by plain HTTP calls
 * to the server, which fail the test unless the answer's code is 0. The login helpers go through
 * the real welcome and login screens, so the session and push socket are set up as the app sets
 * them up.
 */
package com.nd.hellotoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cy.widgetlibrary.base.CommonActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nd.famlink.R;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.aty.login.AtyLogin;
import com.nd.hellotoy.aty.login.AtyWelcome;
import com.nd.hellotoy.bs.webSocket.SocketManager;
import com.nd.hellotoy.fragment.FragMore;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.utils.crypto.PasswordEncoder;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.ApiConfig;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.toycloud.ToyCloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import cn.nd.httpcloud.core.HttpClientHolder;

/**
 * The base of every screen test: the app (HelloToyApplication, from the manifest) in Robolectric,
 * against the server stand-in on loopback, started once for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, so later test classes in the same sandbox reuse the server the first one started.
     */
    protected static ToyCloudServer server;
    /**
     * Counter behind newPhone. It only grows, so every number it yields is distinct within the
     * sandbox's run.
     */
    private static int phones;
    /**
     * Controllers of everything started through launch, launchMain and open (and so launchNext and
     * openMore too), closed in reverse order after each test. loginAs closes its own screens and
     * never adds them here.
     */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    /** Another member's phone: its user id and token. */
    protected static final class Member {
        public long userId;
        public String token;
    }

    /**
     * Set by loginWithToy. bindMyToy reads its userId, so it must be set before bindMyToy runs.
     */
    protected MsgEntity.User me;
    /**
     * Set by bindMyToy to the toy id the server answered.
     */
    protected long toyId;
    /** The main screen the test opened (its controller, to send it to the background and back). */
    protected ActivityController<AtyMain> mainController;

    @BeforeClass
    public static void startServer() {
        // The null check makes the server start once per sandbox, even though @BeforeClass fires
        // for every test class.
        if (server == null) {
            server = ToyCloudServer.start();
        }
    }

    /** The token holder outlives a test's application; each test starts logged out. */
    @Before
    public void startLoggedOut() throws ReflectiveOperationException {
        // The event bus and the click guard are statics that outlive the screens of the test before.
        resetStatic(de.greenrobot.event.EventBus.class, "defaultInstance", null);
        resetStatic(com.nd.hellotoy.utils.AppUtils.ClickGuard.class, "lastClick", 0L);
        // The voice manager registers its push listener on the bus once, when first made.
        resetStatic(com.nd.hellotoy.fragment.chat.VoiceMessageManager.class, "instance", null);
        resetStatic(com.nd.hellotoy.fragment.chat.VoiceMessageManager.class, "initialized", false);
        // A test class in another Robolectric sandbox started a server of its own.
        System.setProperty("toy.server", server.url());
        HttpClientHolder holder = HttpClientHolder.getInstance();
        holder.setToken("");
        holder.setUserId("");
        holder.setAccount("");
    }

    /** Waits until every request the app has sent is answered and handled (the HTTP stand-in's workers are idle). */
    protected static void waitForAnswers() {
        try {
            // HttpCloud keeps its request pool in a private static field, read here by reflection.
            // A missing field surfaces as an AssertionError rather than as a wait that passes.
            java.lang.reflect.Field field = cn.nd.httpcloud.HttpCloud.class.getDeclaredField("worker");
            field.setAccessible(true);
            ThreadPoolExecutor worker = (ThreadPoolExecutor) field.get(null);
            // Both must hold at once. An idle pool can still leave its callbacks queued on the
            // main looper, and an idle looper can still have a request in flight.
            waitUntil("the answers", () -> worker.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sets a static field by name regardless of its access. Null only suits reference fields; a
     * primitive field needs a boxed value of a matching or widenable type, or set throws.
     */
    private static void resetStatic(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** A phone number no test has used yet. */
    protected static String newPhone() {
        // Seven fixed digits plus the counter padded to four: the first call answers 13900000001,
        // the twelfth 13900000012. loginAs later takes the part from index 7 as a nickname suffix.
        return String.format("1390000%04d", ++phones);
    }

    /**
     * Runs the main looper, moving its clock along with real time, until the condition holds (HTTP
     * answers come from worker threads); fails after 10 s.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time, while the looper's clock moves only by the idleFor
        // steps below. A 10 s wait therefore advances the looper by about as much.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs whatever the worker threads have posted back, so the condition
            // sees their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // Checked after the condition, so a condition that turns true in the last round
                // still passes. fail throws, which ends the loop.
                fail("timed out waiting for " + what);
            }
            try {
                // The real sleep gives the HTTP workers time to answer. idleFor then runs any
                // delayed main-looper tasks whose time has come.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Lets the answers still on their way land, then destroys what the test launched, so no answer, timer or
     * listener of its screens runs into the next test.
     */
    @After
    public void closeActivities() {
        // Answers land first, while their screens are still alive to take them; closing first
        // would hand callbacks to destroyed activities.
        waitForAnswers();
        // The socket lives in the SocketManager singleton, so it is dropped here; otherwise pushes
        // for this test's user could reach the next test.
        SocketManager.getInstance().disconnect();
        // The QR image path set by qrImage lasts only one test.
        System.clearProperty("toy.qr.image");
        // Reverse order closes the most recently launched screen first, the way a back stack
        // unwinds.
        for (int i = launched.size() - 1; i >= 0; i--) {
            launched.get(i).close();
        }
        launched.clear();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, null);
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // A null intent lets Robolectric build a default one for the class.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        // Recorded before setup, so a screen whose setup throws is still closed after the test.
        launched.add(controller);
        // setup drives the activity through create, start, post-create, resume and becoming
        // visible, so the returned screen is already on show.
        return controller.setup().get();
    }

    protected AtyMain launchMain() {
        // Kept in mainController as well as in launched, so a test can pause and resume this exact
        // screen, as GroupTabTest does.
        mainController = Robolectric.buildActivity(AtyMain.class);
        launched.add(mainController);
        return mainController.setup().get();
    }

    /** Opens a page as startFragment does: in the container activity. */
    protected static FragmentActivity open(Class<? extends Fragment> page, Bundle args) {
        // Going through launch means the container is registered and closed after the test like
        // any other screen.
        return launch(CommonActivity.class, CommonActivity.newIntent(RuntimeEnvironment.getApplication(), page, args,
                Activity.RESULT_CANCELED));
    }

    /** The page an activity opened with {@link #open} shows. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T page(Activity activity) {
        // The cast is unchecked, so a page of another type fails only where the result is used. An
        // activity that is not a FragmentActivity throws ClassCastException here.
        T page = (T) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frmFragmentContainer);
        // An empty container fails the test here instead of returning null.
        assertNotNull(page);
        return page;
    }

    /** The main screen (its daily update check just done) with the More tab tapped; what it started is forgotten. */
    protected static AtyMain openMore() {
        // Set before the launch, so the main screen finds the check already done when it starts.
        UserSession.setLastUpdateCheckTime(System.currentTimeMillis());
        AtyMain main = launch(AtyMain.class);
        main.findViewById(R.id.tvMore).performClick();
        // Drains whatever the launch and the tab tap started, so the test's next nextStarted call
        // sees only its own action's start.
        clearStarted();
        return main;
    }

    /** The view of the More tab's page with that id. */
    protected static View row(AtyMain main, int id) {
        // The first FragMore among the attached fragments is used. The answer is null when its
        // view holds nothing with that id.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragMore) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no More tab");
    }

    /** Launches the activity that {@code from} started last (Robolectric only records it). */
    @SuppressWarnings("unchecked")
    protected static Activity launchNext(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next
        // start or fails on an empty record.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        try {
            // Launched with the very intent that was started, so its extras reach the new screen.
            // It is registered for closing like any launch.
            return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The class name of the activity that {@code from} started last, or null. */
    protected static String nextStarted(Activity from) {
        // Consumes the recorded intent, as launchNext does.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The next activity the app started (pages and the updater alike), or null. */
    protected static Intent nextStarted() {
        // Each call removes the intent it returns from the application's record.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Forgets what was started so far. */
    protected static void clearStarted() {
        // Each call pops one recorded intent, so the empty body just loops until the record
        // answers null.
        while (nextStarted() != null) {
        }
    }

    /** The texts of the shown text views under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree. A layout holding text view A and a
        // GONE text view B answers [A].
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so blank labels do not pad the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, depth first, so a parent's own text comes
            // before its children's.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Throws ClassCastException when the id is not a text view, and NullPointerException when the
     * screen has no such id.
     */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown view under root that reads text, or null. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters only, so styled text with the same characters still
        // matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The ViewGroup check sits in the loop condition, so a leaf that did not match falls
        // straight through to null. The first match in depth-first order wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Waits for a toast that reads text. */
    protected static void waitToast(String text) {
        // Only the latest toast counts: the wanted text must be the last toast shown when a round
        // checks it.
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Reset so a later waitToast with the same text waits for a new toast instead of matching
        // this one again.
        ShadowToast.reset();
    }

    /** The scanner stand-in will read a QR image of text. */
    protected static void qrImage(String text) throws Exception {
        // A 300 by 300 module matrix is drawn pixel for pixel into an RGB image of the same size:
        // set bits black, clear bits white.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File png = File.createTempFile("qrcode", ".png");
        ImageIO.write(img, "png", png);
        // Set only after the file is fully written.
        System.setProperty("toy.qr.image", png.getPath());
    }

    /** The texts of the dialog shown last, or an empty list. */
    protected static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so a test can wait for a dialog's text with
        // dialogTexts().contains.
        return dialog == null || !dialog.isShowing() ? new ArrayList<String>() : texts(dialog.getWindow().getDecorView());
    }

    /** Presses the confirm button of the dialog shown last (the app's dlg_base dialogs). */
    protected static void confirmDialog() {
        // Throws NullPointerException when no dialog has been shown, or when it lacks the dlg_base
        // right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_base_btnRight).performClick();
        // Idling runs what the click posted, so the test sees its effects as soon as this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the input dialog shown last and confirms. */
    protected static void typeAndConfirm(String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editInput)).setText(text);
        // Reuses confirmDialog, so the input dialog must also carry the dlg_base right button.
        confirmDialog();
    }

    /** Registers a user with the stand-in and logs in on the login screen; for tests of the screens behind the login. */
    protected static MsgEntity.User loginNewUser(String password) {
        String phone = newPhone();
        // The phone doubles as the nickname. The account then exists, so loginAs does not register
        // it again.
        server.addAccount(phone, PasswordEncoder.encode(password), phone);
        return loginAs(phone, password);
    }

    /**
     * Logs the account in (registering it first when new) as a user does, from the launcher's login
     * screen, until the main screen is started and the push socket is open.
     */
    protected static MsgEntity.User loginAs(String phone, String password) {
        // A user id of 0 marks an account the server lacks. It is then added with a nickname built
        // from the phone's tail: phone 13900000005 gives the suffix 0005.
        if (server.userId(phone) == 0) {
            server.addAccount(phone, PasswordEncoder.encode(password), "家长" + phone.substring(7));
        }
        // The old session and socket go first, so the wait below can only be satisfied by this
        // login's socket.
        UserSession.clearLogin();
        SocketManager.getInstance().disconnect();
        ActivityController<AtyWelcome> welcome = Robolectric.buildActivity(AtyWelcome.class).setup();
        welcome.get().findViewById(R.id.id_welcome_btn_nd_login).performClick();
        // The login screen is built from the intent the welcome button started, read from the
        // application's record.
        ActivityController<AtyLogin> login = Robolectric.buildActivity(AtyLogin.class, nextStarted()).setup();
        ((EditText) login.get().findViewById(R.id.etAccount)).setText(phone);
        ((EditText) login.get().findViewById(R.id.etPwd)).setText(password);
        login.get().findViewById(R.id.btnLogin).performClick();
        // The account exists by now, so this is the id whose socket count the wait checks.
        long id = server.userId(phone);
        // Both must hold: finishing shows the login went through, and a socket counted by the
        // server shows the push channel is up as well.
        waitUntil("the login and the push socket", () -> login.get().isFinishing() && server.openSockets(id) > 0);
        // These two controllers were never put in launched, so they are closed here.
        login.close();
        welcome.close();
        // Drops the intent to the main screen that the login started; tests launch the main screen
        // themselves.
        clearStarted();
        // The user comes from the session the login screen filled.
        return UserSession.getCurrentUser();
    }

    /** The session takes the group as the server now has it, as the login screen loads it. */
    protected static void reloadGroup() {
        // A one-element array, because the anonymous callback cannot assign a captured local but
        // can write into a captured array.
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

    /** Opens the push socket as the login screen does (socket key, then SocketManager.connect). */
    protected static void connectSocket(long userId) {
        ToyApi.userApi.getSessionKey(new ApiCallback<String>() {
            @Override
            public void onSuccess(String key) {
                // connect needs the key from the first answer, so the socket can only open after
                // it arrives.
                SocketManager.getInstance().connect(key);
            }

            @Override
            public void onFailure(int code) {
                fail("socket key failed: " + code);
            }
        });
        // Waits on the server's count rather than on the client, so the socket is known to have
        // reached the server.
        waitUntil("the push socket", () -> server.openSockets(userId) > 0);
    }

    /** Logs a new user in with a new toy bound and made the app's current toy; the toy's id. */
    protected long loginWithToy() {
        // Uses a fixed password; tests that need their own call loginNewUser directly.
        me = loginNewUser("secret1");
        return bindMyToy();
    }

    /** Binds a new toy to me and makes it the app's current toy; its id. */
    protected long bindMyToy() {
        // Binding makes a group when the user has none. The group is reloaded into the session
        // before the toy is made current.
        toyId = bindToy(me.userId);
        reloadGroup();
        UserSession.setCurrentToyId(toyId);
        return toyId;
    }

    /** The user sets up a toy (the Wi-Fi provisioning text the toy sends): it binds into the user's group, made if none. */
    protected static long bindToy(long userId) {
        // The body is plain text, not JSON: for user 42 it reads home,12345678,0,0,42,B,code42.
        // The answer's data must hold toy_id.
        return data("/device/wifi", postRaw("/device/wifi", ("home,12345678,0,0," + userId + ",B,code" + userId)
                .getBytes(StandardCharsets.UTF_8))).getAsJsonObject().get("toy_id").getAsLong();
    }

    /** A new account that asked on another phone to join the group (accepted there by the owner, when given) logs in on this phone. */
    protected static MsgEntity.User loginAsApplicant(long groupId, Member acceptedBy) {
        Member m = newMember("妈妈");
        // The application is sent with the new member's token, as that phone's own app would send
        // it.
        call(m.token, "/v1/talk/group/applyJoin", obj("group_id", groupId));
        if (acceptedBy != null) {
            // The apply id is the applicant's user id. result 1 and msg_id 0 are sent as they
            // stand.
            call(acceptedBy.token, "/v1/talk/group/processApply", obj("apply_id", m.userId, "result", 1, "msg_id", 0));
        }
        // 123456 is the password newMember registered with. The account exists, so loginAs only
        // logs it in.
        return loginAs(server.user(m.userId).get("mobile").getAsString(), "123456");
    }

    /** A registered account logged in on another phone. */
    protected static Member newMember(String nickName) {
        String phone = newPhone();
        Member m = new Member();
        // addAccount answers the new user's id.
        m.userId = server.addAccount(phone, PasswordEncoder.encode("123456"), nickName);
        // Logging in needs no token. The token it answers is kept for this member's later calls.
        m.token = call(null, "/v1/account/login", obj("app_key", ApiConfig.getAppKey(), "account", phone,
                "password", PasswordEncoder.encode("123456"))).getAsJsonObject().get("token").getAsString();
        return m;
    }

    protected static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        // Keys and values alternate. An odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            // Numbers stay JSON numbers and everything else, null included, becomes its string.
            // obj("group_id", 7L, "x", true) gives {"group_id":7,"x":"true"}.
            if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else {
                o.addProperty((String) kv[i], String.valueOf(v));
            }
        }
        return o;
    }

    /** One API call as another phone makes it (plain HTTP with that login's token); fails unless it succeeds; the data. */
    protected static JsonElement call(String token, String path, JsonObject body) {
        // The body is the object's JSON in UTF-8. A null token sends no token header.
        return data(path, request(path, body.toString().getBytes(StandardCharsets.UTF_8), token));
    }

    private static JsonElement data(String path, byte[] body) {
        // The answer must be a JSON object; anything else throws from Gson before the check.
        JsonObject answer = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        // The message carries the path and the whole answer, so a failing code shows what the
        // server said.
        assertEquals(path + ": " + answer, 0, answer.get("code").getAsInt());
        // Answers null when the answer has no data member.
        return answer.get("data");
    }

    protected static byte[] postRaw(String path, byte[] body) {
        return request(path, body, null);
    }

    private static byte[] request(String path, byte[] body, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // The JSON content type is sent for raw bodies too, such as bindToy's text.
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            // The body is written and its stream closed before the answer is read. For an error
            // status getInputStream throws IOException, which becomes an AssertionError below.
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
}
