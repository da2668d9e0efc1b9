/*
 * Walks the owner through adding a second toy from the toy list: the three Wi-Fi steps, a wait for
 * step 3 to finish once the bind is polled, and the child-info page. A second user then joins the
 * owner's group through direct API calls, each made with that user's own token. The test checks
 * that picking the add row asks this member to leave the group, and that the server then drops the
 * member from the group.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils.UserSession;

import org.junit.Test;

import cn.nd.httpcloud.core.HttpClientHolder;

/**
 * "添加玩具" in the drawer: Wi-Fi steps 1 to 3, the bind polled until the toy is bound, then child
 * info; a member who is not the group's owner is asked to leave the group first.
 */
public class AddToyTest extends ToyTabTestBase {

    @Test
    public void ownerAddsAToyAndMemberMustLeaveFirst() {
        onWifi();
        loginWithToy();
        // Saved before the member logs in below, so that the server's toys are looked up for the
        // owner.
        long ownerId = me.userId;

        Activity tab = launchMain();
        waitUntil("the list", () -> toyList(tab).toys.size() == 1);
        tapRow(tab, 2); // the header, the toy, then "添加玩具"
        Activity step1 = launchNext(tab);
        step1.findViewById(R.id.btnNext).performClick();
        Activity step2 = launchNext(step1);
        // Step 2 arrives with the Wi-Fi name already filled in; only the password is typed.
        assertEquals("home", ((EditText) step2.findViewById(R.id.etWifiId)).getText().toString());
        ((EditText) step2.findViewById(R.id.etWifiPsw)).setText("12345678");
        step2.findViewById(R.id.btnNext).performClick();
        Activity step3 = launchNext(step2);
        waitUntil("the toy bound and polled", step3::isFinishing);
        assertEquals(2, server.toysOf(ownerId).size());
        // The new toy is second in the owner's list on the server and becomes the session's
        // current toy.
        assertEquals((long) server.toysOf(ownerId).get(1), UserSession.getToyId());
        Activity info = launchNext(step3);
        assertTrue(page(info) instanceof FragChildInfo);

        // a member of the owner's group (the owner accepts on the owner's phone)
        long groupId = UserSession.getGroupId();
        // Taken before the member's login, because after it the client holds the member's token,
        // which the join request uses.
        String ownerToken = HttpClientHolder.getInstance().getToken();
        long memberId = loginNewUser("secret2").userId;
        call(HttpClientHolder.getInstance().getToken(), "/v1/talk/group/applyJoin", obj("group_id", groupId, "remark", ""));
        call(ownerToken, "/v1/talk/group/processApply", obj("apply_id", memberId, "result", 1, "msg_id", 0));
        Activity memberTab = launchMain();
        waitUntil("the member's list", () -> toyList(memberTab).toys.size() == 2);
        // For the member the add row is position 3: the header, the two toys, then 添加玩具.
        tapRow(memberTab, 3);
        assertTrue(dialogTexts().contains("您不是群主,若绑定玩具将退出当前群,确定退出吗?"));
        confirmDialog();
        waitUntil("left the group", () -> server.groupOf(memberId) == null);
    }

    private static void tapRow(Activity tab, int position) {
        ListView rows = toyList(tab).listView.getRefreshableView();
        rows.performItemClick(null, position, position);
    }
}
