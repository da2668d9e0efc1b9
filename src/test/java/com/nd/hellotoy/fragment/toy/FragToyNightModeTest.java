/*
 * Opens the toy settings page, waits for the stored period 21:00-7:00 and for the switch to be
 * free, then turns night mode on. It sets a new period on the night-mode page, where one hour
 * wheel and one minute wheel edit the start and then the end. It then checks the server string,
 * the summary row and that the switch stays checked. Turning night mode off last keeps the new
 * period.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.nd.famlink.R;
import com.nd.hellotoy.view.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Night mode on and off from the settings' switch, and its period from the time wheels. */
public class FragToyNightModeTest extends ToySettingsTestBase {

    @Test
    public void onPeriodFromWheelsAndOff() {
        long toyId = loginWithToy();
        Activity settings = open(FragToySetting.class, null);
        FragToySetting setting = page(settings);
        CheckBox nightMode = settings.findViewById(R.id.cbNightMode);
        waitUntil("night mode read", () -> "21:00-7:00".equals(FragToyAlarmAddTest.text(settings, R.id.tvNightModeTime)));
        // the page ignores the switch for a second after it fills it in
        waitUntil("the switch free", () -> !setting.isUpdating());

        nightMode.performClick();
        waitUntil("on", () -> "开启夜间模式".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps the start, the end and on or off as one comma-separated string.
        assertEquals("21:00,7:00,on", nightMode(toyId));

        // the period, from the wheels: night mode stays on
        settings.findViewById(R.id.rlNightMode).performClick();
        Opened night = new Opened(settings);
        Activity activity = night.activity();
        assertEquals("21:00", FragToyAlarmAddTest.text(activity, R.id.tvStart));
        assertEquals("07:00", FragToyAlarmAddTest.text(activity, R.id.tvEnd));
        WheelView hours = (WheelView) activity.findViewById(R.id.vWheelHour);
        WheelView minutes = (WheelView) activity.findViewById(R.id.vWheelMinute);
        turnWheel(hours, 22);
        turnWheel(minutes, 30);
        activity.findViewById(R.id.endTime).performClick();
        // Tapping the end time moves the wheels to the end's 07:00, so the hour reads 7 before it
        // is turned.
        assertEquals(7, hours.getSelected());
        turnWheel(hours, 6);
        turnWheel(minutes, 15);
        assertEquals("22:30", FragToyAlarmAddTest.text(activity, R.id.tvStart));
        assertEquals("06:15", FragToyAlarmAddTest.text(activity, R.id.tvEnd));
        activity.findViewById(R.id.btnEnsure).performClick();
        waitUntil("saved", activity::isFinishing);
        night.close();
        // After saving, the server keeps the times zero-padded, unlike the 7:00 read at first.
        assertEquals("22:30,06:15,on", nightMode(toyId));
        assertEquals("22:30-06:15", FragToyAlarmAddTest.text(settings, R.id.tvNightModeTime));
        assertTrue(nightMode.isChecked());

        // Checked again before the second tap, since the page ignores the switch while it is
        // updating.
        waitUntil("the switch free", () -> !setting.isUpdating());
        nightMode.performClick();
        waitUntil("off", () -> "关闭夜间模式".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("22:30,06:15,off", nightMode(toyId));
    }

    static String nightMode(long toyId) {
        return server.toy(toyId).getAsJsonObject("settings").get("nightMode").getAsString();
    }
}
