/*
 * Fires when login waits too long; marks the fragment timed out, then goes to main.
 */
package com.nd.hellotoy.fragment.login;

class LoginTimeoutRunnable implements Runnable {
    final FragLogin owner;

    LoginTimeoutRunnable(FragLogin owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.timedOut = true;
        owner.goToMain();
    }
}
