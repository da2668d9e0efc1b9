/*
 * Checks adding a song from the phone to an uploaded album. PhoneSongs answers MediaStore queries
 * with one music row and one non-music row, so only the music row may be listed. The test previews
 * the song, then taps its check icon. It records every message of the loading dialog to prove that
 * progress reached 100% and that success followed. The server's album and media records are then
 * checked against the song's name, duration and exact bytes.
 */
package com.nd.hellotoy.fragment.album;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nd.famlink.R;
import com.nd.hellotoy.bs.process.AudioPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.nd.httpcloud.core.HttpClientHolder;

/** A song from the phone into an uploaded album: the phone's songs, a preview, the upload with progress. */
public class UploadFromPhoneTest extends AlbumTestBase {

    /** The phone's music library (MediaStore's audio table): one song. */
    public static class PhoneSongs extends ContentProvider {
        /**
         * Path of the music row, set by the test before the provider is registered; query reads it
         * on every call.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The columns are the music flag, the file path, the title and the duration in ms. The
            // ring tone's flag is 0, and the test asserts it is not listed.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Audio.Media.IS_MUSIC, MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION});
            c.addRow(new Object[]{1, path, "宝宝晚安", 185000L});
            c.addRow(new Object[]{0, "/sdcard/ring.mp3", "铃声", 3000L});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneSongListed_preview_uploadWithProgress_addedToAlbum() throws Exception {
        loginWithToy();
        String token = HttpClientHolder.getInstance().getToken();
        long albumId = call(token, "/v1/talk/user/album/add", obj("name", "宝宝的歌", "cover", "", "tag", "-1011",
                "type", 1, "editable", 1)).getAsLong();
        File song = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wanan.mp3");
        // 200 KB of bytes cycling through 0 to 255; the uploaded file is later compared with them
        // byte for byte.
        byte[] bytes = new byte[200 * 1024];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Files.write(song.toPath(), bytes);
        PhoneSongs.path = song.getPath();
        // Registered under MediaStore's authority, so the screen's MediaStore queries reach
        // PhoneSongs.
        Robolectric.setupContentProvider(PhoneSongs.class, MediaStore.AUTHORITY);
        // Without media info for this exact path, the shadow player cannot prepare the file and
        // the preview could not play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(185000, 0));

        Activity album = open(FragUserUploadMediaList.class, FragUserUploadMediaList.createArguments(albumId, "宝宝的歌", 1));
        root(album).findViewById(R.id.tvRight).performClick();
        Activity scan = launchNext(album);
        View page = root(scan);
        waitUntil("the phone's songs", () -> withText(page, "宝宝晚安") != null);
        assertNull(withText(page, "铃声"));

        clickRow(page, "宝宝晚安");
        waitUntil("the preview", AudioPlayer::isPlaying);

        // The fragment is taken from its container to reach its loadingDialog.
        FragUserScanLocalMedia fragment = (FragUserScanLocalMedia) ((android.support.v4.app.FragmentActivity) scan)
                .getSupportFragmentManager().findFragmentById(R.id.frmFragmentContainer);
        List<String> shown = new ArrayList<>();
        // The message view's every new text is kept in order, so the progress can be checked after
        // the dialog has closed.
        fragment.loadingDialog.getMessageView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        // Tapping the check icon starts the upload, and the preview must stop at once.
        clickInRow(page, "宝宝晚安", R.id.ivCheckStatus);
        assertTrue(!AudioPlayer.isPlaying());
        waitUntil("the song in the album", () -> record("album", albumId).getAsJsonArray("media_ids").size() == 1);
        waitUntil("the dialog closed", () -> !fragment.loadingDialog.isShowing());
        assertTrue(shown.toString(), shown.contains("100%") && shown.contains("上传成功!"));
        // "100%" must not be the first message, so at least one earlier progress text was shown
        // before it.
        assertTrue(shown.toString(), shown.indexOf("100%") > 0);

        JsonElement id = record("album", albumId).getAsJsonArray("media_ids").get(0);
        JsonObject media = record("media", id.getAsLong());
        assertEquals("宝宝晚安", media.get("name").getAsString());
        assertEquals(1, media.get("type").getAsInt());
        // The duration of 185000 ms is stored as 185.
        assertEquals(185, media.get("time").getAsInt());
        String url = media.get("url").getAsString();
        assertTrue(url, url.startsWith("http://files.example/"));
        // Stripping the file host leaves the path under which the server keeps the uploaded bytes.
        assertArrayEquals(bytes, server.file(url.substring("http://files.example".length())));
    }
}
