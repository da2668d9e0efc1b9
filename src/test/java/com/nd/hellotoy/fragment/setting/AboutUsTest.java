/*
 * Sets the server's latest app version to the installed one and opens About us from the More tab,
 * which should show the version and a note that it is the latest. The server's version is then
 * raised by one and the page reopened, which should show the update note. The finally block puts
 * the server's version back to 1, 1 so that later tests do not see the raised version.
 */
package com.nd.hellotoy.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.nd.famlink.R;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.fragment.MoreTabTestBase;
import com.nd.hellotoy.utils.cache.VersionCache;

import org.junit.Test;

/** About us shows the version and whether a newer one is out. */
public class AboutUsTest extends MoreTabTestBase {

    @Test
    public void aboutUsShowsTheVersionAndTheUpdateNote() {
        loginNewUser("123456");
        int installed = VersionCache.getMaxVersion();
        // The server's version equals the installed one, so no update is offered.
        server.setAppVersion(installed, 1);
        try {
            AtyMain main = openMore();
            Activity about = openAboutUs(main);
            assertTrue(texts(about.findViewById(R.id.vTitle)).contains("关于我们"));
            assertEquals("版本号:1.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
            assertEquals("已是最新版本", note(about));
            // Already the latest: the check button asks nothing.
            about.findViewById(R.id.checkUpdate).performClick();
            // No dialog is shown at all.
            assertTrue(dialogTexts().isEmpty());

            server.setAppVersion(installed + 1, 1);
            // The note is read when the page opens, so only a reopened page shows the raised
            // version.
            assertEquals("发现新版本,点击更新", note(openAboutUs(main)));
        } finally {
            server.setAppVersion(1, 1);
        }
    }

    private static Activity openAboutUs(AtyMain main) {
        row(main, R.id.rlAboutUs).performClick();
        Activity about = launchNext(main);
        // The note fills in once the version check answers; it stays empty before then.
        waitUntil("the update note", () -> note(about).length() > 0);
        return about;
    }

    private static String note(Activity about) {
        return ((TextView) about.findViewById(R.id.tvUpdateNote)).getText().toString();
    }
}
