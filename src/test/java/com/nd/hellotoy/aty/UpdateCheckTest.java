/*
 * Checks the main screen's throttled version check. The first launch with a newer server version
 * starts UpdateActivity and shows the badge. A second launch within ten hours adds only the More
 * tab's request, and backdating the last-check time past ten hours makes the next launch start the
 * updater again. The server version is raised first and reset to 1 in a finally block.
 */
package com.nd.hellotoy.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.utils.cache.VersionCache;
import com.nd.update.UpdateActivity;

import org.junit.Test;

/** The main screen asks for a new version at most every 10 hours, a newer one starts the updater and shows the badge. */
public class UpdateCheckTest extends MainTestBase {

    /**
     * Drains the started-intent queue and returns true as soon as one targets UpdateActivity.
     * Every intent read on the way is consumed, so later checks never see them.
     */
    static boolean updaterStarted() {
        for (Intent next; (next = nextStarted()) != null; ) {
            if (UpdateActivity.class.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void updateCheckAtMostEveryTenHours() {
        loginNewUser("123456");
        // One above the highest version the app knows counts as newer.
        server.setAppVersion(VersionCache.getMaxVersion() + 1, 1);
        try {
            checksAtMostEveryTenHours();
        } finally {
            server.setAppVersion(1, 1);
        }
    }

    void checksAtMostEveryTenHours() {
        AtyMain main = launchMain();
        waitUntil("the updater", UpdateCheckTest::updaterStarted);
        waitUntil("the new-version badge", () -> main.newVersionHint.getVisibility() == View.VISIBLE);

        // The More tab asks for the version on every start (for its badge); the main screen does not
        // ask again within 10 hours, so no updater starts.
        int asked = server.versionRequests();
        launchMain();
        waitUntil("the More tab's version request", () -> server.versionRequests() > asked);
        try {
            // The real 300 ms sleep and the idle that follows give any unwanted second request
            // time to reach the server. Without them the count could match only because that
            // request had not landed yet.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("not again within 10 hours", asked + 1, server.versionRequests());
        assertFalse(updaterStarted());

        // Ten hours after the last check the next start asks again.
        UserSession.setLastUpdateCheckTime(System.currentTimeMillis() - 10 * 3600 * 1000L - 1000);
        // The last check was just backdated by 10 * 3600 * 1000 = 36,000,000 ms plus another 1000
        // ms, which puts it one second past the limit.
        launchMain();
        waitUntil("the next check", UpdateCheckTest::updaterStarted);
    }
}
