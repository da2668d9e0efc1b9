/*
 * Seeds the LitePal store with twelve mails and checks MailProcess.loadHistory paging against
 * them. setUp saves the session user 42 and group 9 before any mail is stored, so the stored mails
 * belong to that session's group.
 */
package com.nd.hellotoy.bs.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.nd.common.AppContextHolder;
import com.nd.hellotoy.db.table.MailItem;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;

/** The chat's history pages come from the stored mails of this group, newest first, up to the newest-flag row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailProcessTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The context holder and LitePal both get the application before the session or the
        // database is used.
        AppContextHolder.init(app);
        LitePalApplication.init(app);
        MsgEntity.User user = new MsgEntity.User();
        user.userId = 42;
        MsgEntity.GroupDetial group = new MsgEntity.GroupDetial();
        group.groupId = 9;
        UserSession.saveUser(user);
        UserSession.setGroupDetail(group);
    }

    @Test
    public void historyPagesStopAtTheNewestFlag() {
        for (int i = 1; i <= 12; i++) {
            MsgEntity.MailInfo info = new MsgEntity.MailInfo();
            info.mailId = 100 + i;
            info.senderId = 5;
            info.sendTime = 1000 + i;
            MailItem item = new MailItem(info);
            // Mail i has id 100+i and send time 1000+i. Only mail 9 carries flag 1, which makes it
            // the newest-flag row.
            item.setFlag(i == 9 ? 1 : 0);
            item.save();
        }

        // From offset 0 the page runs 1012, 1011, 1010, 1009 and stops at the flag row, giving 4
        // mails under key 1. From offset 10 the older page holds 2 mails under key 0, and offset
        // 12, past all twelve mails, gives null.
        HashMap<Integer, ArrayList<MailItem>> page = MailProcess.getInstance().loadHistory(0);
        assertEquals(4, page.get(1).size());
        assertEquals(1012L, page.get(1).get(0).getSendTime());
        assertEquals(1009L, page.get(1).get(3).getSendTime());

        HashMap<Integer, ArrayList<MailItem>> older = MailProcess.getInstance().loadHistory(10);
        assertEquals(2, older.get(0).size());
        assertNull(MailProcess.getInstance().loadHistory(12));
    }
}
