package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.nd.famlink.R;
import com.nd.hellotoy.view.WheelView;

import org.junit.Test;

/** Job 16: the night-mode period is set from the time wheels; the on or off state goes with it. */
public class FragToyNightModeTest extends ToySettingsTestBase {

    @Test
    public void periodFromWheelsKeepsOnAndOff() {
        long toyId = loginWithToy();

        Activity activity = open(FragToyNightMode.class, args("21:00,7:00,on"));
        assertEquals("21:00", FragToyAlarmAddTest.text(activity, R.id.tvStart));
        assertEquals("07:00", FragToyAlarmAddTest.text(activity, R.id.tvEnd));
        WheelView hours = (WheelView) activity.findViewById(R.id.vWheelHour);
        WheelView minutes = (WheelView) activity.findViewById(R.id.vWheelMinute);
        turnWheel(hours, 22);
        turnWheel(minutes, 30);
        activity.findViewById(R.id.endTime).performClick();
        assertEquals(7, hours.getSelected());
        turnWheel(hours, 6);
        turnWheel(minutes, 15);
        assertEquals("22:30", FragToyAlarmAddTest.text(activity, R.id.tvStart));
        assertEquals("06:15", FragToyAlarmAddTest.text(activity, R.id.tvEnd));

        activity.findViewById(R.id.btnEnsure).performClick();
        waitUntil("saved", activity::isFinishing);
        assertEquals("22:30,06:15,on", nightMode(toyId));
        assertEquals(125, shadowOf(activity).getResultCode());
        assertEquals("22:30,06:15,on", shadowOf(activity).getResultIntent().getStringExtra("night_mode_time"));

        // Off: the same period, saved off.
        Activity off = open(FragToyNightMode.class, args("22:30,06:15,off"));
        off.findViewById(R.id.startTime).performClick();
        turnWheel((WheelView) off.findViewById(R.id.vWheelHour), 20);
        off.findViewById(R.id.btnEnsure).performClick();
        waitUntil("saved off", off::isFinishing);
        assertEquals("20:30,06:15,off", nightMode(toyId));
        assertTrue(shadowOf(off).getResultIntent().getStringExtra("night_mode_time").endsWith(",off"));
    }

    /** What the settings page hands the night-mode page. */
    static Bundle args(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("night_mode_time", value);
        return bundle;
    }

    static String nightMode(long toyId) {
        return server.toy(toyId).getAsJsonObject("settings").get("nightMode").getAsString();
    }
}
