/*
 * Builds the chat's family for the chat tests: the app's user owns a group, optionally with a
 * bound toy, and a second member joins through an apply and an accept. Helpers send that member's
 * voice messages over HTTP with the member's token, tap popup menu items, script touches, lay out
 * views again and set how long played voices last. makeFamily must run before groupId, other or
 * toyId are used.
 */
package com.nd.hellotoy.fragment.chat;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.nd.hellotoy.AppTestBase;
import com.nd.hellotoy.aty.AtyMain;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import cn.nd.httpcloud.core.HttpClientHolder;

/**
 * The chat's family: the app logged in as the group's owner, and a second member who uses another
 * phone (spoken to the stand-in over plain HTTP with that member's token).
 */
public abstract class ChatTestBase extends AppTestBase {

    /**
     * Set by makeFamily.
     */
    protected long groupId;
    protected Member other;

    /** The app's user owns "快乐一家" (with a bound toy when asked), which the returned member (奶奶) has joined. */
    protected Member makeFamily(boolean withToy) {
        // The order matters: the owner logs in, creates the group and may bind a toy, then the
        // member applies and the owner accepts before the app reloads the group.
        me = loginNewUser("123456");
        String myToken = HttpClientHolder.getInstance().getToken();
        groupId = call(myToken, "/v1/talk/group/add", obj("group_name", "快乐一家")).getAsJsonObject()
                .get("group_id").getAsLong();
        if (withToy) {
            toyId = bindToy(me.userId);
        }
        other = newMember("奶奶");
        call(other.token, "/v1/talk/group/applyJoin", obj("group_id", groupId, "remark", ""));
        // The apply is accepted by the member's user id.
        call(myToken, "/v1/talk/group/processApply", obj("apply_id", other.userId, "result", 1, "msg_id", 0));
        reloadGroup();
        return other;
    }

    /** The app as its login leaves it: the push socket open, then the main screen. */
    protected static AtyMain startMain() {
        return launch(AtyMain.class);
    }

    /** A member's phone records a voice message and sends it to the group; returns the mail id. */
    protected static long memberSendsVoice(Member m, int seconds) {
        // 8000 bytes are posted per second of voice; the answer's body is the storage key that
        // ends the mail's URL.
        String key = new String(postRaw("/kvx/YOUR_BUCKET_ID/audio/key/2", new byte[8000 * seconds]),
                StandardCharsets.UTF_8);
        return call(m.token, "/v1/talk/mail/send", obj("receiver_id", 0,
                "url", "http://storage.example/kvx/YOUR_BUCKET_ID/audio/" + key, "duration", seconds)).getAsLong();
    }

    /** Taps the item of the popup menu shown last that reads text. */
    protected static void clickMenuItem(String text) {
        PopupWindow window = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View item = withText(window.getContentView(), text);
        // The menu's text view may not be clickable itself, so the search climbs to the nearest
        // ancestor with a click listener.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        waitUntil("menu", () -> true);
    }

    /** A finger on the view: down at (x, y), moved through the points, lifted at the last one. */
    protected static void touch(View view, float x, float y, float... moves) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        float lx = x, ly = y;
        // moves holds x, y pairs. For touch(v, 0, 0, 5, 5, 9, 9), the finger goes down at (0, 0),
        // moves to (5, 5) and (9, 9), and lifts at (9, 9); with no moves it lifts where it went
        // down.
        for (int i = 0; i < moves.length; i += 2) {
            lx = moves[i];
            ly = moves[i + 1];
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, lx, ly, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, lx, ly, 0));
    }

    /** Lays the view out again at its size (a list after setSelection or a data change). */
    protected static void relayout(View v) {
        // Exact specs at the view's current size, then a layout at its current bounds, rebuild the
        // children without resizing the view.
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    /** Every voice the phone plays lasts ms (the player stand-in of Robolectric). */
    protected static void voiceLasts(int ms) {
        // The provider covers every data source, not one path.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    /** The view or its nearest ancestor with the id. */
    protected static View ancestor(View v, int id) {
        // The view itself counts if it already has the id.
        while (v.getId() != id) {
            v = (View) v.getParent();
        }
        return v;
    }
}
