package com.nd.hellotoy.fragment.toy;

import android.content.DialogInterface;

import com.nd.toy.api.ToyApi;

class CommandDialogClickListener implements DialogInterface.OnClickListener {

    final FragToyTipsMusic music;
    final int type;
    final long id;
    final int mode;

    CommandDialogClickListener(FragToyTipsMusic music, int type, long id, int mode){
        this.music = music;
        this.type = type;
        this.id = id;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        // Cleared so no reference remains to the dismissed dialog.
        music.switchDialog = null;

        // Only type 2116 sends a command; any other type just closes the dialog.
        if (type == 2116) {
            ToyApi.toy.sendCommand(id, mode, 1, new CommandSendCallback(this));
        }
    }
}
