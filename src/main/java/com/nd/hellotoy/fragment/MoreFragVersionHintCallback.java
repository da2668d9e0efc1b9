/*
 * Compares the server version from VersionChecker with the cached version to set FragMore's
 * about-us dot and, when a listener is set, the combined unread state with feedback.
 */
package com.nd.hellotoy.fragment;

import android.view.View;

import com.nd.hellotoy.group.VersionChecker;

class MoreFragVersionHintCallback implements VersionChecker.VersionCallback {
	final FragMore owner;

	MoreFragVersionHintCallback(FragMore owner) {
		this.owner = owner;
	}

	@Override
	public void onVersion(int minVersion, int version) {
		// The dot is hidden first, so it shows only while the server version is newer than the
		// cached one.
		this.owner.dotImage.setVisibility(View.INVISIBLE);
		// Example: a cached 3 and a server 5 show the dot and report unread, while equal versions
		// leave the dot hidden.
		int localVersion = VersionChecker.getInstance().getCachedVersion();
		if (this.owner.listener != null) {
			// aboutUsUnread changes only when a listener is set; a newer server version sets it.
			this.owner.aboutUsUnread = (version > localVersion);
			this.owner.listener.onUnreadChanged(this.owner.aboutUsUnread
					|| this.owner.feedbackUnread);
		}
		if (version > localVersion) {
			this.owner.dotImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure() {

	}
}
