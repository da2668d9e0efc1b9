/*
 * A click listener that only dismisses its dialog; several dialogs here share it for their cancel
 * buttons.
 */
package com.nd.hellotoy.view.content;

import android.app.Dialog;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {
	final Dialog owner;

	DialogCloseListener(Dialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
