/*
 * Reacts to a server version reply by comparing it with the cached version. It sets
 * FragAboutUs.canCheckUpdate and the update note text, and does nothing on failure.
 */
package com.nd.hellotoy.fragment.setting;

import com.nd.famlink.R;
import com.nd.hellotoy.group.VersionChecker;

class AboutUsUpdateListener implements VersionChecker.VersionCallback {
	final FragAboutUs aboutUs;
	
	AboutUsUpdateListener(FragAboutUs aboutUs) {
		this.aboutUs = aboutUs;
	}
	
	@Override
	public void onVersion(int minVersion, int serverVersion) {
		int cachedVersion;
		aboutUs.canCheckUpdate = true;
		cachedVersion = VersionChecker.getInstance().getCachedVersion();
		
		// For example, cached 12 and server 12 means already latest and no update check, while
		// server 13 shows the new-version prompt and leaves canCheckUpdate true.
		if(cachedVersion >= serverVersion) {
			aboutUs.canCheckUpdate = false;
			aboutUs.updateNoteView.setText(R.string.already_latest_version);
		}
		else {
			aboutUs.updateNoteView.setText("发现新版本,点击更新");
		}
	}

	@Override
	public void onFailure() {}
}
