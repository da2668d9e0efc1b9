/*
 * Delayed task that clears AtyMain's loginPrompting flag through its ReloginCallback owner, so a
 * later session failure can prompt again.
 */
package com.nd.hellotoy.aty;

class LoginPromptResetTask implements Runnable {

    final ReloginCallback owner;

    LoginPromptResetTask(ReloginCallback owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.main.loginPrompting = false;
    }
}
