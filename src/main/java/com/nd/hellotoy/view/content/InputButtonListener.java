/*
 * Handles both InputDialog buttons. Any view other than confirmButton dismisses the dialog and
 * cancels; confirming empty text reports onEmpty and leaves the dialog open.
 */
package com.nd.hellotoy.view.content;

import android.text.TextUtils;
import android.view.View;

class InputButtonListener implements View.OnClickListener {
	final InputDialog owner;

	InputButtonListener(InputDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v != owner.confirmButton) {
			owner.dismiss();
			owner.callback.onCancel();
			return;
		}
		String text = owner.input.getText().toString();
		if (TextUtils.isEmpty(text)) {
			owner.callback.onEmpty();
			return;
		}
		if (owner.autoClose) {
			owner.dismiss();
		}
		owner.callback.onConfirm(text);
	}
}
