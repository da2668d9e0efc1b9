/*
 * Checks one media in an uploaded album. It is added to the album over HTTP, opened from the "上传"
 * tab, played on the toy and liked. The test leaves and reopens the album to see the like kept,
 * removes the like, and plays the whole album. The media is then removed from the album on the
 * server, and a pause and resume of the page must drop its row.
 */
package com.nd.hellotoy.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.nd.famlink.R;

import org.junit.Test;

import cn.nd.httpcloud.core.HttpClientHolder;

/** An uploaded album's media: play one, like it (kept when reopened), play the album. */
public class UploadedAlbumMediaTest extends AlbumTestBase {

    @Test
    public void playLikePlayAll() {
        loginWithToy();
        String token = HttpClientHolder.getInstance().getToken();
        long albumId = call(token, "/v1/talk/user/album/add", obj("name", "宝宝的歌", "cover", "", "tag", "-1011",
                "type", 1, "editable", 1)).getAsLong();
        // The media's id is read from the answer as a string and parsed.
        long mediaId = Long.parseLong(call(token, "/v1/talk/media/add", obj("title", "妈妈唱的歌",
                "url", "http://files.example/song.mp3", "tag", "-1011", "type", 1, "duration", 90000)).getAsString());
        call(token, "/v1/talk/album/addMedia", obj("album_id", albumId, "media_id", mediaId));

        Activity albums = open(FragLocalAlbum.class, null);
        View root = root(albums);
        // The "上传" tab lists the user's uploaded albums.
        withText(root, "上传").performClick();
        waitUntil("my albums", () -> withText(root, "宝宝的歌") != null);
        // The row with the album's name is clicked inside the list page that holds it.
        clickRow(pageOf(root, "宝宝的歌"), "宝宝的歌");
        Activity album = launchNext(albums);
        View page = root(album);
        waitUntil("the album's media", () -> withText(page, "妈妈唱的歌") != null);

        clickRow(page, "妈妈唱的歌");
        waitToast("点播成功");
        assertEquals(mediaId, server.toy(toyId).get("media_id").getAsLong());

        pause();
        clickInRow(page, "妈妈唱的歌", R.id.ivLike);
        waitToast("收藏成功");
        assertTrue(holds(favouritesAlbum(1), mediaId));

        // left and reopened: the heart stays full, and a tap removes the like
        album.onBackPressed();
        clickRow(pageOf(root, "宝宝的歌"), "宝宝的歌");
        Activity albumAgain = launchNext(albums);
        View again = root(albumAgain);
        waitUntil("the album's media", () -> withText(again, "妈妈唱的歌") != null);
        // The like icon shares a parent with the media's title text.
        ImageView heart = (ImageView) ((View) withText(again, "妈妈唱的歌").getParent()).findViewById(R.id.ivLike);
        // A heart created from like_select shows that the like survived leaving the album.
        assertEquals(R.drawable.like_select, shadowOf(heart.getDrawable()).getCreatedFromResId());
        clickInRow(again, "妈妈唱的歌", R.id.ivLike);
        waitToast("移除成功");
        assertFalse(holds(favouritesAlbum(1), mediaId));

        pause();
        // The bottom bar plays the whole album on the toy, which the server records as album_id.
        again.findViewById(R.id.llBottom).performClick();
        waitToast("专辑播放成功");
        assertEquals(albumId, server.toy(toyId).get("album_id").getAsLong());

        // emptied elsewhere (the web page): when the page comes back, its media row goes
        call(token, "/v1/talk/album/delMedia", obj("album_id", albumId, "media_id", mediaId));
        // Pausing and then resuming the same activity makes the page fetch again, so the removed
        // media's row must disappear.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(albumAgain);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(albumAgain);
        waitUntil("the emptied album", () -> withText(again, "妈妈唱的歌") == null);
    }
}
