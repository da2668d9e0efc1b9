/*
 * Extends the base for the main screen's tests with three things. It records every event on the
 * app's default EventBus, reads the posted notifications, and lets another member's phone call the
 * talk API with string-valued bodies.
 */
package com.nd.hellotoy.aty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cy.widgetlibrary.base.CommonActivity;
import com.cy.widgetlibrary.util.AppStateManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nd.hellotoy.AppTestBase;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/** The main screen's tests: other members' phones and the toy act on the stand-in; the app shows what reaches it. */
public abstract class MainTestBase extends AppTestBase {

    /** Every event posted on the bus while a test runs. */
    final List<Object> events = new ArrayList<>();

    /**
     * Takes Object, so the bus delivers every posted event here, whatever its type.
     */
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void listen() {
        // JUnit runs the base's @Before first, so the bus has already been replaced when this
        // registers on it.
        AppStateManager.getInstance().reset();
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // Runs before the base's closeActivities, so events posted while screens close are not
        // recorded.
        EventBus.getDefault().unregister(this);
    }

    static String pageName(Intent page) {
        // The page class name the container intent carries. A null intent gives null, so this can
        // wrap nextStarted directly.
        return page == null ? null : page.getStringExtra(CommonActivity.EXTRA_FRAGMENT);
    }

    /** The logged-in user's own phone, for calls the app makes no screen for. */
    static String[] myPhone() {
        // Same {user id, token} shape as otherPhone, taken from the HTTP holder the login filled.
        return new String[]{cn.nd.httpcloud.core.HttpClientHolder.getInstance().getUserId(),
                cn.nd.httpcloud.core.HttpClientHolder.getInstance().getToken()};
    }

    <T> T lastEvent(Class<T> type) {
        // Scans backwards, so the most recent matching event wins; null when none matches.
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
        // The last posted notification counts. String.valueOf turns a missing text into the string
        // "null".
        return all.isEmpty() ? null : String.valueOf(all.get(all.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    static Notification notification() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Throws IndexOutOfBoundsException when no notification has been posted.
        return all.get(all.size() - 1);
    }

    /** Another member's phone: {user id, token}. */
    static String[] otherPhone() {
        // Each call registers and logs in a new member.
        Member m = newMember("成员");
        return new String[]{String.valueOf(m.userId), m.token};
    }

    /** A call as another phone's app makes it; answers the data. */
    static JsonElement call(String[] phone, String method, Object... keyValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            // Every value is sent as a string, unlike obj, which keeps numbers numeric. call(p,
            // "group/add", "group_name", "x") posts {"group_name":"x"} to /v1/talk/group/add with
            // p[1] as the token.
            body.addProperty((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        return call(phone[1], "/v1/talk/" + method, body);
    }
}
