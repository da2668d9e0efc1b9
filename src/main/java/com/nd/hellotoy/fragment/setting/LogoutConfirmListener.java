/*
 * When the logout dialog is confirmed, posts a LogoutRunnable to run 200 ms later through
 * AppContextHolder.
 */
package com.nd.hellotoy.fragment.setting;

import com.nd.common.AppContextHolder;
import com.nd.hellotoy.view.content.ConfirmDialog;

class LogoutConfirmListener extends ConfirmDialog.ConfirmDialogCallback {
	final FragPersonalInfo owner;
	
	LogoutConfirmListener(FragPersonalInfo owner) {
		this.owner = owner;
	}
	
	@Override
	public void onConfirm(ConfirmDialog dialog) {
		AppContextHolder.postDelayed(new LogoutRunnable(this), 200L);
	}
}
