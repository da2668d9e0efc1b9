/*
 * Opens the bell list from a fresh alarm add page and selects the first bell. It then records a
 * custom bell: a 3 s press is refused and a 6 s press enables the edit button. The name typed
 * afterwards is saved, so the server gets a bell owned by the user with an uploaded file of at
 * least 5 * 8000 bytes, and the list grows to three. Deleting the bell from its long-press popup
 * leaves two and no bell of the user on the server; closing the list then puts the selected bell's
 * name on the add page.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A bell is picked, a custom bell of at least 5 s is recorded and named, and deleted. */
public class FragToyAlarmBellListTest extends ToySettingsTestBase {

    @Test
    public void pickRecordNameAndDeleteBell() {
        loginWithToy();
        long userId = UserSession.getUserId();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity addActivity = open(FragToyAlarmAdd.class, null);
        addActivity.findViewById(R.id.rlBell).performClick();
        Opened bells = new Opened(addActivity);
        FragToyAlarmBellList list = bells.page();
        waitUntil("bells", () -> list.bells.size() == 2);
        rows(list).performItemClick(null, 1, 0);

        // Record: 3 s is too short, 6 s is kept and handed back.
        bells.activity().findViewById(R.id.tvRight).performClick();
        Opened custom = new Opened(bells.activity());
        View record = custom.activity().findViewById(R.id.btnRecord);
        // Three seconds is under the 5 s minimum, so the edit button stays disabled.
        hold(record, 3);
        assertEquals("录音时长太短，请重录", ShadowToast.getTextOfLatestToast());
        assertFalse(custom.activity().findViewById(R.id.ivEdit).isEnabled());
        hold(record, 6);
        assertTrue(custom.activity().findViewById(R.id.ivEdit).isEnabled());
        custom.activity().findViewById(R.id.ivEdit).performClick();
        custom.close();

        // Named, uploaded and listed.
        typeAndConfirm("妈妈的铃声");
        waitUntil("custom bell listed", () -> list.bells.size() == 3);
        JsonObject saved = null;
        // Keeps the last bell in the table whose owner is this user.
        for (JsonObject b : server.table("bell")) {
            if (b.get("owner_id").getAsLong() == userId) {
                saved = b;
            }
        }
        assertNotNull(saved);
        assertEquals("妈妈的铃声", saved.get("name").getAsString());
        String url = saved.get("url").getAsString();
        assertTrue(url, url.startsWith("http://files.example/"));
        // The uploaded file must hold at least 5 * 8000 = 40000 bytes.
        assertTrue(server.file(url.substring("http://files.example".length())).length >= 5 * 8000);
        assertTrue(texts(rows(list)).contains("妈妈的铃声"));

        // The custom bell is deleted from its long-press menu.
        rows(list).getOnItemLongClickListener().onItemLongClick(rows(list), rows(list).getChildAt(3), 3, 0);
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除");
        waitUntil("custom bell deleted", () -> list.bells.size() == 2);
        for (JsonObject b : server.table("bell")) {
            assertFalse(b.get("owner_id").getAsLong() == userId);
        }

        // Leaving the list picks the selected bell for the alarm.
        bells.close();
        assertEquals("闹钟铃声", FragToyAlarmAddTest.text(addActivity, R.id.tvBell));
    }

    /** Presses the record button for the given seconds and lets go inside it. */
    static void hold(View button, int seconds) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advancing the main looper's clock while the button is down makes the press last that
        // many seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs what the release posted before the caller checks toasts or buttons.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
