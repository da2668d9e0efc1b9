/*
 * Supports settings tests whose pages run inside a container activity. A title-list page's rows
 * are laid out on demand so children can be read, and text-based clicks climb to the clickable
 * ancestor. A page started by another page is captured from the opener's started intents, built
 * and set up; when it closes, its result goes back to the opener only if it was started for a
 * result. Wheels are turned with real touch events. Clicking, closing and turning idle the main
 * looper so posted work has run before assertions.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cy.widgetlibrary.base.CommonActivity;
import com.cy.widgetlibrary.base.fragment.FragTitleListBase;
import com.nd.hellotoy.AppTestBase;
import com.nd.hellotoy.view.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The toy's settings pages: lists, pages opened from pages, wheels and input dialogs. */
abstract class ToySettingsTestBase extends AppTestBase {

    /** The list's rows as laid out (the pull-to-refresh header left out). */
    static ListView rows(FragTitleListBase page) {
        ListView list = page.listView.getRefreshableView();
        // populateItems turns the adapter's rows into child views, so getChildAt works without a
        // real layout pass.
        shadowOf(list).populateItems();
        return list;
    }

    /** Clicks the nearest clickable view holding the shown text. */
    static void clickText(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no view shows " + text, view);
        // The text may sit inside a clickable row, so the search climbs through parents until one
        // has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A page opened from another one, as the app opened it. */
    static final class Opened {
        final ActivityController<CommonActivity> controller;
        final Intent intent;
        final Activity opener;
        /** The request code the page was opened with, -1 when no result was asked for. */
        final int requestCode;

        Opened(Activity opener) {
            this.opener = opener;
            // The for-result record is only peeked. It is kept only when it matches the started
            // intent, so a plain start is not mistaken for one that asked for a result.
            ShadowActivity.IntentForResult forResult = shadowOf(opener).peekNextStartedActivityForResult();
            intent = shadowOf(opener).getNextStartedActivity();
            assertNotNull("no page opened", intent);
            // filterEquals compares action, data, type, component and categories but not extras.
            boolean same = forResult != null && forResult.intent.filterEquals(intent);
            if (same) {
                // Consumes the matching for-result entry so that the next Opened sees the next
                // start.
                shadowOf(opener).getNextStartedActivityForResult();
            }
            requestCode = same ? forResult.requestCode : -1;
            // The page runs in the same container activity class, built from the exact intent the
            // opener started, so its arguments arrive as the app sent them.
            controller = Robolectric.buildActivity(CommonActivity.class, intent).setup();
        }

        CommonActivity activity() {
            return controller.get();
        }

        <T extends Fragment> T page() {
            return ToySettingsTestBase.page(activity());
        }

        /** Leaves the page (back, unless it closed itself) and hands its result to the page below. */
        void close() {
            CommonActivity activity = activity();
            // A page that finished itself has already set its result; back is sent only when it is
            // still open.
            if (!activity.isFinishing()) {
                activity.onBackPressed();
            }
            // Runs the page through its remaining lifecycle before its result is read and
            // delivered.
            controller.pause().stop().destroy();
            if (requestCode >= 0) {
                // Passes the page's result code and intent to the opener as a return would; for
                // example, requestCode 3 with RESULT_OK delivers both to the opener. With
                // requestCode -1, nothing is delivered.
                shadowOf(opener).callOnActivityResult(requestCode, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Drags the wheel until the given row is in the middle, as a finger does. */
    static void turnWheel(WheelView wheel, int row) {
        // Each row is taken as 40 dp tall. Moving from row 5 to row 2 gives dy = 3 * 40 * density,
        // which is 120 px at density 1, a downward drag. A wheel already on the row gets dy 0.
        float dy = (wheel.getSelected() - row) * 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Down, move and up at x 10, starting from y 100 with 10 ms steps, make one drag that the
        // wheel handles through its own touch code.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
