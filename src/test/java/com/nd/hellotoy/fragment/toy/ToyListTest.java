/*
 * Runs two drawer tests on the toy tab. The first binds a second toy, opens the tab on the first
 * toy, opens the drawer and picks the other toy's row, whose position depends on the loaded order;
 * the title and the session must then switch to it. The second unbinds the only toy from settings
 * and waits for the drawer list to drop it, leaving only the header, the add-toy row and the
 * footer.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.fragment.FragToy;
import com.nd.hellotoy.utils.AppUtils.UserSession;

import org.junit.Test;

/** The drawer lists the group's toys; picking one makes it the tab's toy. */
public class ToyListTest extends ToyTabTestBase {

    @Test
    public void pickedToyBecomesCurrent() {
        long first = loginWithToy();
        long second = bindAnotherToy();
        // Fixes the tab's starting toy, since binding the second one may have changed the
        // session's current toy.
        UserSession.setCurrentToyId(first);
        Activity tab = open(FragToy.class, null);
        CustomTitleView title = tab.findViewById(R.id.vTitle);
        waitUntil("the first toy's name", () -> ("玩具" + first).equals(title.getTxtCenter().getText().toString()));

        title.getTxtLeft().performClick(); // the title's left icon opens the drawer (its slide is not drawn here)
        FragToyList list = toyList(tab);
        waitUntil("both toys listed", () -> list.toys.size() == 2);
        ListView rows = list.listView.getRefreshableView();
        // Row 0 is the header, so toys at index 0 and 1 sit at positions 1 and 2; for example, the
        // second toy at index 0 gives position 1.
        int at = list.toys.get(0).toyId == second ? 1 : 2; // after the header row
        rows.performItemClick(null, at, at);
        waitUntil("the second toy's name", () -> ("玩具" + second).equals(title.getTxtCenter().getText().toString()));
        assertEquals(second, UserSession.getToyId());
    }

    @Test
    public void unboundLastToyLeavesTheList() {
        loginWithToy();
        Activity tab = open(FragToy.class, null);
        // The list is taken before unbinding so the same fragment's reload can be watched after
        // the settings page closes.
        FragToyList list = toyList(tab);
        ListView rows = list.listView.getRefreshableView();
        waitUntil("the toy listed", () -> rows.getCount() == 4); // header, the toy, 添加玩具, footer

        Activity settings = open(FragToySetting.class, null);
        settings.findViewById(R.id.btnUnbind).performClick();
        confirmDialog();
        waitUntil("unbound", settings::isFinishing);
        waitUntil("the list reloaded", () -> list.toys.isEmpty());
        // Lets outstanding answers arrive so the row count is read after the list's last update.
        waitForAnswers();
        assertEquals(3, rows.getCount()); // only 添加玩具 between header and footer
    }
}
