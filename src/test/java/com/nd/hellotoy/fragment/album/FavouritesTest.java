/*
 * Drives the favourites page of the album browser against the test server. One favourite is added
 * through the API before the page loads, and a second is liked on an album's page during the
 * session. Then one is played, one is unliked, and the whole list is played as an album. Each step
 * is checked both by its toast and in the server's toy or album state, with pause() between taps.
 */
package com.nd.hellotoy.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.nd.famlink.R;
import com.nd.hellotoy.bs.message.MessageCache;

import org.junit.Test;

import cn.nd.httpcloud.core.HttpClientHolder;

/** The favourites page: play one, remove one liked in this session, play them all. */
public class FavouritesTest extends AlbumTestBase {

    @Test
    public void playOne_removeOne_playAll() {
        loginWithToy();
        long favourites = favouritesAlbum(1);
        String token = HttpClientHolder.getInstance().getToken();
        // 小星星 is added on the server side, so the app sees it only after loadFavourites.
        call(token, "/v1/talk/album/addMedia", obj("album_id", favourites, "media_id", media("小星星")));
        loadFavourites();
        // One entry in the cached favourites shows the cache was filled before the UI opens.
        waitUntil("1 favourite", () -> MessageCache.getInstance().getOneMarked().size() == 1);

        Activity albums = open(FragLocalAlbum.class, null);
        View root = root(albums);
        // 两只老虎 is liked on its album's page in this session
        waitUntil("the song albums", () -> withText(root, "儿歌精选") != null);
        clickRow(root, "儿歌精选");
        Activity album = launchNext(albums);
        waitUntil("the album's songs", () -> withText(root(album), "两只老虎") != null);
        clickInRow(root(album), "两只老虎", R.id.ivLike);
        waitToast("收藏成功");
        album.onBackPressed();
        withText(root, "收藏").performClick();
        waitUntil("the favourites", () -> withText(root, "小星星") != null && withText(root, "两只老虎") != null);
        View page = pageOf(root, "小星星");

        clickRow(page, "小星星");
        waitToast("点播成功");
        // Playing one song sets the toy's media_id to that song.
        assertEquals(media("小星星"), server.toy(toyId).get("media_id").getAsLong());

        pause();
        clickInRow(page, "两只老虎", R.id.ivLike);
        waitToast("移除成功");
        // Removing 两只老虎, which was liked only in this session, deletes it from the server album
        // and from the list, while 小星星 stays.
        assertFalse(holds(favourites, media("两只老虎")));
        assertNull(withText(page, "两只老虎"));
        assertTrue(holds(favourites, media("小星星")));

        pause();
        page.findViewById(R.id.llBottom).performClick();
        waitToast("专辑播放成功");
        // llBottom plays the favourites as a whole: the toy's album_id becomes the favourites
        // album id.
        assertEquals(favourites, server.toy(toyId).get("album_id").getAsLong());
        assertNotNull(withText(page, "小星星"));
    }
}
