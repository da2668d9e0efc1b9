/*
 * Gives the More-tab page tests two helpers. openRow taps a row on a given main screen and returns
 * the activity that tap launched. openFromMore first opens the More tab and then does the same.
 */
package com.nd.hellotoy.fragment.setting;

import android.app.Activity;

import com.nd.hellotoy.AppTestBase;
import com.nd.hellotoy.aty.AtyMain;

/** The pages behind the More tab: opened as the user opens them, from AtyMain's fourth tab. */
public abstract class ProfileTestBase extends AppTestBase {

    /** Taps the More tab's row of that id; the page it opened. */
    protected static Activity openRow(AtyMain main, int row) {
        row(main, row).performClick();
        return launchNext(main);
    }

    protected static Activity openFromMore(int row) {
        return openRow(openMore(), row);
    }
}
