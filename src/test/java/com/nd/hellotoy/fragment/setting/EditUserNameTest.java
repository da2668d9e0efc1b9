/*
 * Edits the user's name from personal info: an empty name and an unchanged name are refused with
 * toasts and the page stays open; a new name is saved, the page closes, and the name shows on the
 * server, in personal info and in the session. Every save first moves the main looper's clock
 * forward, so the repeated taps are not ignored.
 */
package com.nd.hellotoy.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;

import org.junit.Test;

import java.time.Duration;

/** The user name edited from personal info: empty or unchanged refused, then saved and shown. */
public class EditUserNameTest extends ProfileTestBase {

    @Test
    public void emptyAndUnchangedRefused_newNameSavedAndShown() {
        MsgEntity.User me = loginNewUser("secret1");
        Activity info = openFromMore(R.id.rlUserName);
        info.findViewById(R.id.rlUserName).performClick();
        Activity edit = launchNext(info);
        EditText name = edit.findViewById(R.id.etContent);
        // The field starts with the current name.
        assertEquals(me.nickName, name.getText().toString());

        save(edit, "");
        waitToast("请输入用户名称");
        save(edit, me.nickName);
        waitToast("用户名称没有变化，无需修改");
        // After the refusals the page stays open.
        assertFalse(edit.isFinishing());

        save(edit, "小明爸爸");
        waitToast("修改成功");
        waitUntil("the page closed", edit::isFinishing);
        assertEquals("小明爸爸", server.user(me.userId).get("nick_name").getAsString());
        // Personal info shows the new name as soon as the edit page closes.
        assertEquals("小明爸爸", text(info, R.id.tvUserName));
        assertEquals("小明爸爸", UserSession.getCurrentUser().nickName);
    }

    /**
     * Sets the text first and then taps save, so each tap sends the text given here.
     */
    private static void save(Activity edit, String name) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the click guard
        ((EditText) edit.findViewById(R.id.etContent)).setText(name);
        edit.findViewById(R.id.btnSave).performClick();
    }
}
