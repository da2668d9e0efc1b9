/*
 * Logs in with a bound toy, opens the firmware page and waits until it has loaded the latest
 * version. It then checks the current and latest version labels and that the update button is
 * visible. Clicking update must show the send-success toast and leave the server's toy record with
 * rom_version set to the latest version, 1.1.0.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.nd.famlink.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The toy's firmware version is checked and the toy is told to upgrade. */
public class FragToyRomVersionTest extends ToySettingsTestBase {

    @Test
    public void checkVersionAndUpgrade() {
        long toyId = loginWithToy();
        Activity activity = open(FragToyRomVersion.class, null);
        FragToyRomVersion page = page(activity);
        // The label checks below would race the page's own load without this wait on latestRom.
        waitUntil("version", () -> page.latestRom != null);

        assertTrue(texts(activity.findViewById(R.id.frmFragmentContainer)).containsAll(
                java.util.Arrays.asList("当前版本:1.0.0", "最新版本:1.1.0")));
        View update = activity.findViewById(R.id.btnUpdate);
        assertEquals(View.VISIBLE, update.getVisibility());

        update.performClick();
        waitUntil("upgrade sent", () -> "升级命令发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1.1.0", server.toy(toyId).get("rom_version").getAsString());
    }
}
