/*
 * Delayed task posted after a successful alarm edit; it calls goBack on the alarm screen held by
 * its owning callback.
 */
package com.nd.hellotoy.fragment.toy;

class AlarmEditRefreshRunnable implements Runnable {

    final AlarmEditCallback owner;

    AlarmEditRefreshRunnable(AlarmEditCallback owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.add.goBack();
    }
}
