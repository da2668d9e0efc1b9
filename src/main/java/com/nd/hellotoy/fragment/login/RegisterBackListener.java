/*
 * Back button handler for FragRegister; the clicked view is not checked, so it can be attached to
 * any control that should return.
 */
package com.nd.hellotoy.fragment.login;

import android.view.View;

/**
 * Leaves the register screen through the fragment's goBack.
 */
class RegisterBackListener implements View.OnClickListener{
    final FragRegister owner;

    RegisterBackListener(FragRegister owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.goBack();
    }
}
