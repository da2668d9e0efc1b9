/*
 * Logs in with a toy, opens its settings and taps unbind. The confirm dialog must show the
 * question, and confirming closes the page with a success toast. The server then lists no toys for
 * the user, the toy's group_id is 0 and the session's toy id is 0.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The owner unbinds the toy from its settings. */
public class UnbindTest extends ToyTabTestBase {

    @Test
    public void toyIsUnbound() {
        long toyId = loginWithToy();
        long me = UserSession.getUserId();
        Activity settings = open(FragToySetting.class, null);
        settings.findViewById(R.id.btnUnbind).performClick();
        assertTrue(dialogTexts().contains("是否要解绑该玩具?"));
        confirmDialog();
        waitUntil("unbound", settings::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.toysOf(me).isEmpty());
        assertEquals(0L, server.toy(toyId).get("group_id").getAsLong());
        assertEquals(0L, UserSession.getToyId());
    }
}
