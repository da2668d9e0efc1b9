/*
 * Feeds the join page three scan results through the real scanner activity. Text with a non-digit
 * id is refused by a toast, and a link opens no dialog. group: with a real id asks for
 * confirmation and then files an apply record on the server. scan stages a QR image, taps the scan
 * row, launches CaptureCodeActivity with the started intent and hands its result code and intent
 * back to the page.
 */
package com.nd.hellotoy.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.nd.famlink.R;
import com.nd.toy.api.MsgEntity;
import com.zbar.lib.CaptureCodeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A user in no group scans a group's QR code on the join page: "group:&lt;id&gt;" asks to confirm, then
 * applies; other text is refused. The group tab opens this page (GroupTabTest); here it is opened as that tab
 * opens it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JoinByQrCodeTest extends FamilyGroupTestBase {

    @Test
    public void scannedGroupCodeAsksThenApplies() throws Exception {
        // The group belongs to another account, and the scanning user is created afterwards, so
        // that user is in no group.
        long group = othersGroup("爷爷家");
        MsgEntity.User me = loginNewUser("123456");
        Activity page = open(FragGroupSearchAdd.class, null);

        ShadowDialog.reset();
        // 12a after the prefix is not a number, so the page refuses it with a toast.
        scan(page, "group:12a");
        assertEquals("扫描的数据不为数字", ShadowToast.getTextOfLatestToast());
        // Text without the group: prefix opens no dialog.
        scan(page, "http://example.com/" + group);
        assertEquals(null, ShadowDialog.getLatestDialog());

        scan(page, "group:" + group);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("确定申请加入这个家庭圈吗？"));
        confirmDialog();
        waitUntil("applied", () -> "申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        // The last row of the apply table is the one just filed.
        JsonObject apply = server.table("apply").get(server.table("apply").size() - 1);
        assertEquals(group, apply.get("group_id").getAsLong());
        assertEquals(me.userId, apply.get("sender_id").getAsLong());
        // The remark is built from the applicant's nick name.
        assertEquals(me.nickName + " 申请加入你的群", apply.get("remark").getAsString());
        waitUntil("the page left", page::isFinishing);
    }

    /** Taps the scan row; the scanner stand-in reads a QR image of the text and answers the page. */
    private static void scan(Activity page, String text) throws Exception {
        // The image is staged before the tap, so the scanner launched below has it to read.
        qrImage(text);
        page.findViewById(R.id.rlScan).performClick();
        // getNextStartedActivityForResult takes the request out of the queue, so each scan handles
        // only its own request.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        Activity scanner = launch(CaptureCodeActivity.class, started.intent);
        shadowOf(page).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The condition is true at once; the call is there for the wait itself, letting the page
        // handle the result before the caller asserts.
        waitUntil("the scan", () -> true);
    }
}
