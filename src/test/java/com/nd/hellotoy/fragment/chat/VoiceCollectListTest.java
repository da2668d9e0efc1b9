/*
 * Tests the voice favourites list: it loads ten rows per page, loads the rest when pulled up at
 * the end, renames a favourite, refuses an empty remark, and deletes. Twelve favourites of one
 * voice are added through the server. Each step is then checked three ways: the adapter, the
 * visible rows, and the server's favourite table. countOthers removes rows that belong to other
 * users from the table counts.
 */
package com.nd.hellotoy.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.famlink.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.nd.httpcloud.core.HttpClientHolder;

public class VoiceCollectListTest extends ChatTestBase {

    @Test
    public void collectionsArePagedRenamedAndDeleted() {
        makeFamily(false);
        long mail = memberSendsVoice(other, 2);
        String token = HttpClientHolder.getInstance().getToken();
        // Twelve favourites of the same voice, with remarks 收藏1 to 收藏12 in the order they were
        // added.
        for (int i = 1; i <= 12; i++) {
            call(token, "/v1/talk/mail/favadd", obj("remark", "收藏" + i, "mail_ids", "[" + mail + "]"));
        }

        FragmentActivity page = open(FragVoiceCollect.class, null);
        FragVoiceCollect screen = page(page);
        // The first page holds ten rows, newest first, so 收藏12 is at index 0.
        waitUntil("the first page", () -> screen.adapter.getCount() == 10);
        assertEquals("收藏12", screen.adapter.getItem(0).remark);

        // Pull up at the end of the list: the next page.
        PullToRefreshListView pull = page.findViewById(R.id.lvCollectList);
        ListView list = pull.getRefreshableView();
        // Scrolling 5000 pixels is meant to go past the end, and the next assert confirms the last
        // row is visible, which pull-up loading needs.
        list.scrollListBy(5000);
        relayout(list);
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        // A drag at x 10 from y 300 up to y 100 pulls up from the list's end.
        touch(pull, 10, 300, 10, 280, 10, 100);
        waitUntil("the second page", () -> screen.adapter.getCount() == 12);
        // The second page adds the two oldest, leaving 收藏1 last at index 11.
        assertEquals("收藏1", screen.adapter.getItem(11).remark);

        // Rename the newest: long-press it, 改备注; an empty note is refused.
        list.scrollListBy(-5000);
        relayout(list);
        // This row view is kept and long-pressed again below for the delete.
        View row = ancestor(withText(list, "收藏12"), R.id.rlContent);
        row.performLongClick();
        clickMenuItem("改备注");
        // An empty remark is refused on the phone with a toast. The valid rename that follows is
        // the only one that reaches the server.
        typeAndConfirm("");
        assertEquals("备注名不能为空", ShadowToast.getTextOfLatestToast());
        typeAndConfirm("宝宝唱歌");
        waitUntil("renamed", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(withText(list, "宝宝唱歌"));
        // The renamed favourite is the last row in the server table, because 收藏12 was added last.
        JsonObject first = server.table("favourite").get(server.table("favourite").size() - 1);
        assertEquals("宝宝唱歌", first.get("remark").getAsString());

        // Delete it.
        row.performLongClick();
        clickMenuItem("删除");
        waitUntil("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, screen.adapter.getCount());
        // The favourite table is shared with other tests, so only this user's rows are counted:
        // total size minus countOthers.
        assertEquals(11, server.table("favourite").size() - countOthers());
        relayout(list);
        assertNull(withText(list, "宝宝唱歌"));
    }

    /** Favourites other tests left in the stand-in (other users'). */
    private int countOthers() {
        // Counts each favourite whose owner_id is not the logged-in user's id.
        int n = 0;
        for (JsonObject f : server.table("favourite")) {
            n += f.get("owner_id").getAsLong() != me.userId ? 1 : 0;
        }
        return n;
    }
}
