/*
 * As owner, opens the member list from the group settings' member count and checks its rows. Then
 * it removes the other user with a long press and a confirm. rows builds each row through the
 * adapter rather than from the laid-out children. relayout runs before getChildAt(1) so that the
 * list has a child to press.
 */
package com.nd.hellotoy.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.nd.famlink.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The group settings' member count opens the members, users then toys, "me" marked; the owner removes a member after the confirm. */
public class GroupMembersTest extends FamilyGroupTestBase {

    @Test
    public void ownerSeesTheMembersAndRemovesOne() {
        makeFamily(true);
        String toyName = server.toy(toyId).get("nick_name").getAsString();
        Activity settings = open(FragGroupSetting.class, null);
        settings.findViewById(R.id.llCount).performClick();
        Activity page = launchNext(settings);
        ListView list = page.findViewById(R.id.lvList);
        waitUntil("the members", () -> rows(list).size() == 3);
        // Users come first, with 我 on the current user's row, then the toy: three rows for me, 奶奶
        // and the toy.
        assertEquals(Arrays.asList(Arrays.asList(me.nickName, "我"), Arrays.asList("奶奶"), Arrays.asList(toyName)), rows(list));

        relayout(list);
        // Child 1 is 奶奶's row, second in that order.
        list.getChildAt(1).performLongClick();
        assertTrue(dialogTexts().toString(), dialogTexts().contains("是否要删除成员 奶奶 ?"));
        confirmDialog();
        waitUntil("removed", () -> rows(list).size() == 2);
        assertEquals(Arrays.asList(Arrays.asList(me.nickName, "我"), Arrays.asList(toyName)), rows(list));
        // On the server only me is left among the users, and the toy stays.
        JsonArray users = server.groupOf(me.userId).getAsJsonArray("user_list");
        assertEquals(1, users.size());
        assertEquals(me.userId, users.get(0).getAsJsonObject().get("user_id").getAsLong());
        assertEquals(1, server.groupOf(me.userId).getAsJsonArray("toy_list").size());
    }

    /** The texts of each row the list shows. */
    private static List<List<String>> rows(ListView list) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a fresh row each time, so the result
            // reflects the adapter's data rather than what is on screen.
            out.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }
}
