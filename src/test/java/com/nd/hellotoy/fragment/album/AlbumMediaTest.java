/*
 * Opens a song album from the local album list and exercises playback and favourites on the bound
 * toy, checking the toast and the server's record after each action. Playing one song sets the
 * toy's media_id, and playing the album sets its album_id. Liking and unliking change the
 * favourites album's media_ids. With twenty favourites already cached a like is refused, and a toy
 * that is not alive refuses playback.
 */
package com.nd.hellotoy.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.nd.famlink.R;

import org.junit.Test;

import cn.nd.httpcloud.core.HttpClientHolder;

/** An album's media: play one on the toy, play the album, like and unlike (20 at most), offline toy. */
public class AlbumMediaTest extends AlbumTestBase {

    @Test
    public void playOneAndAlbum_likeUnlike_atMostTwenty_offline() {
        loginWithToy();
        Activity albums = open(FragLocalAlbum.class, null);
        waitUntil("the song albums", () -> withText(root(albums), "儿歌精选") != null);
        clickRow(root(albums), "儿歌精选");
        Activity page = launchNext(albums);
        View root = root(page);
        waitUntil("the album's songs", () -> withText(root, "小星星") != null);

        clickRow(root, "小星星");
        waitToast("点播成功");
        assertEquals(media("小星星"), server.toy(toyId).get("media_id").getAsLong());

        // Each direct tap is preceded by pause, so the click guard's half second has passed and
        // the tap is not dropped as a fast click.
        pause();
        root.findViewById(R.id.llBottom).performClick();
        waitToast("专辑播放成功");
        // The album expected on the toy is the one holding 两只老虎, read from that media record's
        // album_id.
        assertEquals(record("media", media("两只老虎")).get("album_id").getAsLong(),
                server.toy(toyId).get("album_id").getAsLong());

        long favourites = favouritesAlbum(1);
        clickInRow(root, "两只老虎", R.id.ivLike);
        waitToast("收藏成功");
        assertTrue(holds(favourites, media("两只老虎")));
        pause();
        clickInRow(root, "两只老虎", R.id.ivLike);
        waitToast("移除成功");
        assertFalse(holds(favourites, media("两只老虎")));

        // 20 favourites already: no more
        String token = HttpClientHolder.getInstance().getToken();
        // Twenty new media go straight into the favourites album. The cache is then reloaded so
        // the app sees the count of 20 that it checks before liking.
        for (int i = 0; i < 20; i++) {
            String id = call(token, "/v1/talk/media/add", obj("title", "歌" + i, "url", "http://files.example/x" + i,
                    "tag", "-1011", "type", 1, "duration", 1000)).getAsString();
            call(token, "/v1/talk/album/addMedia", obj("album_id", favourites, "media_id", Long.parseLong(id)));
        }
        loadFavourites();
        waitUntil("20 favourites", () -> com.nd.hellotoy.bs.message.MessageCache.getInstance().getOneMarked().size() == 20);
        pause();
        clickInRow(root, "两只老虎", R.id.ivLike);
        waitToast("收藏数量不能超过20个");
        assertFalse(holds(favourites, media("两只老虎")));

        // With alive set to 0, the same song tap gets the offline toast instead of playing.
        server.setToyAlive(toyId, 0);
        pause();
        clickRow(root, "小星星");
        waitToast("设备离线，请手动唤醒!");
    }
}
