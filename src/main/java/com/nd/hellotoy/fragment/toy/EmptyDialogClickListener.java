/*
 * Dialog button listener that keeps a FragChildInfo reference but takes no action when clicked, so
 * the click changes no child info.
 */
package com.nd.hellotoy.fragment.toy;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final FragChildInfo info;

    EmptyDialogClickListener(FragChildInfo info){
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

    }
}
