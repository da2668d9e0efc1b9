/*
 * A delayed task posted by GroupExitCallback that reloads the group through the settings fragment
 * it holds.
 */
package com.nd.hellotoy.fragment.album;

class GroupExitRunnable implements Runnable{
    final GroupExitCallback callback;

    GroupExitRunnable(GroupExitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.setting.reloadGroup();
    }
}
