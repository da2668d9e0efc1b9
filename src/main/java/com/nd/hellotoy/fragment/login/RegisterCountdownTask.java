/*
 * Resend-countdown tick for the register screen. It runs on the timer thread, so it posts each
 * label change to the UI thread instead of touching views.
 */
package com.nd.hellotoy.fragment.login;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {
    final RegisterCodeCallback parent;

    RegisterCountdownTask(RegisterCodeCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // At zero it sets the count back to 60, stops the current task, allows resending and
        // restores the label.
        if (parent.owner.countdownSeconds == 0) {
            parent.owner.countdownSeconds = 60;
            if (parent.owner.countdownTask != null) {
                parent.owner.countdownTask.cancel();
            }
            if (parent.owner.countdownTimer != null) {
                parent.owner.countdownTimer.purge();
            }
            parent.owner.canResend = true;

            parent.owner.activity.runOnUiThread(new RegisterCountdownEndRunnable(this));
        } else {

            parent.owner.canResend = false;
            parent.owner.countdownSeconds--;
            // Starting from 60, the first tick formats 59.
            final String text = String.format(parent.owner.resendTextFormat, parent.owner.countdownSeconds);

            parent.owner.activity.runOnUiThread(new RegisterCountdownTextRunnable(this, text));
        }
    }
}
