/*
 * Builds a group owned by another member and has the user apply to it without acceptance. It then
 * posts notices from four senders and checks the group tab's rows, its badge, and the pages that
 * each row and the group header open. Next it opens every page so the server marks the notices
 * read and the badge clears. Last, the owner accepts, so the group itself appears and opens the
 * chat.
 */
package com.nd.hellotoy.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cy.widgetlibrary.base.CommonActivity;
import com.nd.famlink.R;
import com.nd.hellotoy.fragment.FragGroupChat;
import com.nd.hellotoy.fragment.album.FragGroupSearchAdd;
import com.nd.hellotoy.fragment.chat.FragChatMain;
import com.nd.hellotoy.fragment.push.FragMsgCenter;
import com.nd.hellotoy.fragment.push.FragMsgOfficeEvent;
import com.nd.hellotoy.fragment.push.FragReqCenter;
import com.nd.toy.api.MsgEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The group tab lists the family group and the senders with their unread counts, and opens each one's screen. */
public class GroupTabTest extends MainTestBase {

    @Test
    public void groupTabListsGroupAndSenders() {
        Member grandpa = newMember("爷爷");
        long group = call(grandpa.token, "/v1/talk/group/add", obj("group_name", "爷爷家")).getAsJsonObject().get("group_id").getAsLong();
        MsgEntity.User me = loginAsApplicant(group, null);
        // Sender ids 0, 0, 1, 431 and 432 make four rows. The two notices from 0 share one row,
        // which shows the later title and the count 2.
        server.postNotice(me.userId, 0, "账号安全提醒", "请设置密码", "", "");
        server.postNotice(me.userId, 0, "系统升级", "今晚升级", "", "");
        server.postNotice(me.userId, 1, "好友申请", "有人想加入", "", "");
        server.postNotice(me.userId, 431, "新品发布", "新玩具", "", "");
        server.postNotice(me.userId, 432, "早教小贴士", "多陪伴", "", "");
        AtyMain main = launchMain();
        FragGroupChat chat = main.groupChatFrag;
        ListView list = chat.getView().findViewById(R.id.lvList);
        waitUntil("the senders", () -> list.getCount() == 4);
        // The badge already shows before the tab is opened.
        assertEquals("the tab's badge", View.VISIBLE, main.unreadHint.getVisibility());

        main.findViewById(R.id.tvGroupChat).performClick();
        List<String> shown = texts(chat.getView());
        for (int i = 0; i < list.getCount(); i++) {
            // Each row's view is built from the adapter, and its texts are added to the tab's own.
            shown.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        for (String s : new String[]{"我的家庭圈", "快加入家庭圈，享受欢乐时光吧", "消息中心", "系统升级", "2",
                "请求中心", "好友申请", "官方动态", "新品发布", "育儿知识", "早教小贴士"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }

        chat.getView().findViewById(R.id.circleLayout).performClick();
        assertEquals(FragGroupSearchAdd.class.getName(), pageName(nextStarted()));

        List<Intent> opened = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // A null view suffices for the click. Each started intent is taken at once, so opened
            // holds one per row, in row order.
            list.performItemClick(null, i, i);
            opened.add(nextStarted());
        }
        assertEquals(FragMsgCenter.class.getName(), pageName(opened.get(0)));
        assertEquals(FragReqCenter.class.getName(), pageName(opened.get(1)));
        assertEquals(FragMsgOfficeEvent.class.getName(), pageName(opened.get(2)));
        assertEquals(FragMsgOfficeEvent.class.getName(), pageName(opened.get(3)));
        // The fourth row is sender 432, handed to its page inside the fragment arguments.
        assertEquals(432L, opened.get(3).getBundleExtra("fragment_arguments").getLong("key_sender"));

        // Each screen marks its sender's messages read; back on the tab the badge is gone.
        mainController.pause();
        for (Intent page : opened) {
            launch(CommonActivity.class, page);
        }
        // Every pushlog row addressed to this user must have read set to 1; rows for others are
        // ignored.
        waitUntil("read on the server", () -> server.table("pushlog").stream()
                .allMatch(m -> m.get("msg_to").getAsLong() != me.userId || m.get("read").getAsInt() == 1));
        mainController.resume();
        waitUntil("the badge cleared", () -> main.unreadHint.getVisibility() == View.GONE);

        // 爷爷 accepts the user's request: the entry push brings his family onto the tab.
        call(grandpa.token, "/v1/talk/group/processApply", obj("apply_id", me.userId, "result", 1, "msg_id", 0));
        waitUntil("the family group", () -> texts(chat.getView()).contains("爷爷家"));
        chat.getView().findViewById(R.id.circleLayout).performClick();
        assertEquals(FragChatMain.class.getName(), pageName(nextStarted()));
    }
}
