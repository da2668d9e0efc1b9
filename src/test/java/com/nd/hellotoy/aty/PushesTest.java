/*
 * Drives one logged-in user with a bound toy through the pushes the main screen receives over its
 * socket: a toy mail, toy liveness and battery data, then a join request, its acceptance and a
 * member quitting. Each push is awaited by polling for the last posted event of its type, and then
 * the latest notification's text is compared. Taps are replayed by sending the notification's
 * content intent and reading the next started intent. The foreground and background routes differ
 * only in whether the main activity was stopped first.
 */
package com.nd.hellotoy.aty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cy.widgetlibrary.base.CommonActivity;
import com.nd.famlink.R;
import com.nd.hellotoy.bs.webSocket.PushInfoEventType;
import com.nd.hellotoy.fragment.chat.FragChatMain;
import com.nd.hellotoy.fragment.push.FragReqCenter;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;

import org.junit.Test;

/** Pushes reach the app over the socket, post their events and show their notifications; taps route. */
public class PushesTest extends MainTestBase {

    @Test
    public void pushesPostEventsAndNotify() throws Exception {
        MsgEntity.User me = loginNewUser("123456");
        long toy = bindToy(me.userId);
        // The group id on the next line is read from the session, so the group is reloaded after
        // the toy is bound and before that id is taken for the join request.
        reloadGroup();
        long group = UserSession.getGroupId();
        launchMain();

        // The mail bytes are only a payload; the test checks that a PushMessageEvent is posted and
        // that the voice-message notification text is shown.
        server.toySendsMail(toy, "ID3 voice".getBytes("UTF-8"), 3);
        waitUntil("the mail", () -> lastEvent(PushInfoEventType.PushMessageEvent.class) != null);
        assertEquals("您收到一条新语音消息", notificationText());
        // In front, a tap goes to NotifyMgr's receiver: a mail opens the chat.
        notification().contentIntent.send();
        waitUntil("the chat", () -> FragChatMain.class.getName().equals(pageName(nextStarted())));

        // Liveness arrives as a ToyDataEvent keyed "alive". The battery level 5 comes separately
        // as a PowerEvent carrying the same number, and it raises the low-battery notification.
        server.setToyAlive(toy, 2);
        waitUntil("the toy data", () -> lastEvent(PushInfoEventType.ToyDataEvent.class) != null);
        assertEquals("alive", lastEvent(PushInfoEventType.ToyDataEvent.class).info.key);
        server.setToyBattery(toy, 5);
        waitUntil("the battery", () -> lastEvent(PushInfoEventType.PowerEvent.class) != null);
        assertEquals(5, lastEvent(PushInfoEventType.PowerEvent.class).power);
        assertEquals("玩具电量不足，请及时充电", notificationText());

        // In the background a join request comes as a notification; its tap brings the main screen, which opens the
        // request center, where the user accepts it.
        mainController.pause().stop();
        String[] grandpa = otherPhone();
        call(grandpa, "group/applyJoin", "group_id", group, "remark", "我是爷爷");
        waitUntil("the notification", () -> "我是爷爷".equals(notificationText()));
        notification().contentIntent.send();
        // Idling the main looper lets the sent intent run before nextStarted is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent tapped = nextStarted();
        assertEquals(AtyMain.class.getName(), tapped.getComponent().getClassName());
        // The tapped intent is handed to the existing stopped activity as a new intent rather than
        // relaunching it, and that delivery is what starts the request-center page.
        mainController.newIntent(tapped);
        Intent center = nextStarted();
        assertEquals(FragReqCenter.class.getName(), pageName(center));
        assertEquals(1L, center.getBundleExtra("fragment_arguments").getLong("key_sender"));
        Activity requests = launch(CommonActivity.class, center);
        waitUntil("the request", () -> withText(requests.getWindow().getDecorView(), "我是爷爷") != null);
        requests.findViewById(R.id.tvAgree).performClick();
        // Accepting posts a MemberUpdateEvent whose member is the applicant, so its userId must
        // equal grandpa[0], the id string the other phone was created with.
        waitUntil("the member entered", () -> lastEvent(MsgEntity.GroupMsg.MemberUpdateEvent.class) != null);
        assertEquals(Long.parseLong(grandpa[0]),
                ((MsgEntity.GroupMsg.MemberUpdateInfo) lastEvent(MsgEntity.GroupMsg.MemberUpdateEvent.class).data).member.userId);
        assertEquals("您已加入家庭圈", notificationText());

        // The grandfather quits with his own credentials, which yields a MemberQuitEvent and the
        // member-left notification.
        call(grandpa, "group/quit", "group_id", group);
        waitUntil("the member left", () -> lastEvent(MsgEntity.GroupMsg.MemberQuitEvent.class) != null);
        assertEquals("有成员退出了家庭圈", notificationText());
    }
}
