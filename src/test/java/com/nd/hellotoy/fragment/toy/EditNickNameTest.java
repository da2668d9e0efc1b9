/*
 * Opens the nickname page for the current toy, passing its present name, and types a new name.
 * After a second on the main looper it saves, then checks the success toast and the name on the
 * server.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.nd.famlink.R;
import com.nd.hellotoy.AppTestBase;
import com.nd.hellotoy.utils.AppUtils.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The nickname page: a new toy name is saved to the toy. */
public class EditNickNameTest extends AppTestBase {

    @Test
    public void newNickNameIsSaved() {
        long toyId = loginWithToy();
        // createArguments hands the page the toy's current nickname taken from the session.
        Activity page = open(FragToyEditNickName.class,
                FragToyEditNickName.createArguments(UserSession.getCurrentToy().nickName));
        ((EditText) page.findViewById(R.id.etContent)).setText("小熊");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
        page.findViewById(R.id.btnSave).performClick();
        waitUntil("the save", page::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The server's record, not the page, proves the name was saved.
        assertEquals("小熊", server.toy(toyId).get("nick_name").getAsString());
    }
}
