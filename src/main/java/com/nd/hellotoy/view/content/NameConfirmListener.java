package com.nd.hellotoy.view.content;

import android.view.View;

class NameConfirmListener implements View.OnClickListener {
	final InputDialog2 owner;

	NameConfirmListener(InputDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
		owner.listener.onNameConfirmed(owner.input.getText().toString());
	}
}
