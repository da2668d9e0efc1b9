/*
 * Closes the theme-switch dialog and clears the music screen's switchDialog field, so that screen
 * no longer holds the dismissed dialog.
 */
package com.nd.hellotoy.fragment.toy;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {

    final FragToyTipsMusic music;

    CancelDialogClickListener(FragToyTipsMusic music){
        this.music = music;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        music.switchDialog = null;
    }
}
