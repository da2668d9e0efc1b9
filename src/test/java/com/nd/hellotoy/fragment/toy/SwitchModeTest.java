/*
 * Opens the mode list, reaches its fragment through the container and waits until row 0 (music) is
 * checked. It then taps list position 2 for story mode. The page closes itself on success, after
 * which the toast and the server's mode 0 are checked.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.cy.widgetlibrary.base.fragment.FragTitleListBase;
import com.nd.famlink.R;
import com.nd.hellotoy.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The mode list shows the toy's mode and switches it. */
public class SwitchModeTest extends AppTestBase {

    @Test
    public void pickedModeIsSentToTheToy() {
        long toyId = loginWithToy();
        Activity page = open(FragToySwitchMode.class, null);
        FragToySwitchMode modes = (FragToySwitchMode) ((android.support.v4.app.FragmentActivity) page)
                .getSupportFragmentManager().findFragmentById(R.id.frmFragmentContainer);
        waitUntil("the current mode (music) checked", () -> checked(modes, 0));

        ListView list = ((FragTitleListBase) modes).listView.getRefreshableView();
        list.performItemClick(list.getChildAt(2), 2, 2); // row 2: 故事模式 (after the header)
        // Finishing is the page's sign that the switch answered; the toast is read only after it.
        waitUntil("the switch", page::isFinishing);
        assertEquals("切换到故事模式成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.toy(toyId).get("mode").getAsInt());
    }

    /**
     * Builds a fresh row from the adapter instead of reading a laid-out child, so it works before
     * the list is drawn. Adapter rows have no header, so row 0 here is list position 1. A row
     * counts as checked when its check icon is visible.
     */
    private static boolean checked(FragToySwitchMode modes, int row) {
        View item = modes.adapter.getView(row, null, modes.listView.getRefreshableView());
        return item.findViewById(R.id.ivCheckStatus).getVisibility() == View.VISIBLE;
    }
}
