/*
 * Runs on the UI thread and writes one countdown label, already formatted on the timer thread,
 * into the reset screen's SMS button.
 */
package com.nd.hellotoy.fragment.login;

class ResetCountdownTextRunnable implements Runnable {
    final ResetCountdownTask owner;
    final String text;

    ResetCountdownTextRunnable(ResetCountdownTask owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.parent.owner.getSmsButton.setText(text);
    }
}
