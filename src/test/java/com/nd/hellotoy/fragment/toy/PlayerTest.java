/*
 * Opens the player from the toy tab's song row once the toy plays, then checks its album, song and
 * starting volume of 50. Next and back each change the toy's media on the server and the shown
 * song name. Play is tapped only after its icon shows playing, so the tap pauses. The volume bar's
 * release sends 80. Image downloads are denied for the test and allowed again in the After hook.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.SeekBar;

import com.nd.famlink.R;
import com.nd.hellotoy.fragment.FragToy;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The player (from the tab's song row): previous, play / pause, next, volume. */
public class PlayerTest extends ToyTabTestBase {

    @After
    public void allowDownloads() {
        // Runs even when the test fails, so the ImageLoader singleton does not stay blocked for
        // later tests.
        ImageLoader.getInstance().denyNetworkDownloads(false);
    }

    @Test
    public void playerControlsTheToy() {
        // the player's picture has a fixed outside address: nothing may fetch it here
        ImageLoader.getInstance().denyNetworkDownloads(true);
        long toyId = loginToGrandpasToy();
        Activity tab = open(FragToy.class, null);
        waitUntil("the mode", () -> imageRes(tab, R.id.ivToyStatus) == R.drawable.toy_main_music);
        grandpaSwitchesMode(1);
        waitUntil("the song", () -> "小星星".equals(text(tab, R.id.tvMusicName)));

        tab.findViewById(R.id.musicLayout).performClick();
        // The row click starts another activity; from here on the player is driven through it.
        Activity player = launchNext(tab);
        waitUntil("the names", () -> "儿歌精选".equals(text(player, R.id.tvMediaName)) && "小星星".equals(text(player, R.id.tvMusicName)));
        assertEquals(50, ((SeekBar) player.findViewById(R.id.sbVolume)).getProgress());

        player.findViewById(R.id.ivNext).performClick();
        waitUntil("next", () -> "切换成功".equals(ShadowToast.getTextOfLatestToast()));
        // The media id after next is kept so the back step can be shown to move away from it.
        long second = server.toy(toyId).get("media_id").getAsLong();
        waitUntil("the next song", () -> "两只老虎".equals(text(player, R.id.tvMusicName)));

        // the answer closes the wait dialog; a late one would toast over the next step's
        player.findViewById(R.id.ivBack).performClick();
        waitUntil("previous", () -> dialogTexts().isEmpty());
        // Back must change the media id; the song-name wait then confirms it returned to the first
        // song.
        assertNotEquals(second, server.toy(toyId).get("media_id").getAsLong());
        waitUntil("the first song", () -> "小星星".equals(text(player, R.id.tvMusicName)));

        // pause, once the player shows that the toy plays (the toast follows what it shows at the tap)
        waitUntil("playing", () -> imageRes(player, R.id.ivPlay) == R.drawable.btn_media_pause_selector);
        player.findViewById(R.id.ivPlay).performClick();
        waitUntil("paused", () -> "暂停成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.toy(toyId).get("playing").getAsInt());

        SeekBar volume = player.findViewById(R.id.sbVolume);
        // As in a real drag, the save happens on release, so the stop-tracking callback is invoked
        // after the progress is set.
        volume.setProgress(80);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        waitUntil("the volume", () -> "音量修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(80, server.toy(toyId).get("volume").getAsInt());
    }
}
