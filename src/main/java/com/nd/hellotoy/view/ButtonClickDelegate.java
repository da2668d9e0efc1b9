/*
 * Links QuickClickLockButton to the shared click lock, reading the button's listener at the moment
 * of each click.
 */
package com.nd.hellotoy.view;

import android.view.View;

/** The click delegate of QuickClickLockButton. */
class ButtonClickDelegate extends ClickLockDelegate {
	final QuickClickLockButton owner;

	ButtonClickDelegate(QuickClickLockButton owner) {
		this.owner = owner;
	}

	@Override
	View.OnClickListener listener() {
		return owner.clickListener;
	}
}
