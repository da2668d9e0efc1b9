/*
 * Checks the user's uploaded albums. One album is added over HTTP and must be listed under the
 * "上传" tab. The bottom bar opens a "创建专辑" dialog; confirming it with no name gives a toast and
 * creates nothing. Confirming it with a name adds a second album of type 1. mine() counts the
 * user's albums straight from the server's table.
 */
package com.nd.hellotoy.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.nd.famlink.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.nd.httpcloud.core.HttpClientHolder;

/** Your uploaded albums: the list, and a new one by name (an empty name refused). */
public class UploadedAlbumsTest extends AlbumTestBase {

    @Test
    public void listAndCreateByName() {
        loginWithToy();
        call(HttpClientHolder.getInstance().getToken(), "/v1/talk/user/album/add", obj("name", "宝宝的歌", "cover", "",
                "tag", "-1011", "type", 1, "editable", 1));
        Activity albums = open(FragLocalAlbum.class, null);
        View root = root(albums);
        withText(root, "上传").performClick();
        waitUntil("my albums", () -> withText(root, "宝宝的歌") != null);
        View page = pageOf(root, "宝宝的歌");

        page.findViewById(R.id.llBottom).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(withText(dialog.getWindow().getDecorView(), "创建专辑"));
        // Confirming with the name left empty must only warn, and the album count stays at one.
        confirmDialog();
        waitToast("请输入专辑名");
        assertEquals(1, mine().size());

        page.findViewById(R.id.llBottom).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editInput)).setText("睡前儿歌");
        confirmDialog();
        waitUntil("the new album", () -> withText(page, "睡前儿歌") != null);
        assertEquals(2, mine().size());
        // mine() keeps the table's order, and the new album is expected second.
        JsonObject made = mine().get(1);
        assertEquals("睡前儿歌", made.get("name").getAsString());
        assertEquals(1, made.get("type").getAsInt());
    }

    /**
     * Keeps the server's albums that the logged-in user owns and whose source is "1". The result
     * is empty when there are none.
     */
    private java.util.List<JsonObject> mine() {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject a : server.table("album")) {
            if (a.get("owner_id").getAsLong() == me.userId && "1".equals(a.get("source").getAsString())) {
                out.add(a);
            }
        }
        return out;
    }
}
