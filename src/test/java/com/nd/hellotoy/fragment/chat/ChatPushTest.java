package com.nd.hellotoy.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.nd.hellotoy.bs.webSocket.PushInfoEventType;
import com.nd.hellotoy.db.table.MailItem;
import com.nd.toy.api.MsgEntity;

import org.junit.Test;
import org.litepal.crud.DataSupport;

import de.greenrobot.event.EventBus;

public class ChatPushTest extends ChatTestBase {

    @Test
    public void aVoicePushedByAnotherMemberShowsAtOnceAndIsStored() {
        makeFamily(false);
        FragmentActivity page = open(FragChatMain.class, null);
        FragChatMain chat = fragmentOf(page);
        waitUntil("the chat", () -> true);
        assertEquals(0, chat.adapter.getCount());

        long mailId = memberSendsVoice(other, 2);
        String push = server.pushesTo(me.userId).get(server.pushesTo(me.userId).size() - 1);
        assertTrue(push, push.contains("\"mail_id\":" + mailId));
        // The push as the socket hands it on (PushMsgProcess posts the mail event).
        EventBus.getDefault().post(new PushInfoEventType.PushMessageEvent(MsgEntity.Push.MailMsg.parse(push)));

        waitUntil("shown", () -> chat.adapter.getCount() == 1);
        assertEquals(mailId, chat.adapter.getItem(0).getMailId());
        assertEquals(other.userId, chat.adapter.getItem(0).getSenderId());
        waitUntil("stored", () -> DataSupport.where("mailId = ?", String.valueOf(mailId)).find(MailItem.class).size() == 1);
    }
}
