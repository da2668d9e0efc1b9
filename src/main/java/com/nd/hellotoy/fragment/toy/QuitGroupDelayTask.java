/*
 * Runnable that, when run, clears the mail cache of the GroupManager singleton.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.hellotoy.group.GroupManager;

class QuitGroupDelayTask implements Runnable {

    private final ToyListQuitGroupCallback parent;

    QuitGroupDelayTask(ToyListQuitGroupCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        GroupManager.getInstance().clearMailCache();
    }
}
