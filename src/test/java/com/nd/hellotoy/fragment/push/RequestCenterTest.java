/*
 * Tests the request center for join applies. Grandpa applies while the group tab is in front.
 * Granny applies after the main screen is stopped, so her apply comes as a notification. Tapping
 * that notification routes through the main screen into the request center, where granny's row is
 * refused with a long-press menu. Later the center is reopened from the group tab's 请求中心 row, and
 * grandpa is accepted. mainController moves the main activity through its lifecycle, and the
 * server's group records confirm each outcome.
 */
package com.nd.hellotoy.fragment.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.nd.famlink.R;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.fragment.album.FamilyGroupTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The request center, opened from an apply push and from the group tab: refuse, accept; the row goes. */
public class RequestCenterTest extends FamilyGroupTestBase {

    @Test
    public void refuseFromThePushAcceptFromTheTab() throws Exception {
        makeFamily(false);
        Member grandpa = newMember("爷爷");
        // Grandpa applies while the main screen is in front, so no notification is needed for him.
        call(grandpa.token, "/v1/talk/group/applyJoin", obj("group_id", groupId, "remark", "我是爷爷"));
        AtyMain main = openGroupTab("快乐一家");

        // In the background, 外婆's request comes as a notification; its tap opens the request center.
        mainController.pause().stop();
        Member granny = newMember("外婆");
        call(granny.token, "/v1/talk/group/applyJoin", obj("group_id", groupId, "remark", "我是外婆"));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's text is granny's remark.
        waitUntil("the notification", () -> "我是外婆".equals(String.valueOf(lastNotification(nm).extras.getCharSequence(Notification.EXTRA_TEXT))));
        // Sending the content intent stands for the tap. The intent it starts is read from the
        // application and handed to the main activity.
        lastNotification(nm).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        mainController.newIntent(tapped);
        Activity center = launchNext(main);
        View root = center.getWindow().getDecorView();
        rowOf(root, "我是爷爷");
        longPress(rowOf(root, "我是外婆"));
        // Old toasts are cleared so the wait below matches only the refusal's toast.
        ShadowToast.reset();
        clickMenuItem("拒绝");
        waitUntil("refused", () -> "已拒绝申请".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the row gone", () -> withText(root, "我是外婆") == null);
        // A refused applicant stays out of every group.
        assertNull(server.groupOf(granny.userId));

        center.findViewById(R.id.tvLeft).performClick();
        assertTrue(center.isFinishing());
        // Back from the center, the main activity is restarted and resumed so its group tab can be
        // clicked again.
        mainController.restart().resume();
        View row = rowOf(main.getWindow().getDecorView(), "请求中心");
        ListView senders = (ListView) row.getParent();
        // The row is clicked through its ListView so the list's item click handler opens the
        // center.
        senders.performItemClick(row, senders.getPositionForView(row), 0);
        Activity again = launchNext(main);
        View againRoot = again.getWindow().getDecorView();
        rowOf(againRoot, "我是爷爷").findViewById(R.id.tvAgree).performClick();
        waitUntil("accepted", () -> "已通过申请".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the row gone", () -> withText(againRoot, "我是爷爷") == null);
        // The accepted applicant's group is now this group.
        assertEquals(groupId, server.groupOf(grandpa.userId).get("group_id").getAsLong());
        // Granny, refused earlier, is not listed again.
        assertTrue(withText(againRoot, "我是外婆") == null);
    }

    private static Notification lastNotification(NotificationManager nm) {
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // If nothing has been posted yet, a blank Notification is returned, so the wait can poll
        // without reading from an empty list.
        return all.isEmpty() ? new Notification() : all.get(all.size() - 1);
    }

    /** A finger held on the row until the long press fires. */
    private static void longPress(View row) {
        ListView list = (ListView) row.getParent();
        // The row's center, in the list's coordinates, because the events go to the list.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The looper runs 200 ms past the long-press timeout, so the pending long press fires
        // while the finger is down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        long u = SystemClock.uptimeMillis();
        // The up event shares the down time t, so it ends the same gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, u, MotionEvent.ACTION_UP, x, y, 0));
    }
}
