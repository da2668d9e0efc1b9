/*
 * Shared steps for the family-group tests, built on ChatTestBase. One creates a group owned by a
 * fresh account, and one reads back the text encoded in a QR image view. The rest navigate from
 * the main screen's group tab to the chat and its settings, and find a list row by its text.
 * openGroupSetting clicks the family row that openGroupTab waited for, so it is called on the main
 * screen that openGroupTab returned.
 */
package com.nd.hellotoy.fragment.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nd.famlink.R;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.fragment.chat.ChatTestBase;

/**
 * The family group screens' tests: the chat's family, reached as the user does (the main screen's
 * group tab first), and the QR code a screen shows.
 */
public abstract class FamilyGroupTestBase extends ChatTestBase {

    /** A group that a user of another phone owns; returns its number. */
    protected static long othersGroup(String name) {
        // The owner is a new member 爷爷 whose token is used only here, not the logged-in user.
        return call(newMember("爷爷").token, "/v1/talk/group/add", obj("group_name", name)).getAsJsonObject()
                .get("group_id").getAsLong();
    }

    /** The text of the QR code the image view shows. */
    protected static String qrText(ImageView view) throws Exception {
        // The view must hold a BitmapDrawable; any other drawable type makes the cast throw
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // getPixels fills the array row by row with stride width, the ARGB layout
        // RGBLuminanceSource reads; a 300x300 image gives 90000 ints.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // HybridBinarizer turns luminance into black and white; decode throws NotFoundException
        // when it finds no code, and the throws clause passes that to the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    /** The main screen on its group tab, once the tab shows the family group of that name. */
    protected AtyMain openGroupTab(String name) {
        AtyMain main = launchMain();
        main.findViewById(R.id.tvGroupChat).performClick();
        // The tab's texts are polled until the named family appears, since the group shows only
        // after the click.
        waitUntil("the family group on the tab", () -> texts(main.findViewById(R.id.circleLayout)).contains(name));
        return main;
    }

    /** From the group tab: the family group's row opens the chat, whose settings icon opens the group settings. */
    protected static Activity openGroupSetting(AtyMain main) {
        main.findViewById(R.id.circleLayout).performClick();
        Activity chat = launchNext(main);
        // launchNext returns the activity that the previous click started, here the chat and then
        // the settings.
        chat.findViewById(R.id.tvRight).performClick();
        return launchNext(chat);
    }

    /** The shown row of a list under root that holds the text. */
    protected static View rowOf(View root, String text) {
        waitUntil("a row " + text, () -> withText(root, text) != null);
        View row = withText(root, text);
        // Climbs from the matched text view to the child directly under a ListView, so the text
        // must sit inside a list.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
