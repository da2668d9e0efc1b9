/*
 * Opens the recommended albums and switches from the song set to the story set and back. It then
 * opens a song album and taps its audition and top-right actions, each answered by a toast.
 */
package com.nd.hellotoy.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.nd.famlink.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The recommended albums, songs and stories, and an album's page as the code has it. */
public class RecommendedAlbumsTest extends AlbumTestBase {

    @Test
    public void songAndStoryAlbums_albumPage() {
        loginWithToy();
        Activity rec = open(FragRecAlbum.class, null);
        View root = root(rec);
        waitUntil("the recommended song albums", () -> withText(root, "儿歌精选") != null);
        assertNotNull(withText(root, "儿歌"));
        // Clicking the view with id 1 moves the pager to page 1 and shows the story albums.
        root.findViewById(1).performClick();
        waitUntil("the recommended story albums", () -> withText(root, "睡前故事") != null);
        assertEquals(1, ((android.support.v4.view.ViewPager) root.findViewById(R.id.vPager)).getCurrentItem());

        // The view with id 0 brings back the song page before the album row is clicked.
        root.findViewById(0).performClick();
        clickRow(root, "儿歌精选");
        Activity album = launchNext(rec);
        View page = root(album);
        waitUntil("the album's page", () -> withText(page, "推荐歌曲1") != null);
        // The album page's title is the album name.
        assertEquals("儿歌精选", ((android.widget.TextView) page.findViewById(R.id.tvCenter)).getText().toString());

        clickInRow(page, "推荐歌曲1", R.id.ivAudition);
        waitToast("试播");
        page.findViewById(R.id.tvRight).performClick();
        waitToast("下载");
        // No toast is left after the two expected ones.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
