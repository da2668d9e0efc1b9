/*
 * Delayed task that reloads the group info screen after a join application was submitted, reached
 * through the owning GroupApplyCallback.
 */
package com.nd.hellotoy.fragment.toy;

class ApplyRefreshRunnable implements Runnable {

    final GroupApplyCallback owner;

    ApplyRefreshRunnable(GroupApplyCallback owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.info.loadGroup();
    }
}
