/*
 * Helpers shared by the More tab tests, on top of the chat test base: naming the page an intent
 * started, and driving the QR scanner from tap to result.
 */
package com.nd.hellotoy.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cy.widgetlibrary.base.CommonActivity;
import com.nd.famlink.R;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.fragment.chat.ChatTestBase;
import com.zbar.lib.CaptureCodeActivity;

import org.robolectric.shadows.ShadowActivity;

/** The More tab: AtyMain's fourth tab as the logged-in user opens it. */
public abstract class MoreTabTestBase extends ChatTestBase {

    /** The page's fragment class name of a started page, or the activity's class name; null for none. */
    protected static String name(Intent started) {
        // CommonActivity pages carry their fragment class in EXTRA_FRAGMENT, so that name wins;
        // any other intent is named by its component class.
        return started == null ? null : started.getStringExtra(CommonActivity.EXTRA_FRAGMENT) != null
                ? started.getStringExtra(CommonActivity.EXTRA_FRAGMENT) : started.getComponent().getClassName();
    }

    /** Taps 扫一扫; the scanner stand-in reads the QR image of text and hands its answer back. */
    protected static void scan(AtyMain main, String text) throws Exception {
        // The QR image is prepared before the tap, so the scanner launched from the captured
        // intent reads it. The scanner's result code and intent are then fed back to main as a
        // returning activity result.
        qrImage(text);
        row(main, R.id.rlScan).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureCodeActivity.class.getName(), started.intent.getComponent().getClassName());
        // Emptying the queue keeps the scanner's own start out of the caller's later nextStarted
        // calls.
        clearStarted();
        android.app.Activity scanner = launch(CaptureCodeActivity.class, started.intent);
        shadowOf(main).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }
}
