/*
 * Closes the ChangeSubscribeDialog it was built with when clicked. The join-request list and its
 * adapter are left as they are.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.nd.hellotoy.view.content.ChangeSubscribeDialog;

class DialogDismissClickListener implements View.OnClickListener {
    final FragMassageList massageList;
    final ChangeSubscribeDialog dialog;

    DialogDismissClickListener(FragMassageList massageList, ChangeSubscribeDialog dialog) {
        this.massageList = massageList;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
