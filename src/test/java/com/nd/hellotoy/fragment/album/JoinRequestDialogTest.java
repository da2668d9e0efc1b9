/*
 * Follows the path from the main screen through the group tab, the settings and the members to the
 * invite screen as a member. It then files a join request for a new account through the API. The
 * request shows as a dialog over the invite screen. Confirming it accepts the applicant on the
 * server, sets the invite screen's result and finishes the three pushed screens, leaving the main
 * screen.
 */
package com.nd.hellotoy.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.nd.famlink.R;
import com.nd.hellotoy.aty.AtyMain;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A join request that arrives while the invite screen shows opens the request dialog; confirming lets the applicant in. */
public class JoinRequestDialogTest extends FamilyGroupTestBase {

    @Test
    public void requestDialogOverTheInviteScreen() {
        makeFamily(false);
        AtyMain main = openGroupTab("快乐一家");
        Activity setting = openGroupSetting(main);
        setting.findViewById(R.id.llCount).performClick();
        Activity members = launchNext(setting);
        members.findViewById(R.id.llInvite).performClick();
        Activity invite = launchNext(members);
        assertTrue(texts(invite.getWindow().getDecorView()).contains("入群邀请"));

        Member grandpa = newMember("爷爷");
        // The remark 我是爷爷 is what the dialog shows, which ties the dialog to this request.
        call(grandpa.token, "/v1/talk/group/applyJoin", obj("group_id", groupId, "remark", "我是爷爷"));
        waitUntil("the request dialog", () -> dialogTexts().contains("我是爷爷"));
        assertTrue(dialogTexts().contains("入群申请"));
        confirmDialog();

        waitUntil("accepted", () -> "已通过申请".equals(ShadowToast.getTextOfLatestToast()));
        // On the server the applicant's group is now this group.
        assertEquals(groupId, server.groupOf(grandpa.userId).get("group_id").getAsLong());
        assertEquals("the invite screen's result: someone joined", 125, shadowOf(invite).getResultCode());
        // Back on the main screen.
        assertTrue(invite.isFinishing() && members.isFinishing() && setting.isFinishing());
        assertFalse(main.isFinishing());
    }
}
