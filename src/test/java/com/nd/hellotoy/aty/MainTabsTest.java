/*
 * Walks the four tabs by their buttons, checking the pager page (toy 0, group 1, radio 2, more 3)
 * and which button is selected. It then shows that a second tap on the group tab opens the chat
 * only once a group exists.
 */
package com.nd.hellotoy.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cy.widgetlibrary.view.CustomViewPager;
import com.nd.famlink.R;
import com.nd.hellotoy.fragment.chat.FragChatMain;
import com.nd.toy.api.MsgEntity;

import org.junit.Test;

/** The four main tabs switch their pages; a second tap on the group tab with a group opens the chat. */
public class MainTabsTest extends MainTestBase {

    @Test
    public void mainTabsSwitch() {
        MsgEntity.User me = loginNewUser("123456");
        AtyMain main = launchMain();
        CustomViewPager pager = main.findViewById(R.id.vPager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tvToy).isSelected());

        main.findViewById(R.id.tvGroupChat).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tvGroupChat).isSelected());
        assertFalse(main.findViewById(R.id.tvToy).isSelected());
        main.findViewById(R.id.tvGroupChat).performClick();
        assertNull("no group: the second tap opens nothing", nextStarted());

        main.findViewById(R.id.tvRadio).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tvRadio).isSelected());
        main.findViewById(R.id.tvMore).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tvMore).isSelected());
        main.findViewById(R.id.tvToy).performClick();
        assertEquals(0, pager.getCurrentItem());

        // Binding a toy gives the user a group, and reloadGroup puts it into the session the tab
        // reads.
        bindToy(me.userId);
        reloadGroup();
        // This tap only switches from the toy tab to the group tab. Only the repeat tap, made
        // while on it, opens the chat.
        main.findViewById(R.id.tvGroupChat).performClick();
        assertNull(nextStarted());
        main.findViewById(R.id.tvGroupChat).performClick();
        assertEquals(FragChatMain.class.getName(), pageName(nextStarted()));
        assertEquals(1, pager.getCurrentItem());
    }
}
