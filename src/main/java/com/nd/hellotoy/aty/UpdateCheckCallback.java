/*
 * Version-check callback that starts an update only when the server's newest code beats the cached
 * one. For example, cached 12 and new 13 updates, while 12 does not. minVersion and failures are
 * ignored.
 */
package com.nd.hellotoy.aty;

import com.nd.hellotoy.group.VersionChecker;
import com.nd.update.UpdateManager;

class UpdateCheckCallback implements VersionChecker.VersionCallback {

    final AtyMain main;

    UpdateCheckCallback(AtyMain main){
        this.main = main;
    }

    @Override
    public void onVersion(int minVersion, int newCode) {
        if (newCode > VersionChecker.getInstance().getCachedVersion()) {
            UpdateManager.startUpdate();
        }
    }

    @Override
    public void onFailure() {
    }
}
