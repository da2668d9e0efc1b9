/*
 * Click listener that dismisses the ChangeSubscribeDialog passed to its constructor; the clicked
 * view is ignored, so it suits any button of that dialog.
 */
package com.nd.hellotoy.fragment.login;

import android.view.View;

import com.nd.hellotoy.view.content.ChangeSubscribeDialog;

class RegisterDialogClickListener implements View.OnClickListener{
    final FragRegister owner;
    final ChangeSubscribeDialog dialog;

    RegisterDialogClickListener(FragRegister owner, ChangeSubscribeDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
