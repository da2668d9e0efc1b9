/*
 * Gives the app a GPS fix, opens child info through the toy tab's settings, and saves a nickname,
 * the second gender choice and a birthday. Each field is then checked on the server's toy record,
 * including the latitude. A second visit from the same settings page changes only the birthday,
 * and the gender chosen before must still show and stay on the server. saveBirthday drives the
 * date dialog, waits for the row's text, taps 完成 and waits for the success toast.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.widget.DatePicker;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The child's info (nickname, gender, birthday and the phone's location) saved to the toy; a later visit keeps it. */
public class ChildInfoTest extends ToyTabTestBase {

    @Test
    public void childInfoIsSaved() {
        long toyId = loginWithToy();
        Context app = RuntimeEnvironment.getApplication();
        // The permission, an enabled GPS provider and a last known fix are set before the page
        // opens, so the saved toy can carry the latitude checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.5);
        here.setLongitude(114.25);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Activity main = launchMain();
        main.findViewById(R.id.tvRight).performClick(); // the toy tab's settings
        Activity settings = launchNext(main);
        settings.findViewById(R.id.rlChildInfo).performClick();
        Activity info = launchNext(settings);
        EditText nick = info.findViewById(R.id.edNickname);
        // The nickname field starts as 玩具 followed by the toy id.
        assertEquals("玩具" + toyId, nick.getText().toString());
        nick.setText("豆豆");
        info.findViewById(R.id.rlSex).performClick();
        // Item 1 of the gender list is 女, which the server stores as gender 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("女", text(info, R.id.tvSex));
        saveBirthday(info, 2020, 4, 1);
        JsonObject toy = server.toy(toyId);
        assertEquals("豆豆", toy.get("nick_name").getAsString());
        assertEquals(2, toy.get("gender").getAsInt());
        // Month 4 counted from 0 is May, so the server keeps 2020-5-1 without zero padding.
        assertEquals("2020-5-1", toy.get("birthday").getAsString());
        assertEquals(30.5, toy.get("lat").getAsDouble(), 0.001);

        // a later visit changes only the birthday: the gender stays
        waitUntil("the page's reload of the toy", () -> UserSession.getCurrentToy().gender == 2);
        settings.findViewById(R.id.rlChildInfo).performClick();
        Activity again = launchNext(settings);
        assertEquals("女", text(again, R.id.tvSex));
        saveBirthday(again, 2019, 0, 1);
        assertEquals("2019-1-1", server.toy(toyId).get("birthday").getAsString());
        assertEquals(2, server.toy(toyId).get("gender").getAsInt());
    }

    /** Picks the birthday (month from 0) and taps 完成. */
    private static void saveBirthday(Activity info, int year, int month, int day) {
        info.findViewById(R.id.rlBirth).performClick();
        AlertDialog birth = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(birth).getView()).updateDate(year, month, day);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row shows the month plus one with no padding; for example, updateDate(2019, 0, 1)
        // reads 2019-1-1.
        waitUntil("the birthday", () -> text(info, R.id.tvBirth).equals(year + "-" + (month + 1) + "-" + day));
        info.findViewById(R.id.tvRight).performClick(); // 完成
        waitToast("信息更新成功");
    }
}
