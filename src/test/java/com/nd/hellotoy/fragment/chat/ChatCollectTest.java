/*
 * Checks collecting voice messages. A long-press and the menu's "收藏" item switch the chat into
 * select mode, with its own title and the talk button hidden. "完成" with nothing picked only warns.
 * Two picked voices and a note create one favourite holding both mail ids, but an empty note is
 * refused. Afterwards the talk button shows again.
 */
package com.nd.hellotoy.fragment.chat;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.nd.famlink.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChatCollectTest extends ChatTestBase {

    @Test
    public void pickedVoicesAreCollectedWithANote() {
        makeFamily(false);
        long first = memberSendsVoice(other, 2);
        long second = memberSendsVoice(other, 3);
        FragmentActivity page = open(FragChatMain.class, null);
        FragChatMain chat = page(page);
        waitUntil("the mails", () -> chat.adapter.getCount() == 2);
        ListView list = page.findViewById(R.id.lvList);
        // The list is laid out again, so getChildAt returns the rows of both mails.
        relayout(list);

        // Long-press a voice, 收藏: select mode.
        list.getChildAt(0).findViewById(R.id.llContent).performLongClick();
        clickMenuItem("收藏");
        relayout(list);
        // The title's second text names the select mode.
        assertEquals("选择语音收藏", texts(page.findViewById(R.id.vTitle)).get(1));
        assertEquals(View.GONE, page.findViewById(R.id.btnTalk).getVisibility());
        View done = page.findViewById(R.id.tvRight);
        done.performClick();
        assertEquals("没有选中的语音", ShadowToast.getTextOfLatestToast());

        // Pick both, 完成, a note (not an empty one).
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cbCollect)).setChecked(true);
        ((CheckBox) list.getChildAt(1).findViewById(R.id.cbCollect)).setChecked(true);
        done.performClick();
        typeAndConfirm("");
        assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
        typeAndConfirm("奶奶的话");
        waitUntil("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnTalk).getVisibility());
        // The newest favourite row is the one just created.
        JsonObject fav = server.table("favourite").get(server.table("favourite").size() - 1);
        assertEquals("奶奶的话", fav.get("remark").getAsString());
        // Both mails are stored in list order, first then second.
        assertEquals("[" + first + "," + second + "]", fav.get("mail_ids").toString());
    }
}
