/*
 * Opens a programme's detail from the list, likes it, adds a comment through the comment page and
 * checks that the list row then shows the new counts. The detail activity is built by hand from
 * the intent the list started for a result. The detail field keeps its controller so the test can
 * pause the detail under the comment page and resume it afterwards, in the order Android would.
 * Each step is checked both in the views and in the fake server's like and comment tables.
 */
package com.nd.hellotoy.fragment.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.widgetlibrary.base.CommonActivity;
import com.google.gson.JsonObject;
import com.nd.famlink.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Radio: a programme's detail: like it, read its comments, add one (an empty one refused);
 * back on the list the row shows the new counts.
 */
public class ProgrammeDetailTest extends RadioTestBase {

    /** The detail page, driven by hand: it pauses under the comment page and resumes after it. */
    private ActivityController<CommonActivity> detail;

    @After
    public void closeDetail() {
        // Tears down a detail the test left alive, for example after a failed assertion, so it
        // does not carry over into the next test.
        if (detail != null && !detail.get().isDestroyed()) {
            detail.pause().stop().destroy();
        }
    }

    @Test
    public void likeReadAndAddComments_listShowsCounts() {
        long media = media("宝宝早教台 第2集");
        // Another member's comment is seeded on the server, so the detail has exactly one comment
        // to load and shows 评论1.
        call(newMember("奶奶").token, "/v1/talk/fm/reply", obj("media_id", media, "content", "真好听"));
        Activity list = openProgrammes();
        View page = root(list);
        clickRow(page, "宝宝早教台 第2集");
        // Holds both the intent and the request code; the request code is needed at the end to
        // hand the detail's result back to the list.
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        // setup() takes the activity through create, start and resume, so it loads its data as if
        // the list had opened it.
        detail = Robolectric.buildActivity(CommonActivity.class, opened.intent).setup();
        View d = root(detail.get());
        waitUntil("the comments", () -> withText(d, "真好听") != null);
        assertEquals("评论1", text(d, R.id.tvAlbumCommentCount));

        pause();
        d.findViewById(R.id.tvAlbumLike).performClick();
        // Waits for both the server's like row and the liked picture; index 0 of the compound
        // drawables is the one on the left.
        waitUntil("liked", () -> count("like", media) == 1 && shadowOf(((TextView) d.findViewById(R.id.tvAlbumLike))
                .getCompoundDrawables()[0]).getCreatedFromResId() == R.drawable.like_select);

        pause();
        d.findViewById(R.id.tvAlbumComment).performClick();
        // Paused before the comment page is launched, as Android would pause an activity that a
        // new one covers.
        detail.pause();
        Activity write = launchNext(detail.get());
        View w = root(write);
        // The first send has an empty field and is refused with a toast.
        w.findViewById(R.id.tvRight).performClick();
        waitToast("您没有写任何评论!");
        ((EditText) w.findViewById(R.id.etComment)).setText("宝宝很喜欢");
        w.findViewById(R.id.tvRight).performClick();
        waitToast("评论成功");
        waitUntil("the comment page closed", write::isFinishing);
        // Two comments: the seeded one and the one just written.
        assertEquals(2, count("comment", media));
        // Resuming is what makes the detail reload its comments.
        detail.resume();
        waitUntil("the new comment", () -> withText(d, "宝宝很喜欢") != null && withText(d, "真好听") != null);
        assertEquals("评论2", text(d, R.id.tvAlbumCommentCount));

        // the write page again, left by 取消: the detail reloads its comments and keeps the count
        pause();
        d.findViewById(R.id.tvAlbumComment).performClick();
        detail.pause();
        Activity again = launchNext(detail.get());
        View cancel = root(again).findViewById(R.id.tvLeft);
        assertTrue("取消 shows", cancel.isShown());
        cancel.performClick();
        assertTrue(again.isFinishing());
        TextView count = d.findViewById(R.id.tvAlbumCommentCount);
        // Without clearing it, the old 评论2 would pass the wait below before the reload had
        // answered.
        count.setText(""); // so that the reload's answer shows
        detail.resume();
        waitUntil("the comments reloaded", () -> count.length() > 0);
        assertEquals("评论2", count.getText().toString());

        View back = d.findViewById(R.id.tvLeft);
        assertTrue("the back arrow shows", back.isShown());
        back.performClick();
        // The back arrow finishes the detail and leaves the result that is passed on below.
        assertTrue(detail.get().isFinishing());
        // the result to the list (by the request code: every page is a CommonActivity, so intents look alike)
        shadowOf(list).callOnActivityResult(opened.requestCode, shadowOf(detail.get()).getResultCode(),
                shadowOf(detail.get()).getResultIntent());
        // One like and two comments, as the server now holds for this programme.
        waitUntil("the row's counts", () -> "1".equals(inRow(page, "宝宝早教台 第2集", R.id.tvItemLike))
                && "2".equals(inRow(page, "宝宝早教台 第2集", R.id.tvItemComment)));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a view in the list row of that programme. */
    private static String inRow(View page, String programme, int id) {
        View row = withText(page, programme);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        return text(row, id);
    }

    /** The likes or comments the server holds for the programme. */
    private static int count(String table, long media) {
        // Counts the rows of the named table whose media_id matches; the result is 0 when there
        // are none.
        int n = 0;
        for (JsonObject o : server.table(table)) {
            n += o.get("media_id").getAsLong() == media ? 1 : 0;
        }
        return n;
    }
}
