/*
 * Checks that voice messages from another member reach the chat. One sent before the main screen
 * starts is fetched when the chat opens, which happens after the group tab is tapped twice. One
 * sent while the chat is open is pushed, appended as the second row with its sender, and stored
 * locally.
 */
package com.nd.hellotoy.fragment.chat;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.nd.famlink.R;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.db.table.MailItem;

import org.junit.Test;
import org.litepal.crud.DataSupport;

/** Family chat: a voice message pushed by another member shows at once and is stored. */
public class ChatPushTest extends ChatTestBase {

    @Test
    public void aVoicePushedByAnotherMemberShowsAtOnceAndIsStored() {
        makeFamily(false);
        // Sent before the main screen is up: the chat shows it when it opens.
        long older = memberSendsVoice(other, 1);
        AtyMain main = startMain();
        // The group tab, tapped again, opens the chat.
        main.findViewById(R.id.tvGroupChat).performClick();
        main.findViewById(R.id.tvGroupChat).performClick();
        // The chat activity is the one the second tap started.
        FragmentActivity page = (FragmentActivity) launchNext(main);
        FragChatMain chat = page(page);
        waitUntil("the fetched mail", () -> chat.adapter.getCount() == 1);
        assertEquals(older, chat.adapter.getItem(0).getMailId());

        // The grandmother's phone sends; the stand-in pushes it over the socket.
        long mailId = memberSendsVoice(other, 2);
        // The count grows to 2 from the push alone, without reopening the chat.
        waitUntil("shown", () -> chat.adapter.getCount() == 2);
        assertEquals(mailId, chat.adapter.getItem(1).getMailId());
        assertEquals(other.userId, chat.adapter.getItem(1).getSenderId());
        waitUntil("stored", () -> DataSupport.where("mailId = ?", String.valueOf(mailId)).find(MailItem.class).size() == 1);
    }
}
