/*
 * Puts the logged-in user into an owner's group as an applicant and opens the main screen. The
 * owner then kicks the user out through the server, and the test expects the session's group
 * detail to be cleared, a prompt dialog, and the group tab back in its no-group state.
 */
package com.nd.hellotoy.aty;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;

import org.junit.Test;

/** The owner removes the user from the family group; the app clears the group and says so. */
public class RemovedFromGroupTest extends MainTestBase {

    @Test
    public void removedFromFamilyGroup() {
        Member owner = newMember("爷爷");
        bindToy(owner.userId);
        long group = server.groupOf(owner.userId).get("group_id").getAsLong();
        MsgEntity.User me = loginAsApplicant(group, owner);
        assertNotNull(UserSession.getGroupDetail());
        AtyMain main = launchMain();
        // The main screen's own group reads are answered before the removal.
        waitForAnswers();

        // The kickout is made with the owner's token, so the user's app learns of it only from
        // what the server sends it.
        call(owner.token, "/v1/talk/group/kickout", obj("group_id", group, "member_id", me.userId, "type", 0));
        waitUntil("the prompt", () -> dialogTexts().contains("您已不在该家庭圈中"));
        // The session detail is already null once the prompt shows, so the group is cleared no
        // later than the dialog appears.
        assertNull(UserSession.getGroupDetail());
        waitUntil("the group tab", () -> texts(main.groupChatFrag.getView()).contains("我的家庭圈"));
        assertTrue(dialogTexts().contains("提示"));
    }
}
