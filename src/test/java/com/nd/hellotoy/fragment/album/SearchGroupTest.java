/*
 * Drives the search page reached from the join page; each search types text and fires the
 * keyboard's search action. Twenty digits and text with a letter get the same refusal. An unused
 * number shows the empty view instead of the list. The real number lists one row whose tvAgree
 * files an apply record, sets result 125 and leaves the page.
 */
package com.nd.hellotoy.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.nd.famlink.R;
import com.nd.toy.api.MsgEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The join page's search finds a group by its number (digits only; no such group is said) and
 * applies to it. The group tab opens the join page (GroupTabTest); here it is opened as that tab opens it.
 */
public class SearchGroupTest extends FamilyGroupTestBase {

    @Test
    public void groupFoundByNumberAndApplied() {
        long group = othersGroup("爷爷家");
        MsgEntity.User me = loginNewUser("123456");
        Activity join = open(FragGroupSearchAdd.class, null);
        join.findViewById(R.id.llSearch).performClick();
        Activity page = launchNext(join);
        EditText input = page.findViewById(R.id.etSearch);
        ListView list = page.findViewById(R.id.lvList);

        // Twenty digits are more than a long holds (its largest has 19), and the page gives the
        // same refusal as for a letter.
        search(input, "99999999999999999999");
        assertEquals("请输入合法的群号,只能是纯数字.", ShadowToast.getTextOfLatestToast());
        search(input, "12a");
        assertEquals("请输入合法的群号,只能是纯数字.", ShadowToast.getTextOfLatestToast());
        // A number 100000 past the real id, used as one that no group holds.
        search(input, String.valueOf(group + 100000));
        waitUntil("no such group", () -> "没有该群".equals(ShadowToast.getTextOfLatestToast()));
        // The empty view replaces the list when nothing is found.
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        search(input, String.valueOf(group));
        waitUntil("the group", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1);
        // The row is built straight from the adapter, so it need not be laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).toString(), texts(row).containsAll(java.util.Arrays.asList("爷爷家", String.valueOf(group))));
        row.findViewById(R.id.tvAgree).performClick();
        waitUntil("applied", () -> "申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject apply = server.table("apply").get(server.table("apply").size() - 1);
        assertEquals(group, apply.get("group_id").getAsLong());
        assertEquals(me.userId, apply.get("sender_id").getAsLong());
        assertEquals(125, shadowOf(page).getResultCode());
        waitUntil("the page left", page::isFinishing);
    }

    private static void search(EditText input, String text) {
        input.setText(text);
        // IME_ACTION_SEARCH reaches the field's editor-action listener as the keyboard's search
        // key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("idle", () -> true);
    }
}
