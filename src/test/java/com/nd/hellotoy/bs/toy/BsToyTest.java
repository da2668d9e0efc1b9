package com.nd.hellotoy.bs.toy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.nd.common.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Alarm rows and the night-mode screen show times and repeat days as the server stores them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BsToyTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void repeatDaysReadAsTheirLabel() {
        assertArrayEquals(new int[]{1, 3, 5}, BsToy.Alarm.parseDays("1,3,5"));
        assertArrayEquals(new int[0], BsToy.Alarm.parseDays(""));
        assertEquals("永不", BsToy.Alarm.RepeatMode.match(BsToy.Alarm.parseDays("")).desc);
        assertEquals("每天", BsToy.Alarm.RepeatMode.match(BsToy.Alarm.parseDays("1,2,3,4,5,6,7")).desc);
        assertEquals("工作日", BsToy.Alarm.RepeatMode.match(BsToy.Alarm.parseDays("5,4,3,2,1")).desc);
        assertEquals("周一 周三 周日", BsToy.Alarm.RepeatMode.match(BsToy.Alarm.parseDays("7,1,3")).desc);
    }

    @Test
    public void alarmTimeAndNightPeriodFormat() {
        assertEquals("07:30", BsToy.Alarm.formatTime(7 * 3600 + 30 * 60));
        assertEquals(7, BsToy.Alarm.hourOf(27000));
        assertEquals(30, BsToy.Alarm.minuteOf(27000));
        BsToy.TimePeriod period = BsToy.Alarm.parsePeriod("21:00,7:05");
        assertEquals(21, period.startHour);
        assertEquals(5, period.endMin);
        assertEquals("21:00,07:05", BsToy.Alarm.formatPeriod(period));
    }
}
