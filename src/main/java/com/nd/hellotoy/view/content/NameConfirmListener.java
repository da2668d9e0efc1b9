/*
 * The confirm button of NameInputDialog; it dismisses, then passes the current input text, even
 * when empty, to the dialog's listener.
 */
package com.nd.hellotoy.view.content;

import android.view.View;

class NameConfirmListener implements View.OnClickListener {
	final NameInputDialog owner;

	NameConfirmListener(NameInputDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
		owner.listener.onNameConfirmed(owner.input.getText().toString());
	}
}
