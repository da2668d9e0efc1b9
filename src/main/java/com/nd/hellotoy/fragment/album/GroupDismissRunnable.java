/*
 * A delayed task posted by GroupDismissCallback that reloads the group through the settings
 * fragment it holds.
 */
package com.nd.hellotoy.fragment.album;

class GroupDismissRunnable implements Runnable{
    final GroupDismissCallback callback;

    GroupDismissRunnable(GroupDismissCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.setting.reloadGroup();
    }
}
