/*
 * Walks the version check, from the More row and from the About us page, through its three
 * outcomes. A server version equal to the installed one gives the latest-version toast, one higher
 * starts UpdateActivity, and an unreachable server gives the failure toast. Every outcome also
 * asserts that the wait dialog is gone. The server address comes from the toy.server property, and
 * the finally block restores it and lowers the server version.
 */
package com.nd.hellotoy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.nd.famlink.R;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.utils.cache.VersionCache;
import com.nd.update.UpdateActivity;

import org.junit.Test;

/** Checking for a new version from More and from About us: already the latest, a new one (the updater), or the check failed. */
public class CheckVersionTest extends MoreTabTestBase {

    @Test
    public void checkVersionFromMoreAndAboutUs() {
        loginNewUser("123456");
        int installed = VersionCache.getMaxVersion();
        server.setAppVersion(installed, 1);
        try {
            AtyMain main = openMore();
            View check = row(main, R.id.rlSoftVersion);
            check.performClick();
            // The wait dialog is already showing right after the click, before any answer comes
            // back.
            assertEquals("正在检查新版本…", dialogTexts().get(0));
            waitToast("已是最新版本");
            assertTrue("the wait dialog closed", dialogTexts().isEmpty());
            // Equal versions start nothing, so the started queue is empty.
            assertNull(nextStarted());

            server.setAppVersion(installed + 1, 1);
            check.performClick();
            waitUntil("the updater", () -> UpdateActivity.class.getName().equals(name(nextStarted())));
            assertTrue(dialogTexts().isEmpty());

            versionServerDown(check);

            // About us, with the new version out: its button starts the updater too.
            row(main, R.id.rlAboutUs).performClick();
            Activity about = launchNext(main);
            View aboutCheck = about.findViewById(R.id.checkUpdate);
            // The button is clicked only once the update note has text, so the page's own first
            // version read has been answered by then.
            waitUntil("the update note", () -> ((TextView) about.findViewById(R.id.tvUpdateNote)).getText().length() > 0);
            aboutCheck.performClick();
            assertEquals("正在检查新版本…", dialogTexts().get(0));
            waitUntil("the updater", () -> UpdateActivity.class.getName().equals(name(nextStarted())));
            assertTrue(dialogTexts().isEmpty());

            versionServerDown(aboutCheck);
        } finally {
            System.setProperty("toy.server", server.url());
            server.setAppVersion(1, 1);
        }
    }

    /** The version server cannot be reached: the check says it failed. */
    private static void versionServerDown(View check) {
        // Port 1 on the loopback refuses connections, so the check fails. The property is set back
        // right after, and set again in the caller's finally block in case an assertion throws
        // first.
        System.setProperty("toy.server", "http://127.0.0.1:1");
        check.performClick();
        waitToast("检查版本失败");
        assertTrue(dialogTexts().isEmpty());
        System.setProperty("toy.server", server.url());
    }
}
