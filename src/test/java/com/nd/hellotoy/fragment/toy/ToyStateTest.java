/*
 * Sets up the toy with a played song and a mail, opens the tab and waits for music mode and counts
 * of 1 each. It switches the 7-day chart from chat to music and checks that the day's value is
 * shown. It then drives pushed state from the test server: a battery level shows as a percent, -1
 * shows charging with the lightning icon, alive state 2 shows sleep and 0 shows offline.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.nd.famlink.R;
import com.nd.hellotoy.fragment.FragToy;

import org.junit.Test;

/** The toy's state on the tab (mode, counts, the 7-day chart), updated by pushed battery and toy data. */
public class ToyStateTest extends ToyTabTestBase {

    @Test
    public void tabShowsTheToyAndFollowsPushes() {
        long toyId = loginToGrandpasToy();
        grandpaSwitchesMode(1); // the toy plays a song today
        // The mail sent from the toy is what makes the chat count checked below equal 1.
        server.toySendsMail(toyId, "ID3 hi".getBytes(), 3);

        Activity tab = open(FragToy.class, null);
        waitUntil("the mode", () -> imageRes(tab, R.id.ivToyStatus) == R.drawable.toy_main_music);
        waitUntil("the counts", () -> "1".equals(text(tab, R.id.tvMusicCount)) && "1".equals(text(tab, R.id.tvChatCount)));
        waitForAnswers(); // the tab's first loads, which a late answer would replay over the pushes below
        View chart = tab.findViewById(R.id.toyHistStatistic);
        assertEquals("语音聊天", text(tab, R.id.graphLabel));
        // The chart starts on chat; tapping the music icon switches both its label and its values.
        chart.findViewById(R.id.ivGraphMusic).performClick();
        assertEquals("播放数量", text(tab, R.id.graphLabel));
        assertTrue(texts(tab.findViewById(R.id.llItemContainer)).contains("1"));

        server.setToyBattery(toyId, 37);
        waitUntil("the battery", () -> "37%".equals(text(tab, R.id.tvPowerPercent)));
        // A battery of -1 is shown as charging instead of a percent.
        server.setToyBattery(toyId, -1);
        waitUntil("charging", () -> "充电中".equals(text(tab, R.id.tvPowerPercent)));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.lightningIcon).getVisibility());

        server.setToyAlive(toyId, 2);
        waitUntil("asleep", () -> "睡眠中".equals(text(tab, R.id.tvPowerPercent)));
        assertEquals(R.drawable.toy_main_sleep, imageRes(tab, R.id.ivToyStatus));
        server.setToyAlive(toyId, 0);
        waitUntil("offline", () -> "离线".equals(text(tab, R.id.tvPowerPercent)));
    }
}
