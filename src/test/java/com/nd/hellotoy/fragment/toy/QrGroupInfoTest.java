/*
 * Logs in as a toy's owner and remembers the group and the owner. It then logs in as a new user,
 * who opens the group info page for that group id as a scan would. The page must show the member
 * count, group number, owner nickname and a drawn QR bitmap. Pressing join must toast and add an
 * apply row whose sender is the new user and whose group is the scanned one.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nd.famlink.R;
import com.nd.hellotoy.AppTestBase;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A group seen from its scanned QR code ("group:<id>"), and the request to join it. */
public class QrGroupInfoTest extends AppTestBase {

    @Test
    public void scannedGroupIsShownAndJoinRequested() {
        loginWithToy();
        long groupId = UserSession.getGroupId();
        MsgEntity.User owner = UserSession.getCurrentUser();

        loginNewUser("secret2");
        // loginNewUser's wait for the user info is already met by the first login: wait for the new user
        waitUntil("the second user", () -> UserSession.getCurrentUser().userId != owner.userId);
        // Read only after the wait, so it is the second user's id and not the owner's.
        long me = UserSession.getCurrentUser().userId;
        Activity page = open(FragQrShowGroupInfo.class, FragQrShowGroupInfo.createArguments(groupId));
        TextView count = page.findViewById(R.id.tvCount);
        // An empty count means the group has not loaded yet; every label below is filled from the
        // same load.
        waitUntil("the group", () -> count.getText().length() > 0);
        assertEquals("2人", count.getText().toString()); // the owner and the toy
        assertEquals(String.valueOf(groupId), ((TextView) page.findViewById(R.id.tvGroupNumber)).getText().toString());
        assertEquals(owner.nickName, ((TextView) page.findViewById(R.id.tvGroupOwner)).getText().toString());
        // The casts fail unless the QR view holds a BitmapDrawable, so this also checks that the
        // code was drawn as a bitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) page.findViewById(R.id.ivQrcode)).getDrawable()).getBitmap());

        page.findViewById(R.id.btnJoinToGroup).performClick();
        waitUntil("the request", () -> "申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        // The newest apply row is taken as the last one in the table.
        JsonObject apply = server.table("apply").get(server.table("apply").size() - 1);
        assertEquals(me, apply.get("sender_id").getAsLong());
        assertEquals(groupId, apply.get("group_id").getAsLong());
    }
}
