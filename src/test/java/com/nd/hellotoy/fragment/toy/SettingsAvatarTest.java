/*
 * Checks the settings hub as seen by the owner: the toy id label and the owner-only rows are
 * visible. The avatar row opens a chooser popup. After it is dismissed and reopened, taking a
 * photo starts the camera intent, whose result is returned with a 640x480 bitmap so the page crops
 * and uploads it. The server's toy icon must then name a stored file. Last, with the toy offline
 * as seen by a freshly opened tab, the hardware settings row only toasts and starts nothing.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.nd.famlink.R;
import com.nd.hellotoy.view.content.PopChoosePic;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The settings hub shows the toy; its avatar is taken with the camera, cropped and uploaded. */
public class SettingsAvatarTest extends ToyTabTestBase {

    @Test
    public void hubShowsTheToyAndTheAvatarIsChanged() {
        long toyId = loginWithToy();
        Activity settings = open(FragToySetting.class, null);
        waitUntil("the toy", () -> String.valueOf(toyId).equals(text(settings, R.id.tvToyId)));
        for (int row : new int[]{R.id.rlAlarm, R.id.rlNightMode, R.id.rlTipsMusic, R.id.rlHardwareVersion, R.id.btnUnbind}) {
            assertEquals(View.VISIBLE, settings.findViewById(row).getVisibility()); // the owner's rows
        }

        settings.findViewById(R.id.rlToyAvatar).performClick();
        // The first tap only proves that the popup appears; it is dismissed so that the second
        // tap's popup is the latest dialog read below.
        assertTrue(dialogTexts().size() > 0); // pick or take
        PopChoosePic.dismissPopup();
        settings.findViewById(R.id.rlToyAvatar).performClick();
        android.app.Dialog pop = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        clickText(pop.getWindow().getDecorView(), settings.getString(R.string.TakePhotos));
        // The intent is only peeked, so it stays queued, and the result below is returned against
        // this same intent.
        Intent camera = shadowOf(settings).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Intent photo = new Intent();
        // The page reads the photo from the "data" extra, as a camera capture without an output
        // file returns it.
        photo.putExtra("data", Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        shadowOf(settings).receiveResult(camera, Activity.RESULT_OK, photo);
        waitUntil("uploaded", () -> "头像更新成功".equals(ShadowToast.getTextOfLatestToast()));
        String icon = server.toy(toyId).get("icon").getAsString();
        assertTrue(icon, icon.contains("/"));
        assertTrue(server.file(icon.substring(icon.indexOf('/', icon.indexOf("//") + 2))) != null);

        // the hardware settings are refused while the tab shows the toy offline
        server.setToyAlive(toyId, 0);
        Activity tab = open(com.nd.hellotoy.fragment.FragToy.class, null);
        waitUntil("offline", () -> "离线".equals(text(tab, R.id.tvPowerPercent)));
        // Takes one pending started intent off the queue, so the null check below reflects only
        // what the config row's tap starts.
        shadowOf(settings).getNextStartedActivity();
        settings.findViewById(R.id.rlConfig).performClick();
        assertEquals("玩具不在线，无法设置", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
    }

    /**
     * Searches depth first and clicks every TextView whose text equals the label. The return ends
     * only that branch, so duplicate labels elsewhere are also clicked, and a missing label clicks
     * nothing.
     */
    private static void clickText(View root, String label) {
        if (root instanceof android.widget.TextView && label.equals(((android.widget.TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) root).getChildAt(i), label);
            }
        }
    }
}
