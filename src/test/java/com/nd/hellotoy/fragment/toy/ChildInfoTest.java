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

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 10: the child's info (nickname, gender, birthday and the phone's location) saved to the toy. */
public class ChildInfoTest extends ToyTabTestBase {

    @Test
    public void childInfoIsSaved() {
        long toyId = loginWithToy();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.5);
        here.setLongitude(114.25);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Activity info = open(FragChildInfo.class, null);
        EditText nick = info.findViewById(R.id.edNickname);
        assertEquals("玩具" + toyId, nick.getText().toString());
        nick.setText("豆豆");
        info.findViewById(R.id.rlSex).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("女", text(info, R.id.tvSex));
        info.findViewById(R.id.rlBirth).performClick();
        AlertDialog birth = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(birth).getView()).updateDate(2020, 4, 1);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the birthday", () -> text(info, R.id.tvBirth).length() > 0);
        assertEquals("2020-5-1", text(info, R.id.tvBirth));

        info.findViewById(R.id.tvRight).performClick(); // 完成
        waitUntil("saved", () -> "信息更新成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject toy = server.toy(toyId);
        assertEquals("豆豆", toy.get("nick_name").getAsString());
        assertEquals(2, toy.get("gender").getAsInt());
        assertEquals("2020-5-1", toy.get("birthday").getAsString());
        assertEquals(30.5, toy.get("lat").getAsDouble(), 0.001);
    }
}
