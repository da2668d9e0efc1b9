/*
 * Walks both ways out of a family group through the same screens: first the owner dismisses a
 * group, then an applicant accepted into another family leaves it. Each pass opens the chat from
 * the group tab so that voice mails get stored, then the settings button, and confirms the dialog.
 * leaveFromSettings then checks that the screens unwound and that the session and the server lost
 * the group. After the delayed clean-up it checks that the mails are gone and the tab shows no
 * family. me is reassigned between the passes because the helper checks server.groupOf(me.userId).
 */
package com.nd.hellotoy.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;

import com.nd.famlink.R;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.db.table.MailItem;
import com.nd.hellotoy.utils.AppUtils.UserSession;

import org.junit.Test;
import org.litepal.crud.DataSupport;

import java.time.Duration;

/** The owner dismisses the family group, a member leaves one; the phone's voice mails are cleared. */
public class DismissOrLeaveGroupTest extends FamilyGroupTestBase {

    @Test
    public void ownerDismissesAndMemberLeaves() {
        Member grandma = makeFamily(false);
        // One voice from grandma gives the chat a mail to store, which leaveFromSettings waits for
        // before leaving.
        memberSendsVoice(grandma, 1);
        AtyMain main = openGroupTab("快乐一家");
        leaveFromSettings(main, "解散群", "确认要解散该群");
        // Dismissing removes the group for the other member too, not only for the owner.
        assertNull("the group is gone", server.groupOf(grandma.userId));

        // Now an account that asked on another phone to join 爸爸's family logs in; 爸爸 accepts.
        Member dad = newMember("爸爸");
        long dadsGroup = call(dad.token, "/v1/talk/group/add", obj("group_name", "爸爸家")).getAsJsonObject().get("group_id").getAsLong();
        // me now holds the applicant, so the helper's server check on me.userId concerns this
        // account.
        me = loginAsApplicant(dadsGroup, null);
        call(dad.token, "/v1/talk/group/processApply", obj("apply_id", me.userId, "result", 1, "msg_id", 0));
        memberSendsVoice(dad, 1);
        waitUntil("dad's family on the tab", () -> texts(main.findViewById(R.id.circleLayout)).contains("爸爸家"));
        leaveFromSettings(main, "退出群", "确认要退出该群");
        // Leaving removes only this account: dad's group still exists, with one user in user_list.
        assertEquals("the family stays", 1, server.groupOf(dad.userId).get("user_list").getAsJsonArray().size());
    }

    /** Chat (its voice mails stored), settings, the button, the confirm dialog: back on the main screen, no group, no mails; the quit push refreshes the tab. */
    private void leaveFromSettings(AtyMain main, String button, String question) {
        main.findViewById(R.id.circleLayout).performClick();
        Activity chat = launchNext(main);
        // Waiting for stored mails makes the later count of zero show a real clearing, not mails
        // that never arrived.
        waitUntil("the mails stored", () -> DataSupport.count(MailItem.class) > 0);
        chat.findViewById(R.id.tvRight).performClick();
        Activity setting = launchNext(chat);
        Button dismiss = setting.findViewById(R.id.btnDismiss);
        // The same btnDismiss button is labelled by role, 解散群 for the owner and 退出群 for a member,
        // as the two calls pass them.
        assertEquals(button, dismiss.getText().toString());
        dismiss.performClick();
        assertTrue(dialogTexts().toString(), dialogTexts().contains(question));
        confirmDialog();

        waitUntil("back on the main screen", () -> setting.isFinishing() && chat.isFinishing());
        assertFalse(main.isFinishing());
        assertNull(UserSession.getGroupDetail());
        assertNull(server.groupOf(me.userId));
        // The clean-up runs 200 ms after the answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil("the mails cleared", () -> DataSupport.count(MailItem.class) == 0);
        // 我的家庭圈 is the tab's text once the user has no family.
        waitUntil("no family on the tab", () -> texts(main.findViewById(R.id.circleLayout)).contains("我的家庭圈"));
    }
}
