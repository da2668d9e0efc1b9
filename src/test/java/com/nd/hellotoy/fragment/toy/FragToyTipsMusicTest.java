/*
 * Drives the sound-theme page from start to finish. It waits for two themes and a current theme,
 * checks the row titles and that row 1 carries the check mark, previews the second theme through
 * the shared AudioPlayer, then taps that row twice. The first tap finds the toy without the theme
 * and raises a dialog whose confirm button sends the fetch command. The second tap picks the
 * theme, which the server's theme_id and the moved check mark confirm. Theme index i sits at list
 * row i + 1, so the second theme is row 2.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.nd.famlink.R;
import com.nd.hellotoy.bs.process.AudioPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The sound themes are listed, one is heard, picked, and fetched to the toy first when it lacks it. */
public class FragToyTipsMusicTest extends ToySettingsTestBase {

    @Test
    public void listPreviewDownloadAndPick() {
        long toyId = loginWithToy();
        Activity activity = open(FragToyTipsMusic.class, null);
        FragToyTipsMusic page = page(activity);
        waitUntil("themes", () -> page.themeList.size() == 2 && page.currentThemeId != 0);
        ListView rows = rows(page);
        assertEquals("默认音效", texts(rows.getChildAt(1)).get(0));
        assertEquals("卡通音效", texts(rows.getChildAt(2)).get(0));
        assertTrue(checked(rows, 1));

        // Preview the second theme.
        String url = page.themeList.get(1).url;
        // Registers a 3000 ms media entry for the theme's URL so the shadow media player can
        // prepare it and report playing, rather than failing on an unknown source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Advances the paused main looper's clock by 600 ms so delayed main-thread work from the
        // previous step runs before the next tap; the same reason holds for each idleFor below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        rows.getChildAt(2).findViewById(R.id.id_item_btn_listen).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(AudioPlayer.isPlaying());

        // The toy lacks it: asked, then told to fetch it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Passing a null view with position 2 is enough, because the page's item listener works
        // from the position.
        rows.performItemClick(null, 2, 0);
        waitUntil("download asked", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("fetched", () -> "命令发送成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // A second tap on the same row, now that the toy has the theme, is expected to pick it
        // rather than ask again.
        rows.performItemClick(null, 2, 0);
        waitUntil("picked", () -> page.currentThemeId == page.themeList.get(1).id);
        assertEquals(page.themeList.get(1).id, server.toy(toyId).get("theme_id").getAsInt());
        assertTrue(checked(rows(page), 2));
        assertTrue(!checked(rows(page), 1));
    }

    /**
     * True only when the row's check image exists and was created from icon_day_check; a row with
     * no drawable counts as unchecked.
     */
    static boolean checked(ListView rows, int position) {
        ImageView check = (ImageView) rows.getChildAt(position).findViewById(R.id.id_item_img_check);
        return check.getDrawable() != null
                && shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.icon_day_check;
    }
}
