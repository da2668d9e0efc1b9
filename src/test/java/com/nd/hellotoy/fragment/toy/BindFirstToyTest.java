/*
 * Logs in a user with no toy, opens the main screen and follows the bind button through the three
 * wizard steps without typing a password. It checks that the server lists one toy for the user and
 * that this toy is the session's toy. It then builds the child-info page from step 3's started
 * intent, closes it, and waits for the tab's title to name the toy and for the bind page's
 * container to empty.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cy.widgetlibrary.base.CommonActivity;
import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A user without a toy sees the bind page on the main screen's toy tab; it leads through the wizard to a bound toy. */
public class BindFirstToyTest extends ToyTabTestBase {

    @Test
    public void firstToyIsBoundFromTheEmptyTab() {
        onWifi();
        long me = loginNewUser("secret1").userId;
        Activity tab = launchMain();
        // The bind button is waited for rather than read at once, because the bind page appears
        // after the main screen opens.
        waitUntil("the bind page", () -> tab.findViewById(R.id.btnBind) != null);
        assertTrue(texts(tab.findViewById(R.id.frmContainerId)).contains("您还没有绑定玩具"));

        tab.findViewById(R.id.btnBind).performClick();
        Activity step1 = launchNext(tab);
        step1.findViewById(R.id.btnNext).performClick();
        Activity step2 = launchNext(step1);
        step2.findViewById(R.id.btnNext).performClick();
        Activity step3 = launchNext(step2);
        waitUntil("the toy bound", step3::isFinishing);
        long toyId = server.toysOf(me).get(0);
        assertEquals(toyId, UserSession.getToyId());

        // child info opens; leaving it refreshes the tab
        Intent next = shadowOf(step3).getNextStartedActivity();
        assertNotNull("child info did not open", next);
        // Robolectric records started intents without running them, so the child-info page is
        // built from step 3's intent here.
        ActivityController<CommonActivity> info = Robolectric.buildActivity(CommonActivity.class, next).setup();
        assertTrue(page(info.get()) instanceof FragChildInfo);
        // Pausing, stopping and destroying the page plays out the user leaving it; the tab's
        // refresh is then awaited below.
        info.pause().stop().destroy();
        waitUntil("the tab shows the toy", () -> ("玩具" + toyId).equals(
                ((com.cy.widgetlibrary.view.content.CustomTitleView) tab.findViewById(R.id.vTitle)).getTxtCenter().getText().toString()));
        waitUntil("the bind page gone", () -> ((android.view.ViewGroup) tab.findViewById(R.id.frmContainerId)).getChildCount() == 0);
    }
}
