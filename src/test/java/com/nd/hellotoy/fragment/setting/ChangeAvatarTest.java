/*
 * Picks an image from the album for the user's avatar and checks the whole path: the choice
 * dialog, the pick intent, the upload, the user's record on the server and in the session, and the
 * avatar view. The picked file is an 800 by 600 PNG written to the cache dir and handed back as
 * the pick's result. The uploaded bytes are fetched from the fake file host and decoded to prove
 * the crop to 300 by 300.
 */
package com.nd.hellotoy.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The user's avatar, picked from the album, cropped to 300 by 300, uploaded, saved and shown. */
public class ChangeAvatarTest extends ProfileTestBase {

    @Test
    public void pickedImageIsCroppedUploadedAndSaved() throws Exception {
        MsgEntity.User me = loginNewUser("secret1");
        Activity info = openFromMore(R.id.rlUserName);
        info.findViewById(R.id.rlUserAvatar).performClick();
        // The latest dialog is the choice between camera and album.
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.btnFromAlbum).performClick();
        assertTrue("the choice closes", !choose.isShowing());
        // Only peeked, not consumed, so receiveResult can match this same intent.
        Intent pick = shadowOf(info).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A picture that is not square, so a 300 by 300 upload shows it was cropped.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitToast("头像更新成功");

        String icon = server.user(me.userId).get("icon").getAsString();
        assertTrue(icon, icon.startsWith("http://files.example/files/"));
        // The file server is looked up by the URL's path, without the host.
        byte[] uploaded = server.file(icon.substring("http://files.example".length()));
        assertNotNull(uploaded);
        Bitmap cropped = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertEquals(300, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
        // The session's user holds the same icon URL as the server.
        assertEquals(icon, UserSession.getCurrentUser().icon);
        ImageView avatar = info.findViewById(R.id.ivUserAvatar);
        // Waits until the image loader's memory cache holds a bitmap for the new URL and the
        // avatar shows that very bitmap, which shows the image came from the new URL.
        waitUntil("the new avatar shown", () -> {
            List<Bitmap> loaded = MemoryCacheUtils.findCachedBitmapsForImageUri(icon, ImageLoader.getInstance().getMemoryCache());
            return !loaded.isEmpty() && avatar.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) avatar.getDrawable()).getBitmap() == loaded.get(0);
        });
    }
}
