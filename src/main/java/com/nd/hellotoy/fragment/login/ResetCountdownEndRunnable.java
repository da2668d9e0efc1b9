/*
 * Runs on the UI thread at the end of the countdown and puts the send-code text back on the reset
 * screen's SMS button.
 */
package com.nd.hellotoy.fragment.login;

import com.nd.famlink.R;

class ResetCountdownEndRunnable implements Runnable {
    final ResetCountdownTask owner;

    ResetCountdownEndRunnable(ResetCountdownTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.parent.owner.getSmsButton.setText(R.string.send_auth_code);
    }
}
