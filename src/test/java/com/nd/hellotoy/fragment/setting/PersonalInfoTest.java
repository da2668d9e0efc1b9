/*
 * Opens the personal page from the More tab and checks that it shows the user id and nickname at
 * once and the phone once the server answers. It also checks that tapping the bind row then starts
 * nothing, because the phone is already bound and kept in the session.
 */
package com.nd.hellotoy.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;

import org.junit.Test;

/** Personal info shows the user's id and phone, asked of the server and kept in the session. */
public class PersonalInfoTest extends ProfileTestBase {

    @Test
    public void idAndPhoneShownAndKept() {
        MsgEntity.User me = loginNewUser("secret1");
        // The expected phone is read from the server's own user record, not from anything the app
        // shows.
        String phone = server.user(me.userId).get("mobile").getAsString();
        assertNull(UserSession.getLoginInfo().phoneNumber); // the password login leaves the phone to this page
        Activity info = openFromMore(R.id.rlUserName);
        assertEquals("个人中心", texts(info.findViewById(R.id.vTitle)).get(0));
        assertEquals(String.valueOf(me.userId), text(info, R.id.tvToyId));
        assertEquals(me.nickName, text(info, R.id.tvUserName));
        // The phone row fills in later than the id and nickname, so it is waited for rather than
        // read.
        waitUntil("the phone from the server", () -> phone.equals(text(info, R.id.tvPhone)));

        info.findViewById(R.id.rlBindPhone).performClick();
        // A null next activity shows that the tap on the bind row started no page.
        assertNull("a bound phone is not bound again", nextStarted(info));
        assertEquals("kept in the session", phone, UserSession.getLoginInfo().phoneNumber);
    }
}
