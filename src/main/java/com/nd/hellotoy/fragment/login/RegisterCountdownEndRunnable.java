/*
 * Runs on the UI thread at the end of the countdown and puts the send-code text back on the
 * register screen's SMS view.
 */
package com.nd.hellotoy.fragment.login;

import com.nd.famlink.R;

class RegisterCountdownEndRunnable implements Runnable {
    final RegisterCountdownTask owner;

    RegisterCountdownEndRunnable(RegisterCountdownTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.parent.owner.getSmsView.setText(R.string.send_auth_code);
    }
}
