/*
 * Checks the page that uploads a song through the web: the page's icon opens the QR scanner, and
 * the scanned text decides what happens. A code whose URL is not on the test server's address is
 * refused with a toast and authorizes nothing. The server's own /web/upload URL makes the app
 * report the logged-in user to that session. scanCode prepares the QR image, starts the scanner
 * from the page's request and hands the scanner's result back to the page.
 */
package com.nd.hellotoy.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.nd.famlink.R;
import com.zbar.lib.CaptureCodeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** A song through the web page: its QR code scanned, the server's page gets the user's id and token. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadByScanTest extends AlbumTestBase {

    @Test
    public void scannedPageOfTheServerGetsUserAndToken() throws Exception {
        loginWithToy();
        Activity scan = open(FragUserScanLocalMedia.class, FragUserScanLocalMedia.createArguments(1, "宝宝的歌", 1));

        // a code of another host is refused
        scanCode(scan, "http://evil.example/web/upload/s1");
        waitToast("无法识别的二维码");
        // No user may be recorded for session s1 after the refusal.
        assertNull(server.webUploadUser("s1"));

        scanCode(scan, server.url() + "/web/upload/s2");
        waitUntil("the web page authorized", () -> server.webUploadUser("s2") != null);
        // The user recorded for s2 must be the app's logged-in user.
        assertEquals(Long.valueOf(me.userId), server.webUploadUser("s2"));
    }

    /** Taps the scan icon; the scanner reads a QR image of text and answers the page. */
    private static void scanCode(Activity page, String text) throws Exception {
        qrImage(text);
        pause();
        root(page).findViewById(R.id.tvRight).performClick();
        // The tap must start the scanner for a result, and that intent is reused to launch the
        // scanner itself.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CaptureCodeActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity scanner = launch(CaptureCodeActivity.class, started.intent);
        // The scanner's result code and intent are delivered to the page as though the scanner had
        // returned, which runs the page's handling of the scan.
        shadowOf(page).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }
}
