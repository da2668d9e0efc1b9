/*
 * Opens the hardware settings page and waits for the loaded volume label. It then changes four
 * seek bars and three checkboxes, each saved to the server as it changes, and waits for six
 * entries in the toy's settings object plus the new volume. After checking the stored light,
 * agility and power-key codes, it reopens the page to see every value shown back. Finally the toy
 * is marked not alive, and a fresh page must show the offline bar.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.nd.famlink.R;
import com.nd.hellotoy.AppTestBase;

import org.junit.Test;

/** The hardware settings, each saved at once and read back; an offline toy shows the offline bar. */
public class HardwareSettingsTest extends AppTestBase {

    @Test
    public void eachSettingIsSavedAndReadBack() {
        long toyId = loginWithToy();
        Activity page = open(FragToyChangeSetting.class, null);
        waitUntil("the settings", () -> "50%".equals(text(page, R.id.id_txt_volume_value)));
        assertEquals("柔和", text(page, R.id.id_txt_light_value));

        drag(page, R.id.id_sb_Volume, 30);
        drag(page, R.id.id_sb_light, 100);
        drag(page, R.id.id_sb_agility, 90);
        drag(page, R.id.id_sb_Power, 100);
        page.findViewById(R.id.sw_enable).performClick();
        page.findViewById(R.id.sw_loop_enable).performClick();
        page.findViewById(R.id.swPtt).performClick();
        // Volume is read from the toy record itself, not from the settings object, so both
        // conditions are needed before the stored codes are read.
        waitUntil("all saved", () -> settings(toyId).size() == 6 && server.toy(toyId).get("volume").getAsInt() == 30);
        // The server holds step codes, not raw progress: light at 100 is stored as "4", and
        // agility at 90 as "3".
        assertEquals("4", settings(toyId).get("light").getAsString());
        assertEquals("3", settings(toyId).get("agility").getAsString());
        assertEquals("1", settings(toyId).get("powerkey").getAsString());

        Activity again = open(FragToyChangeSetting.class, null);
        waitUntil("read back", () -> ((CheckBox) again.findViewById(R.id.swPtt)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.sw_enable)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.sw_loop_enable)).isChecked());
        assertEquals("30%", text(again, R.id.id_txt_volume_value));
        assertEquals("亮", text(again, R.id.id_txt_light_value));
        assertEquals("模式切换", text(again, R.id.id_txt_Power_value));

        server.setToyAlive(toyId, 0);
        Activity offline = open(FragToyChangeSetting.class, null);
        waitUntil("the offline bar", () -> offline.findViewById(R.id.id_lay_offline).getVisibility() == View.VISIBLE);
    }

    /** A drag of the bar to progress, as the user lets go of it. */
    private static void drag(Activity page, int id, int progress) {
        SeekBar bar = page.findViewById(id);
        // A programmatic setProgress does not raise onStopTrackingTouch. The bar's registered
        // listener is therefore called directly, so the page sees the release it saves on.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /**
     * The toy's settings object as stored on the test server, re-read on each call so waits see
     * fresh values.
     */
    private static JsonObject settings(long toyId) {
        return server.toy(toyId).getAsJsonObject("settings");
    }
}
