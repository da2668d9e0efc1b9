/*
 * Drives the album search screen end to end against the test server. It adds 25 media titled 晚安曲1
 * to 晚安曲25, searches for them, pulls up at the list's end to load the second page, then previews
 * one row on the phone, plays it on the toy and collects it. A second search must then replace the
 * results. Every step waits on the adapter's count or a toast, because the screen's answers arrive
 * asynchronously.
 */
package com.nd.hellotoy.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.famlink.R;
import com.nd.hellotoy.bs.process.AudioPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.nd.httpcloud.core.HttpClientHolder;

/** Search media: a search, the next page by pulling, a preview, play on the toy, collect. */
public class SearchMediaTest extends AlbumTestBase {

    @Test
    public void searchPullPreviewPlayCollect() {
        loginWithToy();
        String token = HttpClientHolder.getInstance().getToken();
        // Twenty-five matches are more than the first page of 20, so a second page exists to be
        // pulled.
        for (int i = 1; i <= 25; i++) {
            call(token, "/v1/talk/media/add", obj("title", "晚安曲" + i, "url", "http://files.example/wanan" + i + ".mp3",
                    "tag", "-1011", "type", 1, "duration", 60000));
        }
        // Every source the shadow player opens reports 60000 ms, so the phone preview can start
        // and keep playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));

        Activity albums = open(FragLocalAlbum.class, null);
        root(albums).findViewById(R.id.tvRight).performClick();
        Activity search = launchNext(albums);
        View page = root(search);
        EditText input = page.findViewById(R.id.etSearch);
        input.setText("晚安曲");
        pause();
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        PullToRefreshListView pull = page.findViewById(R.id.lvList);
        ListView list = pull.getRefreshableView();
        // The adapter counts two rows beyond the results, so the first page of 20 shows as 22 and
        // the full 25 shows as 27.
        waitUntil("the first page", () -> list.getAdapter().getCount() == 20 + 2);

        // the next page: pull up at the end of the list
        for (int i = 0; i < 10; i++) {
            list.scrollListBy(list.getHeight());
        }
        long t = SystemClock.uptimeMillis();
        // The finger moves from y 400 to y 0, an upward drag far enough to trigger the loading of
        // the next page.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 0, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 0, 0));
        waitUntil("the second page", () -> list.getAdapter().getCount() == 25 + 2);
        // Scrolling back to the top lays out the row 晚安曲1 again, so clickInRow can find it.
        for (int i = 0; i < 10; i++) {
            list.scrollListBy(-list.getHeight());
        }

        // preview on the phone
        pause();
        clickInRow(page, "晚安曲1", R.id.id_item_albumdetail_btn_listen);
        waitUntil("the preview", AudioPlayer::isPlaying);

        // play on the toy
        pause();
        clickInRow(page, "晚安曲1", R.id.rlRoot);
        waitToast("点播成功");
        long id = media("晚安曲1");
        // The server records the toy's current media, which must be the id of 晚安曲1.
        assertEquals(id, server.toy(toyId).get("media_id").getAsLong());

        // collect
        pause();
        clickInRow(page, "晚安曲1", R.id.id_item_albumdetail_btn_collect);
        waitToast("收藏成功");
        assertTrue(holds(favouritesAlbum(1), id));
        assertNotNull(withText(page, "晚安曲1"));

        // a new search: the old results leave the list at once, so a scroll before the answer is safe
        input.setText("晚安曲2");
        pause();
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        list.scrollListBy(list.getHeight());
        // "晚安曲2" matches 晚安曲2 and 晚安曲20 to 晚安曲25, which is 7 titles, plus the two extra rows.
        waitUntil("the new results", () -> list.getAdapter().getCount() == 7 + 2);
    }
}
