/*
 * Opens the share sheet from More once for each WeChat channel and once more to cancel. Each
 * channel must close the sheet and show the not-installed toast.
 */
package com.nd.hellotoy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import com.nd.famlink.R;
import com.nd.hellotoy.aty.AtyMain;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Sharing the app to a WeChat friend or to Moments; WeChat is not installed, and the app says so. */
public class ShareAppTest extends MoreTabTestBase {

    @Test
    public void shareToWeChatFriendOrMomentsSaysWeChatIsMissing() {
        loginNewUser("123456");
        AtyMain main = openMore();
        // The sheet's three labels are checked on every opening, before any channel is chosen.
        for (int channel : new int[]{R.id.tvFriend, R.id.tvCircle}) {
            row(main, R.id.rlShare).performClick();
            assertEquals(Arrays.asList("微信好友", "微信朋友圈", "取消"), dialogTexts());
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(channel).performClick();
            assertFalse(sheet.isShowing());
            waitToast("您还没有安装微信");
        }

        row(main, R.id.rlShare).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Unlike the channels, Cancel must close the sheet and leave no toast text.
        sheet.findViewById(R.id.btnCancel).performClick();
        assertFalse(sheet.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
