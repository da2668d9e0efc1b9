/*
 * Scans a series of codes from the More tab and checks what each one does. A group code opens that
 * group's page with its owner and number, and an address on the app's server is loaded with the
 * user's id. Empty, non-numeric, unknown-scheme and foreign-host codes are refused with a toast or
 * with nothing started. Native graphics mode makes Robolectric draw real bitmaps, which the QR
 * images rely on.
 */
package com.nd.hellotoy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.nd.famlink.R;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.toy.api.MsgEntity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import cn.nd.httpcloud.core.HttpClientHolder;

/** 扫一扫 from More: a group's code opens the group, a web address on the app's server gets the user's id and token, anything else is refused. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanFromMoreTest extends MoreTabTestBase {

    @Test
    public void scannedCodeOpensTheGroupOrTheWebPage() throws Exception {
        MsgEntity.User me = loginNewUser("123456");
        long groupId = call(HttpClientHolder.getInstance().getToken(), "/v1/talk/group/add",
                obj("group_name", "快乐一家")).getAsJsonObject().get("group_id").getAsLong();
        AtyMain main = openMore();

        scan(main, "group:" + groupId);
        Activity group = launchNext(main);
        TextView owner = group.findViewById(R.id.tvGroupOwner);
        waitUntil("the group", () -> me.nickName.equals(owner.getText().toString()));
        assertEquals(String.valueOf(groupId), ((TextView) group.findViewById(R.id.tvGroupNumber)).getText().toString());

        scan(main, server.url() + "/web/upload/more-scan");
        // The server records the user id that the page at the more-scan key received, and matching
        // me.userId shows the id was passed along.
        waitUntil("the page has the user", () -> Long.valueOf(me.userId).equals(server.webUploadUser("more-scan")));

        // A code without a group id, and one that is neither a group nor a web address.
        scan(main, "group:");
        waitToast("群ID为空");
        scan(main, "toy:1234");
        // An unknown scheme starts nothing.
        assertNull(nextStarted());
        scan(main, "group:abc");
        waitToast("扫描的数据不为数字");
        // A web address on another host than the app's server gets no id or token.
        scan(main, server.url().replace("127.0.0.1", "localhost") + "/web/upload/elsewhere");
        waitToast("无法识别的二维码");
        assertNull(server.webUploadUser("elsewhere"));
    }
}
