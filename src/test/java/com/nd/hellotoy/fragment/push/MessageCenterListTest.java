/*
 * Tests the message center: it first loads the newest ten notices, and each pull down at the top
 * brings older ones until a toast says there are no more. scrollToTop and pullDown are static so
 * other tests can drive any pull-to-refresh list the same way. touchMode first puts the window in
 * touch mode through hidden methods called by reflection. The test posts twelve notices, opens the
 * center inside CommonActivity and reads the fragment's items and listView.
 */
package com.nd.hellotoy.fragment.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cy.widgetlibrary.base.CommonActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.famlink.R;
import com.nd.hellotoy.AppTestBase;
import com.nd.toy.api.MsgEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** A sender's message center lists its newest page, and pulling down brings the older ones. */
public class MessageCenterListTest extends AppTestBase {

    /** A finger on the screen puts the window in touch mode, as ViewRootImpl does on a real touch. */
    static void touchMode(View view) {
        // getViewRootImpl is hidden, so it is called by reflection. The view must already be
        // attached for a root to exist.
        Object root = ReflectionHelpers.callInstanceMethod(view, "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(root, "ensureTouchModeLocally", ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    /** The user scrolls the list back to its top (the frames of the layouts run meanwhile). */
    static void scrollToTop(PullToRefreshListView list) {
        touchMode(list);
        // A 100 ms idle after each step lets the layout frames run, so the first visible position
        // is current when it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A scroll moves the list at most its own height.
        for (int i = 0; i < 20 && list.getRefreshableView().getFirstVisiblePosition() > 0; i++) {
            list.getRefreshableView().scrollListBy(-list.getHeight());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // One more scroll after position 0 is reached brings the top row's edge fully into view,
        // not just index 0.
        list.getRefreshableView().scrollListBy(-list.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("at the top", 0, list.getRefreshableView().getFirstVisiblePosition());
    }

    /** A finger pulling the view down from its top. */
    static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 10, moves to 200 and then 900, and lifts at 900, a drag longer
        // than any refresh threshold.
        float[] ys = {10, 200, 900, 900};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Each event is 20 ms after the one before and shares the down time t, so the view
            // treats them as one gesture at x 100.
            MotionEvent e = MotionEvent.obtain(t, t + 20 * i, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        // Idling runs the refresh the release starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageCenterPagesByPulling() {
        MsgEntity.User me = loginNewUser("123456");
        for (int i = 1; i <= 12; i++) {
            // Twelve notices, numbered 1 to 12 in posting order.
            server.postNotice(me.userId, 0, "通知" + i, "内容" + i, "", "");
        }
        Activity page = launch(CommonActivity.class, CommonActivity.newIntent(RuntimeEnvironment.getApplication(),
                FragMsgCenter.class, FragMsgCenter.buildArguments(0), Activity.RESULT_CANCELED));
        FragMsgCenter center = (FragMsgCenter) ((CommonActivity) page).getSupportFragmentManager()
                .findFragmentById(R.id.frmFragmentContainer);
        // Only the newest ten are loaded at first, so 通知1 and 通知2 wait for the pull.
        waitUntil("the first page", () -> center.items.size() == 10);
        // The newest page, oldest at the top, opened at its bottom.
        assertEquals("通知3", center.items.get(0).msgTitle);
        assertEquals("通知12", center.items.get(9).msgTitle);
        assertTrue(texts(page.getWindow().getDecorView()).contains("消息中心"));
        // Opening the center marks this user's notices read on the server. Rows for other users
        // are ignored.
        waitUntil("read once opened", () -> server.table("pushlog").stream()
                .allMatch(m -> m.get("msg_to").getAsLong() != me.userId || m.get("read").getAsInt() == 1));

        scrollToTop(center.listView);
        pullDown(center.listView);
        waitUntil("the second page", () -> center.items.size() == 12);
        // The older page goes in above, so 通知1 is now at index 0.
        assertEquals("通知1", center.items.get(0).msgTitle);
        assertTrue(texts(center.listView).contains("内容1"));

        scrollToTop(center.listView);
        pullDown(center.listView);
        // With every notice loaded, a third pull only shows the toast and adds nothing.
        assertEquals("已经没有更多消息了", ShadowToast.getTextOfLatestToast());
        assertEquals(12, center.items.size());
    }
}
