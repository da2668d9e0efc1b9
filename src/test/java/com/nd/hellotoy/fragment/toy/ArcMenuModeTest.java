/*
 * Switches a logged-in toy through each arc-menu mode and checks the status icon on the toy tab
 * and the mode stored on the server after each tap. The pick helper expands the menu, finds the
 * item whose text matches the label, clicks it and waits for the success toast before the next
 * pick.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.famlink.R;
import com.nd.hellotoy.fragment.FragToy;
import com.nd.hellotoy.view.capricorn.ArcMenu;

import org.junit.Test;

/** The arc menu's buttons set the toy's mode (story, music, talk, fellow, sleep). */
public class ArcMenuModeTest extends ToyTabTestBase {

    @Test
    public void eachModeButtonSetsTheToysMode() {
        long toyId = loginWithToy();
        Activity tab = open(FragToy.class, null);
        // Before any pick, the icon already shows music mode.
        waitUntil("the mode", () -> imageRes(tab, R.id.ivToyStatus) == R.drawable.toy_main_music);

        pick(tab, "故事");
        // Story is checked only on the server; the asserts give story 0, music 1, talk 2 and
        // fellow 3.
        assertEquals(0, server.toy(toyId).get("mode").getAsInt());
        pick(tab, "对讲");
        waitUntil("talk", () -> imageRes(tab, R.id.ivToyStatus) == R.drawable.toy_main_talk);
        assertEquals(2, server.toy(toyId).get("mode").getAsInt());
        pick(tab, "伙伴");
        waitUntil("fellow", () -> imageRes(tab, R.id.ivToyStatus) == R.drawable.toy_main_fellow);
        assertEquals(3, server.toy(toyId).get("mode").getAsInt());
        pick(tab, "音乐");
        waitUntil("music", () -> imageRes(tab, R.id.ivToyStatus) == R.drawable.toy_main_music);
        assertEquals(1, server.toy(toyId).get("mode").getAsInt());
        pick(tab, "睡眠");
        waitUntil("sleep", () -> imageRes(tab, R.id.ivToyStatus) == R.drawable.toy_main_sleep);
        // Sleep is checked through the toy's alive field, which becomes 2, not through mode.
        assertEquals(2, server.toy(toyId).get("alive").getAsInt());
    }

    /**
     * Opens the arc, taps the button with that label and waits for the switch's answer (answers come
     * back on their own threads: a late one would undo the next tap).
     */
    private static void pick(Activity tab, String label) {
        ((ArcMenu) tab.findViewById(R.id.arc_menu)).expand();
        ViewGroup items = tab.findViewById(R.id.item_layout);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (label.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
                waitToast("切换到" + label + "成功");
                return;
            }
        }
        // Reached only when no item's text equals the label.
        throw new AssertionError("no button " + label);
    }
}
