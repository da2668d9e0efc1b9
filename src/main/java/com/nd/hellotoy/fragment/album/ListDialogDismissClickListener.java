/*
 * Closes the ChangeSubscribeDialog it holds when clicked. The requests list and adapter are not
 * touched, so the row behind the dialog remains.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.nd.hellotoy.view.content.ChangeSubscribeDialog;

class ListDialogDismissClickListener implements View.OnClickListener {
    final FragMassageList massageList;
    final ChangeSubscribeDialog dialog;

    ListDialogDismissClickListener(FragMassageList massageList, ChangeSubscribeDialog dialog) {
        this.massageList = massageList;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
