/*
 * Button handler for the theme-switch error dialog: it always dismisses the dialog and clears the
 * screen's stored reference, and for a single error code it sends a command to the toy carrying
 * the theme id.
 */
package com.nd.hellotoy.fragment.toy;

import android.content.DialogInterface;

import com.nd.toy.api.ToyApi;

class CommandDialogClickListener implements DialogInterface.OnClickListener {

    final FragToyTipsMusic music;
    final int errorCode;
    final long toyId;
    final int themeId;

    CommandDialogClickListener(FragToyTipsMusic music, int errorCode, long toyId, int themeId){
        this.music = music;
        this.errorCode = errorCode;
        this.toyId = toyId;
        this.themeId = themeId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        music.switchDialog = null;

        // Only error code 2116 sends a command; any other code just closes the dialog.
        if (errorCode == 2116) {
            // CommandSendCallback receives the outcome of this command and reacts only to success.
            ToyApi.toy.sendCommand(toyId, themeId, 1, new CommandSendCallback(this));
        }
    }
}
