/*
 * Sends feedback as text, with an empty send refused, and as an image picked from the album, then
 * checks the fake server's contact rows and the uploaded bytes. A reply is then written into the
 * server's text row and the page reopened to show the history with that reply. Tapping the image
 * opens it large, and the back key closes only the image. Rows are counted from the fragment's
 * adapter, and the list is populated before its views are searched.
 */
package com.nd.hellotoy.fragment.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.famlink.R;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.toy.api.MsgEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

/** Feedback: text (empty refused) and an image sent, the history with the staff's replies, an image opened large. */
public class FeedbackTest extends ProfileTestBase {

    @Test
    public void textAndImageSent_historyWithReplies_imageOpenedLarge() throws Exception {
        MsgEntity.User me = loginNewUser("secret1");
        AtyMain main = openMore();
        Activity page = openRow(main, R.id.rlHotLine);
        assertEquals("意见反馈", texts(page.findViewById(R.id.vTitle)).get(0));
        page.findViewById(R.id.sendLayout).performClick();
        // An empty send is refused with a toast.
        waitToast("请输入意见");
        long refused = System.currentTimeMillis();
        // Real time is measured, not the looper's clock, and the wait runs past one second since
        // the refused send.
        waitUntil("the page's one-second guard on send", () -> System.currentTimeMillis() - refused > 1000);
        ((TextView) page.findViewById(R.id.editInput)).setText("声音太小");
        page.findViewById(R.id.sendLayout).performClick();
        waitUntil("the text in the list", () -> texts(list(page)).contains("声音太小"));
        // A sent text clears the input field.
        assertEquals("", ((TextView) page.findViewById(R.id.editInput)).getText().toString());

        page.findViewById(R.id.btnSelectImg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFromAlbum).performClick();
        Intent pick = shadowOf(page).peekNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picked image waits in a preview whose upload button sends it.
        assertTrue("the picked image, to send or cancel", page.findViewById(R.id.id_feedback_btn_upload).isShown());
        page.findViewById(R.id.id_feedback_btn_upload).performClick();
        // Two rows: the text and the image.
        waitUntil("the image in the list", () -> rows(page) == 2);

        JsonObject text = null;
        String url = null;
        // For this user's rows, the one whose account holds the text is the text row; the other
        // one's group_id holds the image's URL.
        for (JsonObject c : server.table("contact")) {
            if (c.get("owner_id").getAsLong() == me.userId) {
                if ("声音太小".equals(c.get("account").getAsString())) {
                    text = c;
                } else {
                    url = c.get("group_id").getAsString();
                }
            }
        }
        // The URL ends in a query with imageWidth, so the file's path lies between the host and
        // the '?'.
        assertTrue(url, url.startsWith("http://files.example/files/") && url.contains("?imageWidth="));
        // The stored file is byte for byte the picked PNG.
        assertArrayEquals(Files.readAllBytes(photo.toPath()),
                server.file(url.substring("http://files.example".length(), url.indexOf('?'))));

        text.addProperty("subtitle", "已调大音量"); // the staff answers
        // The page is closed and opened again, so that it reloads the history from the server.
        page.finish();
        Activity again = openRow(main, R.id.rlHotLine);
        waitUntil("the history", () -> rows(again) == 2);
        assertTrue(texts(list(again)).toString(), texts(list(again)).containsAll(List.of("声音太小", "已调大音量")));

        View image = list(again).findViewById(R.id.id_item_feedback_img_content);
        image.performClick();
        assertTrue("the image large", again.findViewById(R.id.id_feedback_img_select_img).isShown());
        // Back while the image is large closes the image view.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, again.findViewById(R.id.id_feedback_lay_show_select_img).getVisibility());
        assertTrue("Back only closed the image", !again.isFinishing());
    }

    private static int rows(Activity page) {
        // The adapter's count includes rows that are not laid out, which the ListView's children
        // would miss.
        return ((FragFeedBack) page(page)).adapter.getCount();
    }

    /** The feedback list with its rows laid out. */
    private static ListView list(Activity page) {
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.id_feedback_list_suggest)).getRefreshableView();
        // populateItems lays out the rows, so that views inside them can be found.
        shadowOf(list).populateItems();
        return list;
    }
}
