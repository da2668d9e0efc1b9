/*
 * Delayed task posted after a successful alarm add; it navigates back from the alarm-add fragment
 * reached through its owning callback.
 */
package com.nd.hellotoy.fragment.toy;

class AlarmAddRefreshRunnable implements Runnable {

    final AlarmAddCallback owner;

    AlarmAddRefreshRunnable(AlarmAddCallback owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.add.goBack();
    }
}
