package com.nd.hellotoy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.famlink.R;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.nd.httpcloud.async.abs.ErrorObject;
import cn.nd.httpcloud.async.core.http.handler.ResponseContent;
import cn.nd.httpcloud.async.core.http.handler.ResponseHandler;
import cn.nd.httpcloud.core.HttpClientHolder;

/**
 * The base of every screen test: the app (HelloToyApplication, from the manifest) in Robolectric,
 * against the server stand-in on loopback, started once for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ToyCloudServer server;
    private static int phones;
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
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
        holder.setLoggedIn(false);
    }

    private static void resetStatic(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** A phone number no test has used yet. */
    protected static String newPhone() {
        return String.format("1390000%04d", ++phones);
    }

    /**
     * Runs the main looper, moving its clock along with real time, until the condition holds (HTTP
     * answers come from worker threads); fails after 10 s.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Destroys what the test launched, so no timer or listener of its screens runs into the next test. */
    @After
    public void closeActivities() {
        for (int i = launched.size() - 1; i >= 0; i--) {
            launched.get(i).close();
        }
        launched.clear();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, null);
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        launched.add(controller);
        return controller.setup().get();
    }

    /** Launches the activity that {@code from} started last (Robolectric only records it). */
    @SuppressWarnings("unchecked")
    protected static Activity launchNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        try {
            return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The class name of the activity that {@code from} started last, or null. */
    protected static String nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The texts of the shown text views under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of the dialog shown last, or an empty list. */
    protected static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<String>() : texts(dialog.getWindow().getDecorView());
    }

    /** Presses the confirm button of the dialog shown last (the app's dlg_base dialogs). */
    protected static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_base_btnRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers a user with the stand-in and logs in through the app's API, leaving the session as
     * the login screen does (user, group); for tests of the screens behind the login.
     */
    protected static MsgEntity.User loginNewUser(String password) {
        UserSession.clearLogin();
        String phone = newPhone();
        server.addAccount(phone, PasswordEncoder.encode(password), phone);
        final boolean[] done = new boolean[1];
        ToyApi.userApi.login(ApiConfig.getAppKey(), phone, password, new ResponseHandler() {
            @Override
            public void onSuccess(ResponseContent content) {
                done[0] = true;
            }

            @Override
            public void onFailure(ErrorObject error) {
                fail("login failed: " + error.code);
            }
        });
        waitUntil("login", () -> done[0]);
        ToyApi.userApi.getUserInfo(0L, new ApiCallback<MsgEntity.User>() {
            @Override
            public void onSuccess(MsgEntity.User user) {
                UserSession.saveUser(user);
            }

            @Override
            public void onFailure(int code) {
                fail("user info failed: " + code);
            }
        });
        waitUntil("user info", () -> UserSession.isLoggedIn());
        final boolean[] group = new boolean[1];
        ToyApi.group.getDetail(new ApiCallback<MsgEntity.GroupDetial>() {
            @Override
            public void onSuccess(MsgEntity.GroupDetial detail) {
                UserSession.setGroupDetail(detail);
                group[0] = true;
            }

            @Override
            public void onFailure(int code) {
                fail("group detail failed: " + code);
            }
        });
        waitUntil("group detail", () -> group[0]);
        return UserSession.getCurrentUser();
    }
}
