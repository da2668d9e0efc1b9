/*
 * Reaches the invite screen as a member, from the group settings through the members page, and
 * checks its three offers. The QR code holds the group id. The llWeiXin row, with its app absent,
 * only shows a toast and creates no invite on the server. The llAddGroup row starts the
 * face-to-face sender fragment.
 */
package com.nd.hellotoy.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cy.widgetlibrary.base.CommonActivity;
import com.nd.famlink.R;
import com.nd.hellotoy.fragment.chat.FragFace2FaceSender;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The members' invite shows the group's QR code, invites by WeChat (not installed here) and face to face. */
public class InviteToGroupTest extends FamilyGroupTestBase {

    @Test
    public void inviteShowsTheCodeAndOffersWeChatAndFaceToFace() throws Exception {
        makeFamily(false);
        Activity settings = open(FragGroupSetting.class, null);
        settings.findViewById(R.id.llCount).performClick();
        Activity members = launchNext(settings);
        members.findViewById(R.id.llInvite).performClick();
        Activity page = launchNext(members);
        assertTrue(texts(page.getWindow().getDecorView()).contains("入群邀请"));
        // the code the join page's scanner reads (FragGroupSearchAdd: "group:<id>")
        assertEquals("group:" + groupId, qrText(page.findViewById(R.id.ivQrcode)));

        // Dialogs from earlier screens are cleared so the null check below sees only what this tap
        // opened.
        ShadowDialog.reset();
        page.findViewById(R.id.llWeiXin).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog()); // no wait dialog, no invite code asked for
        // No row in the server's invite table carries this group id.
        assertTrue(server.table("invite").stream().noneMatch(i -> i.get("group_id").getAsLong() == groupId));

        page.findViewById(R.id.llAddGroup).performClick();
        // The fragment host is started with the fragment's class name in EXTRA_FRAGMENT, which
        // identifies the screen.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(FragFace2FaceSender.class.getName(), next.getStringExtra(CommonActivity.EXTRA_FRAGMENT));
    }
}
