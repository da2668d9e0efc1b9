/*
 * Drives the alarm add page opened from the alarm list: wheels for the time, the repeat page, a
 * label dialog and the bell list. The repeat page and bell list are each opened as their own page
 * through Opened and closed to hand their result back. The test checks that saving with no bell is
 * refused and that the saved alarm reaches the server with the chosen values and the toy id. It
 * also checks that editing keeps the time while changing the label, and that the list refuses a
 * fourth alarm.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.cy.widgetlibrary.base.CommonActivity;
import com.google.gson.JsonObject;
import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** An alarm is added (time, repeat days, label, a bell) and edited; at most three. */
public class FragToyAlarmAddTest extends ToySettingsTestBase {

    @Test
    public void addEditAndAtMostThree() {
        long toyId = loginWithToy();
        long userId = UserSession.getUserId();
        Activity listActivity = open(FragToyAlarmList.class, null);
        FragToyAlarmList list = page(listActivity);

        listActivity.findViewById(R.id.tvRight).performClick();
        Opened add = new Opened(listActivity);
        FragToyAlarmAdd page = add.page();
        CommonActivity addActivity = add.activity();
        // The wheels set 06:45, which is saved below as seconds since midnight.
        turnWheel((WheelView) addActivity.findViewById(R.id.vWheelHour), 6);
        turnWheel((WheelView) addActivity.findViewById(R.id.vWheelMinute), 45);

        // No bell yet: not saved.
        addActivity.findViewById(R.id.btnEnsure).performClick();
        // The toast is read at once, so the refusal happens on the click itself.
        assertEquals("铃声不能为空", ShadowToast.getTextOfLatestToast());

        // Repeat: Monday to Friday.
        addActivity.findViewById(R.id.rlRepeat).performClick();
        Opened repeat = new Opened(addActivity);
        FragToyAlarmRepeat repeatPage = repeat.page();
        for (int day = 1; day <= 5; day++) {
            // Positions 1 to 5 give Monday to Friday, which are saved below as 1,2,3,4,5.
            rows(repeatPage).performItemClick(null, day, 0);
        }
        repeat.activity().findViewById(R.id.tvLeft).performClick();
        repeat.close();
        // All five weekdays show as the single label 工作日.
        assertEquals("工作日", text(addActivity, R.id.tvRepeat));

        addActivity.findViewById(R.id.rlTag).performClick();
        typeAndConfirm("上学");
        assertEquals("上学", text(addActivity, R.id.tvTag));

        // The bell: picked from the list, taken when the list is left.
        addActivity.findViewById(R.id.rlBell).performClick();
        Opened bells = new Opened(addActivity);
        FragToyAlarmBellList bellPage = bells.page();
        waitUntil("bells", () -> bellPage.bells.size() >= 2);
        // Position 2 in the list is the second bell, bells.get(1), as the assert on bell_id shows:
        // list rows run one ahead of the bells.
        rows(bellPage).performItemClick(null, 2, 0);
        bells.close();
        assertEquals("起床歌", text(addActivity, R.id.tvBell));

        addActivity.findViewById(R.id.btnEnsure).performClick();
        waitUntil("added", () -> addActivity.isFinishing());
        add.close();
        waitUntil("listed", () -> list.alarms.size() == 1);
        JsonObject saved = FragToyAlarmListTest.alarms(userId).get(0);
        // 6 * 3600 + 45 * 60 = 24300 seconds, which is 06:45.
        assertEquals(6 * 3600 + 45 * 60, saved.get("time").getAsInt());
        assertEquals("1,2,3,4,5", saved.get("repeat_days").getAsString());
        assertEquals("上学", saved.get("tag").getAsString());
        assertEquals(bellPage.bells.get(1).id, saved.get("bell_id").getAsInt());
        assertEquals(toyId, saved.get("toy_id").getAsLong());

        // Edit: the saved alarm opens with its values; a new label is kept.
        rows(list).performItemClick(null, 1, 0);
        Opened edit = new Opened(listActivity);
        waitUntil("bell name", () -> "起床歌".equals(text(edit.activity(), R.id.tvBell)));
        assertEquals("上学", text(edit.activity(), R.id.tvTag));
        edit.activity().findViewById(R.id.rlTag).performClick();
        typeAndConfirm("周末");
        edit.activity().findViewById(R.id.btnEnsure).performClick();
        waitUntil("edited", () -> edit.activity().isFinishing());
        edit.close();
        assertEquals("周末", FragToyAlarmListTest.alarm(userId, saved.get("id").getAsLong()).get("tag").getAsString());
        // The time is read again to show that editing the label left 06:45 untouched.
        assertEquals(6 * 3600 + 45 * 60, FragToyAlarmListTest.alarm(userId, saved.get("id").getAsLong()).get("time").getAsInt());

        // Three alarms: no fourth.
        FragToyAlarmListTest.addAlarm(toyId, 9 * 3600, "", "");
        FragToyAlarmListTest.addAlarm(toyId, 10 * 3600, "", "");
        Activity again = open(FragToyAlarmList.class, null);
        FragToyAlarmList full = page(again);
        waitUntil("three listed", () -> full.alarms.size() == 3);
        again.findViewById(R.id.tvRight).performClick();
        assertEquals("亲,闹钟不能超过三个哦", ShadowToast.getTextOfLatestToast());
        // No page starts when the list is full.
        assertNull(nextStarted(again));
    }
}
