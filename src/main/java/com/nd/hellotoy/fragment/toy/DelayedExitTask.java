/*
 * Clears GroupManager's mail cache when run; QuitGroupCallback posts it 200 ms after a group is
 * left.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.hellotoy.group.GroupManager;

class DelayedExitTask implements Runnable {
    final QuitGroupCallback parent;

    DelayedExitTask(QuitGroupCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        GroupManager.getInstance().clearMailCache();
    }
}
