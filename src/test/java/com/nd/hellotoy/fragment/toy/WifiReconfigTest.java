/*
 * Walks the Wi-Fi reconfiguration wizard end to end under Robolectric. Each tap opens the next
 * activity, which launchNext returns. The test then polls the base class's server for the toy's
 * alive flag and waits for the last step to finish. It ends by checking the toast and the user's
 * toy count.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A bound toy's Wi-Fi set again from its settings; success arrives as the wifi push over the push socket. */
public class WifiReconfigTest extends ToyTabTestBase {

    @Test
    public void toyRejoinsAndTheWizardEnds() {
        onWifi();
        long toyId = loginWithToy();
        long me = UserSession.getUserId();
        // The toy is marked offline first, so the alive check below can pass only after the wizard
        // has brought it back.
        server.setToyAlive(toyId, 0);

        Activity main = launchMain();
        main.findViewById(R.id.tvRight).performClick(); // the toy tab's settings
        Activity settings = launchNext(main);
        settings.findViewById(R.id.rlWifi).performClick();
        Activity step1 = launchNext(settings);
        step1.findViewById(R.id.btnNext).performClick();
        Activity step2 = launchNext(step1);
        step2.findViewById(R.id.btnNext).performClick();
        Activity step3 = launchNext(step2);
        waitUntil("the toy back online", () -> server.toy(toyId).get("alive").getAsInt() == 1);
        waitUntil("the wizard ends on the wifi push", step3::isFinishing);
        assertEquals("配置成功", ShadowToast.getTextOfLatestToast());
        // The toy list must still hold exactly one toy after the wizard, not a second entry for
        // the same toy.
        assertEquals(1, server.toysOf(me).size());
    }
}
