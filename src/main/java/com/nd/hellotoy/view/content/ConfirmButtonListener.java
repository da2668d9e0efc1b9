/*
 * Shared by both ConfirmDialog buttons. It always dismisses first; then, if there is a callback,
 * it reports confirm or cancel by comparing the clicked view with confirmButton.
 */
package com.nd.hellotoy.view.content;

import android.view.View;

class ConfirmButtonListener implements View.OnClickListener {
	final ConfirmDialog owner;

	ConfirmButtonListener(ConfirmDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
		if (owner.callback == null) {
			return;
		}
		if (v == owner.confirmButton) {
			owner.callback.onConfirm(owner);
		} else {
			owner.callback.onCancel();
		}
	}
}
