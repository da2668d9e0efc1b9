/*
 * Delayed task that reloads child info by calling loadInfo on the screen held by the owning
 * ChildInfoUpdateCallback.
 */
package com.nd.hellotoy.fragment.toy;

class DelayedGroupRefreshRunnable implements Runnable {

    final ChildInfoUpdateCallback owner;

    DelayedGroupRefreshRunnable(ChildInfoUpdateCallback owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.info.loadInfo();
    }
}
