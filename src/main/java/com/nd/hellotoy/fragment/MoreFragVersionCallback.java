/*
 * Handles the result of a version check started from the More fragment: both outcomes hide the
 * loading indicator, then success either reports the app as current or flags a new version and
 * starts the update.
 */
package com.nd.hellotoy.fragment;

import com.nd.famlink.R;
import com.nd.hellotoy.group.VersionChecker;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.util.ToastHelper;
import com.nd.update.UpdateManager;

class MoreFragVersionCallback implements VersionChecker.VersionCallback {
	final FragMore owner;

	MoreFragVersionCallback(FragMore owner) {
		this.owner = owner;
	}

	@Override
	public void onVersion(int minVersion, int version) {
		this.owner.hideLoading();
		int localVersion = VersionChecker.getInstance().getCachedVersion();
		// Compares the server version with the cached one: cached 12 and server 12 shows the
		// already-latest toast, while server 13 sets the new-version flag and starts the update.
		if (localVersion >= version) {
			ToastHelper.show(R.string.already_latest_version);
		} else if (version > localVersion) {
			UserSession.setHasNewVersion(true);
			UpdateManager.startUpdate();
		}
	}

	@Override
	public void onFailure() {
		this.owner.hideLoading();
		ToastHelper.show(R.string.query_version_fail);
	}
}
