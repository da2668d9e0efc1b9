/*
 * Covers the owner's group settings page: its header fields and QR code, renaming, and changing
 * the avatar by photo. An empty name fails with a toast and leaves both the page and the server
 * unchanged. The camera never runs: the started capture intent is answered with a 640x480 bitmap
 * in the data extra. The test then checks the upload toast, the url stored with the group, the
 * file the server holds and that the avatar drawable was replaced.
 */
package com.nd.hellotoy.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.nd.famlink.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The group settings show the group (avatar, name, number, member count, QR code); the owner
 * renames it (an empty name is refused) and changes its avatar. The chat's title opens this page
 * (ChatGroupSettingsTest); here it is opened as that title opens it, startFragment(FragGroupSetting.class).
 */
public class GroupSettingsTest extends FamilyGroupTestBase {

    @Test
    public void ownerSeesTheGroupRenamesItAndChangesItsAvatar() throws Exception {
        makeFamily(true);
        Activity page = open(FragGroupSetting.class, null);
        assertEquals("快乐一家", text(page, R.id.tvGroupName));
        // The number shown is the group id as plain decimal text.
        assertEquals(String.valueOf(groupId), text(page, R.id.tvGroupNumber));
        assertEquals("3人", text(page, R.id.tvCount)); // me, the other member and the toy
        // The QR code encodes group: followed by the id.
        assertEquals("group:" + groupId, qrText(page.findViewById(R.id.ivQrcode)));
        assertEquals("解散群", text(page, R.id.btnDismiss));

        page.findViewById(R.id.llGroupName).performClick();
        // The rename dialog opens filled with the current name.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("快乐一家"));
        // The empty name is sent and refused: the page and the server both keep 快乐一家.
        typeAndConfirm("");
        waitUntil("the refusal", () -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("快乐一家", text(page, R.id.tvGroupName));
        assertEquals("快乐一家", server.groupOf(me.userId).get("group_name").getAsString());
        page.findViewById(R.id.llGroupName).performClick();
        typeAndConfirm("幸福之家");
        waitUntil("renamed", () -> "幸福之家".equals(text(page, R.id.tvGroupName)));
        assertEquals("幸福之家", server.groupOf(me.userId).get("group_name").getAsString());

        ImageView avatar = page.findViewById(R.id.ivAvatar);
        // The old drawable is kept to prove the avatar was replaced, not just that one is present.
        Drawable before = avatar.getDrawable();
        page.findViewById(R.id.llAvatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTakePhoto).performClick();
        // peek leaves the request queued, and the same intent is passed to receiveResult so the
        // result is matched to the page's request.
        Intent camera = shadowOf(page).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)));
        waitUntil("uploaded", () -> "群头像上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        String url = server.groupOf(me.userId).get("url").getAsString();
        assertTrue(url, url.startsWith("http://files.example/"));
        // The path is the url with its host part removed, and server.file finds what was uploaded
        // there.
        assertNotNull(url, server.file(url.substring("http://files.example".length())));
        // The avatar change leaves the new name in place.
        assertEquals("幸福之家", server.groupOf(me.userId).get("group_name").getAsString());
        waitUntil("the new avatar shown", () -> avatar.getDrawable() != null && avatar.getDrawable() != before);
    }
}
