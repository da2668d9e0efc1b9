/*
 * Handles a manual version check for FragAboutUs and hides its loading view in both outcomes. A
 * server version no newer than the cached one shows a toast. A newer one sets the new-version flag
 * and starts UpdateManager.
 */
package com.nd.hellotoy.fragment.setting;

import com.nd.famlink.R;
import com.nd.hellotoy.group.VersionChecker;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.util.ToastHelper;
import com.nd.update.UpdateManager;

class VersionCheckListener implements VersionChecker.VersionCallback {
	final FragAboutUs aboutUs;
	
	VersionCheckListener(FragAboutUs aboutUs) {
		this.aboutUs = aboutUs;
	}
	
	@Override
	public void onVersion(int minVersion, int serverVersion) {
		int cachedVersion;
		aboutUs.hideLoading();
		cachedVersion = VersionChecker.getInstance().getCachedVersion();
		
		// For example, cached 5 and server 6 takes the update branch, while cached 6 and server 6
		// only shows the toast.
		if(cachedVersion >= serverVersion) {
			ToastHelper.show(R.string.already_latest_version);
		}
		else if(serverVersion > cachedVersion){
			UserSession.setHasNewVersion(true);
			UpdateManager.startUpdate();
		}
	}

	@Override
	public void onFailure() {
		aboutUs.hideLoading();
		ToastHelper.show(R.string.query_version_fail);
	}
}
