/*
 * Joins the family of a toy set up by another member and opens the toy tab. The tab must show
 * music mode with no album until that member switches mode and the toy plays its first song. The
 * play-status button then toggles: the first tap pauses (server playing 0, play icon shown) and
 * the second resumes (playing 1), each confirmed by its toast.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.nd.famlink.R;
import com.nd.hellotoy.fragment.FragToy;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** What the toy plays shows on the tab (album and song); play / pause toggles it. */
public class PlayPauseTest extends ToyTabTestBase {

    @Test
    public void playingSongIsShownAndPaused() {
        long toyId = loginToGrandpasToy();
        Activity tab = open(FragToy.class, null);
        waitUntil("the mode", () -> imageRes(tab, R.id.ivToyStatus) == R.drawable.toy_main_music);
        assertEquals("当前没有播放", text(tab, R.id.tvAlblum));

        // The mode change is made from the other member's session, so the tab learns of the song
        // only through the server, hence the wait below.
        grandpaSwitchesMode(1); // the toy starts its first song
        waitUntil("the song", () -> "小星星".equals(text(tab, R.id.tvMusicName)) && "儿歌精选".equals(text(tab, R.id.tvAlblum)));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ivPlayStatus).getVisibility());
        // The pause icon shows while the toy plays, so the first tap below is a pause.
        assertEquals(R.drawable.toy_main_pause_selector, imageRes(tab, R.id.ivPlayStatus));

        tab.findViewById(R.id.ivPlayStatus).performClick();
        waitUntil("paused", () -> "暂停成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.toy(toyId).get("playing").getAsInt());
        assertEquals(R.drawable.toy_main_play_selector, imageRes(tab, R.id.ivPlayStatus));
        tab.findViewById(R.id.ivPlayStatus).performClick();
        waitUntil("playing", () -> "播放成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.toy(toyId).get("playing").getAsInt());
    }
}
