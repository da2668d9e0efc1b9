/*
 * Runs on the UI thread and writes one countdown label, already formatted on the timer thread,
 * into the register screen's SMS view.
 */
package com.nd.hellotoy.fragment.login;

class RegisterCountdownTextRunnable implements Runnable {
    final RegisterCountdownTask owner;
    final String text;

    RegisterCountdownTextRunnable(RegisterCountdownTask owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.parent.owner.getSmsView.setText(text);
    }
}
