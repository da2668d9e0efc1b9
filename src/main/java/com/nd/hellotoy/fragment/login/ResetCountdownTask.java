/*
 * Resend-countdown tick for the reset-password screen. It runs on the timer thread, so it posts
 * each label change to the UI thread instead of touching views.
 */
package com.nd.hellotoy.fragment.login;

import java.util.TimerTask;

class ResetCountdownTask extends TimerTask {
    final ResetCodeCallback parent;

    ResetCountdownTask(ResetCodeCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // At zero it sets the count back to 60, stops the current task, allows new code requests
        // and restores the label.
        if (parent.owner.countdownSeconds == 0) {
            parent.owner.countdownSeconds = 60;
            if (parent.owner.countdownTask != null) {
                parent.owner.countdownTask.cancel();
            }
            if (parent.owner.timer != null) {
                parent.owner.timer.purge();
            }
            parent.owner.canSendSms = true;
            parent.owner.activity.runOnUiThread(new ResetCountdownEndRunnable(this));
        } else {

            parent.owner.canSendSms = false;
            parent.owner.countdownSeconds--;
            // Starting from 60, the first tick shows "59秒后重发".
            final String text = String.format(parent.owner.resendFormat, parent.owner.countdownSeconds);

            parent.owner.activity.runOnUiThread(new ResetCountdownTextRunnable(this,text));
        }
    }
}
