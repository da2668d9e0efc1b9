/*
 * Drives one programme row's play button through play, pause and resume, and checks both the
 * static AudioPlayer's state and the button's picture. The shadow media player is given fixed
 * media info so that any source can be prepared. The icon helper climbs from the programme's title
 * to its ListView row and reads that row's button, so each row is checked on its own.
 */
package com.nd.hellotoy.fragment.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.nd.famlink.R;
import com.nd.hellotoy.bs.process.AudioPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Radio: play a programme in the app, pause it and resume it. */
public class PlayProgrammeTest extends RadioTestBase {

    @Test
    public void playPauseResume() {
        // A player left playing by an earlier test would make the first row show pause before any
        // click.
        AudioPlayer.release(); // the phone's player is a static: idle, as when the app starts
        // Every data source is reported as 300000 ms long with no preparation delay, so the shadow
        // player can prepare the programme's source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300000, 0));
        Activity list = openProgrammes();
        View page = root(list);
        assertEquals(R.drawable.brocast_pressed, icon(page, "宝宝早教台 第1集"));

        clickInRow(page, "宝宝早教台 第1集", R.id.imgAlbumPlay);
        waitUntil("the programme playing", () -> AudioPlayer.isPlaying()
                && icon(page, "宝宝早教台 第1集") == R.drawable.btn_media_pause_normal);
        // Only the clicked row changes its picture; the second programme keeps its idle one.
        assertEquals(R.drawable.brocast_pressed, icon(page, "宝宝早教台 第2集"));

        clickInRow(page, "宝宝早教台 第1集", R.id.imgAlbumPlay);
        // Checked at once, without a wait, so the pause is expected to take effect inside the
        // click.
        assertFalse(AudioPlayer.isPlaying());
        clickInRow(page, "宝宝早教台 第1集", R.id.imgAlbumPlay);
        waitUntil("the programme playing again", AudioPlayer::isPlaying);
        assertEquals(R.drawable.btn_media_pause_normal, icon(page, "宝宝早教台 第1集"));
    }

    /** The play button's picture in the row of that programme. */
    private static int icon(View page, String programme) {
        View row = withText(page, programme);
        // Every row has its own imgAlbumPlay, so the search climbs to the child of the ListView,
        // which is the row, and looks for the button only there.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        // The shadow records which resource the drawable was created from, so the test compares
        // resource ids and not pictures.
        return shadowOf(((ImageView) row.findViewById(R.id.imgAlbumPlay)).getDrawable()).getCreatedFromResId();
    }
}
