/*
 * Three new accounts apply to the family before the settings open, so the request center lists all
 * three. Accepting is a tap on a row's tvAgree plus a confirm; refusing is a long press on the row
 * plus a confirm, and each removes the row. Meanwhile the third applicant is let into another
 * family through the API. Accepting that applicant here gets a toast saying so and drops the row,
 * the applicant stays in the other group, and the list page stays open.
 */
package com.nd.hellotoy.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.nd.famlink.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The group settings' join-request list: accept one, refuse one by a long press, one already in another family. */
public class JoinRequestListTest extends FamilyGroupTestBase {

    @Test
    public void acceptRefuseAndAlreadyInAnotherFamily() {
        makeFamily(false);
        Member grandpa = newMember("爷爷");
        Member granny = newMember("外婆");
        Member aunt = newMember("姑姑");
        // Applications are filed before the list opens, so the list loads all three at once.
        for (Member p : new Member[]{grandpa, granny, aunt}) {
            call(p.token, "/v1/talk/group/applyJoin", obj("group_id", groupId, "remark", ""));
        }
        Activity setting = openGroupSetting(openGroupTab("快乐一家"));
        setting.findViewById(R.id.rlMessage).performClick();
        Activity list = launchNext(setting);
        View root = list.getWindow().getDecorView();
        assertTrue(texts(root).contains("请求中心"));

        // rowOf climbs from the name to the list row, so tvAgree is the button in that applicant's
        // row.
        TextView agree = rowOf(root, "爷爷").findViewById(R.id.tvAgree);
        assertEquals("同意", agree.getText().toString());
        agree.performClick();
        assertTrue(dialogTexts().contains("确定同意加入 ？"));
        confirmDialog();
        waitUntil("accepted", () -> "通过申请".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(groupId, server.groupOf(grandpa.userId).get("group_id").getAsLong());

        rowOf(root, "外婆").performLongClick();
        assertTrue(dialogTexts().contains("确定拒绝加入 ？"));
        confirmDialog();
        waitUntil("refused", () -> "拒绝入群".equals(ShadowToast.getTextOfLatestToast()));
        // A refused applicant has no group on the server.
        assertNull("not let in", server.groupOf(granny.userId));
        // Only the third applicant's row is left after one accept and one refusal.
        assertEquals(List.of("姑姑"), names(root));

        // Meanwhile 姑姑 has joined 舅舅's family.
        Member uncle = newMember("舅舅");
        long unclesGroup = call(uncle.token, "/v1/talk/group/add", obj("group_name", "舅舅家")).getAsJsonObject().get("group_id").getAsLong();
        call(aunt.token, "/v1/talk/group/applyJoin", obj("group_id", unclesGroup, "remark", ""));
        call(uncle.token, "/v1/talk/group/processApply", obj("apply_id", aunt.userId, "result", 1, "msg_id", 0));
        // The row still shows, since the list was not reloaded after the other family's
        // acceptance.
        rowOf(root, "姑姑").findViewById(R.id.tvAgree).performClick();
        confirmDialog();
        waitUntil("the code's answer", () -> "对方已加入其他家庭圈".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the row gone", () -> names(root).isEmpty());
        assertEquals(unclesGroup, server.groupOf(aunt.userId).get("group_id").getAsLong());
        assertFalse(list.isFinishing());
    }

    /**
     * Which of the three applicants' names can be found under root, in the fixed order 爷爷, 外婆, 姑姑;
     * an empty list means no row is left.
     */
    private static List<String> names(View root) {
        List<String> out = new ArrayList<>();
        for (String name : new String[]{"爷爷", "外婆", "姑姑"}) {
            if (withText(root, name) != null) {
                out.add(name);
            }
        }
        return out;
    }
}
