/*
 * Checks the hold-to-talk button. A press shorter than a second is refused with a toast. Sliding
 * off the button shows the cancel hint, and lifting there sends nothing and restores the button's
 * label. A hold of 2.2 s lifted on the button sends a mail of 2 s whose upload is larger than 8000
 * bytes, and the other member receives a push naming it. The helpers build the touch events and
 * advance the main looper's clock between them.
 */
package com.nd.hellotoy.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nd.famlink.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ChatSendVoiceTest extends ChatTestBase {

    @Test
    public void holdToRecordReleaseToSendSlideOutToCancel() {
        // External storage reports mounted before any recording is started.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        makeFamily(false);
        FragmentActivity page = open(FragChatMain.class, null);
        FragChatMain chat = page(page);
        Button talk = page.findViewById(R.id.btnTalk);
        // The condition is always true, so this only passes once through the wait before the first
        // press.
        waitUntil("the chat", () -> true);

        // Under a second: refused.
        press(talk, 500, 10);
        assertEquals("录音时长太短", ShadowToast.getTextOfLatestToast());
        // Slid out of the button: the hint says so, and letting go sends nothing.
        hold(talk, 2000);
        // y -200 lies above the button, outside it.
        talk.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, -200));
        assertEquals("松开手指,取消发送", ((TextView) page.findViewById(R.id.bottomHint)).getText().toString());
        talk.dispatchTouchEvent(event(MotionEvent.ACTION_UP, -200));
        assertEquals("按住说话", talk.getText().toString());
        assertEquals(0, chat.adapter.getCount());

        // Held for two seconds and let go on the button: sent.
        press(talk, 2200, 10);
        assertEquals(1, chat.adapter.getCount());
        waitUntil("sent", () -> server.mails(groupId).size() == 1 && chat.adapter.getItem(0).getMailId()
                == server.mails(groupId).get(0).getAsJsonObject().get("mail_id").getAsLong());
        JsonObject mail = server.mails(groupId).get(0).getAsJsonObject();
        assertEquals(me.userId, mail.get("sender_id").getAsLong());
        assertEquals(2, mail.get("duration").getAsInt());
        // The uploaded voice must be larger than 8000 bytes.
        assertTrue(server.file(mail.get("url").getAsString().replace("http://storage.example", "")).length > 8000);
        // The other member gets it.
        String push = server.pushesTo(other.userId).get(server.pushesTo(other.userId).size() - 1);
        assertTrue(push, push.contains("\"mail_id\":" + mail.get("mail_id").getAsLong()));
    }

    /**
     * Presses at y 10 and advances the main looper's clock by ms, so the timed recording code runs
     * as if the finger had stayed down.
     */
    private static void hold(Button b, long ms) {
        b.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Lifts at upY after the hold, then runs the pending main-thread work so the result can be
     * checked right away.
     */
    private static void press(Button b, long ms, float upY) {
        hold(b, ms);
        b.dispatchTouchEvent(event(MotionEvent.ACTION_UP, upY));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The event's down time and event time are both now, and x is always 10.
     */
    private static MotionEvent event(int action, float y) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, 10, y, 0);
    }
}
