/*
 * Title-bar click listener that leaves the reset-password screen through the fragment's goBack.
 */
package com.nd.hellotoy.fragment.login;

import android.view.View;

class ResetPwdBackListener implements View.OnClickListener{
    final FragResetPwd owner;

    ResetPwdBackListener(FragResetPwd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.goBack();
    }
}
