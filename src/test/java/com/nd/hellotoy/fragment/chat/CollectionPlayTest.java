/*
 * Checks that a favourites collection of two voice messages opens from the collection list, then
 * plays either one tapped voice or every voice in order. The test builds a family and has the
 * other member send two voices. One favadd call bundles both voices under a single remark, and the
 * test then clicks through from the collection list to the item screen. Playback state is read
 * from three places: AudioPlayer, VoiceMessageManager's playing position, and the item screen's
 * playPosition. Time moves forward only when the main looper is idled.
 */
package com.nd.hellotoy.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.nd.famlink.R;
import com.nd.hellotoy.bs.process.AudioPlayer;

import org.junit.Test;

import java.time.Duration;

import cn.nd.httpcloud.core.HttpClientHolder;

import static org.robolectric.Shadows.shadowOf;

public class CollectionPlayTest extends ChatTestBase {

    @Test
    public void aCollectionPlaysOneOrAllInOrder() {
        makeFamily(false);
        long first = memberSendsVoice(other, 2);
        long second = memberSendsVoice(other, 3);
        // The mail ids go in as JSON array text, so both sends land in one collection. Its remark
        // is the text used below to find the row.
        call(HttpClientHolder.getInstance().getToken(), "/v1/talk/mail/favadd",
                obj("remark", "奶奶讲故事", "mail_ids", "[" + first + "," + second + "]"));
        // The 1100 ms idles below are picked to run just past the 1000 set here, so each wait
        // covers the end of one voice.
        voiceLasts(1000);

        FragmentActivity collections = open(FragVoiceCollect.class, null);
        FragVoiceCollect list = page(collections);
        waitUntil("the collection", () -> list.adapter.getCount() == 1);
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                collections.findViewById(R.id.lvCollectList)).getRefreshableView();
        // Rows must be laid out before withText or getChildAt can find them, so a relayout comes
        // before every row lookup.
        relayout(rows);
        ancestor(withText(rows, "奶奶讲故事"), R.id.rlContent).performClick();
        // The row click starts the item screen as a new activity, and launchNext builds it from
        // that intent.
        FragmentActivity page = (FragmentActivity) launchNext(collections);
        FragCollectItem screen = page(page);
        waitUntil("its two voices", () -> screen.adapter.getCount() == 2);
        assertEquals("奶奶讲故事", texts(page.findViewById(R.id.vTitle)).get(0));
        ListView voices = page.findViewById(R.id.lvList);
        relayout(voices);

        // One: tap the second voice; it is fetched and plays.
        voices.getChildAt(1).findViewById(R.id.llContent).performClick();
        waitUntil("the second voice playing", () -> AudioPlayer.isPlaying()
                && VoiceMessageManager.getInstance().getPlayingPosition() == 1);
        // Once the single voice has run past its length, the player is stopped and the manager's
        // playing position goes back to -1.
        idle(1100);
        assertFalse(AudioPlayer.isPlaying());
        assertEquals(-1, VoiceMessageManager.getInstance().getPlayingPosition());

        // All: the first, then the second.
        page.findViewById(R.id.rlLoopPlay).performClick();
        // These two waits run in sequence, so they check that index 0 plays before index 1, not
        // just that both play.
        waitUntil("the first voice playing", () -> AudioPlayer.isPlaying() && screen.playPosition == 0
                && VoiceMessageManager.getInstance().getPlayingPosition() == 0);
        waitUntil("then the second", () -> AudioPlayer.isPlaying() && screen.playPosition == 1
                && VoiceMessageManager.getInstance().getPlayingPosition() == 1);
        idle(1100);
        assertFalse(AudioPlayer.isPlaying());
        // After the last voice ends, playPosition has moved past the final index, which is 1 for
        // two voices.
        assertTrue(screen.playPosition >= 2);
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due in that window.
     */
    private static void idle(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
