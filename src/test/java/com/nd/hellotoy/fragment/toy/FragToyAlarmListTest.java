/*
 * Seeds two alarms straight through the API, opens the alarm list and checks each row's time,
 * label and repeat text in time order. The first alarm's switch is turned off and on, with the
 * server polled after each change, and the later alarm is deleted from its long-press popup. The
 * static helpers are shared with the add and bell tests: addAlarm posts an alarm with the first
 * bell, while alarms and alarm read the server's alarm table for one owner.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.nd.famlink.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The toy's alarms are listed by time, turned off and on, and deleted. */
public class FragToyAlarmListTest extends ToySettingsTestBase {

    @Test
    public void listTurnOffAndOnAndDelete() {
        long toyId = loginWithToy();
        long userId = com.nd.hellotoy.utils.AppUtils.UserSession.getUserId();
        addAlarm(toyId, 8 * 3600, "1,2,3,4,5", "上学");
        // Added second but earlier in the day, so the list's order must come from the time, not
        // from the order added.
        addAlarm(toyId, 7 * 3600 + 30 * 60, "", "起床");

        Activity activity = open(FragToyAlarmList.class, null);
        FragToyAlarmList page = page(activity);
        waitUntil("alarms", () -> page.alarms.size() == 2);
        ListView rows = rows(page);
        // Position 1 is the first alarm, and an empty repeat reads 永不.
        assertEquals(Arrays.asList("07:30", "起床", "永不"), texts(rows.getChildAt(1)));
        assertEquals(Arrays.asList("08:00", "上学", "工作日"), texts(rows.getChildAt(2)));

        // Off, then on again: the server keeps each.
        long early = page.alarms.get(0).id;
        rows.getChildAt(1).findViewById(R.id.cbSwitch).performClick();
        waitUntil("alarm off", () -> alarm(userId, early).get("enabled").getAsInt() == 0);
        // The row is fetched again from the page, as the list may have been redrawn after the
        // first switch.
        rows(page).getChildAt(1).findViewById(R.id.cbSwitch).performClick();
        waitUntil("alarm on", () -> alarm(userId, early).get("enabled").getAsInt() == 1);

        // A long press offers to delete.
        View late = rows(page).getChildAt(2);
        rows.getOnItemLongClickListener().onItemLongClick(rows, late, 2, 0);
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除");
        waitUntil("alarm deleted", () -> page.alarms.size() == 1);
        assertEquals(1, alarms(userId).size());
        assertEquals(Arrays.asList("07:30", "起床", "永不"), texts(rows(page).getChildAt(1)));
    }

    /** An alarm the user saved before, as the add screen saves it (on the stand-in, with the login's token). */
    static void addAlarm(long toyId, int time, String days, String tag) {
        call(cn.nd.httpcloud.core.HttpClientHolder.getInstance().getToken(), "/v1/talk/alarm/add", obj("toy_id", toyId,
                "time", time, "repeat_days", days, "tag", tag, "enabled", 1, "bell_id", server.table("bell").get(0).get("id").getAsInt()));
    }

    /**
     * Filters on owner_id, so alarms of other users are left out.
     */
    static List<JsonObject> alarms(long userId) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject a : server.table("alarm")) {
            if (a.get("owner_id").getAsLong() == userId) {
                out.add(a);
            }
        }
        return out;
    }

    /**
     * Throws instead of returning null, so a missing alarm fails the test with its id.
     */
    static JsonObject alarm(long userId, long id) {
        for (JsonObject a : alarms(userId)) {
            if (a.get("id").getAsLong() == id) {
                return a;
            }
        }
        throw new AssertionError("no alarm " + id);
    }
}
