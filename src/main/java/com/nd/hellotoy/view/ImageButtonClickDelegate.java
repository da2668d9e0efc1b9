/*
 * Feeds QuickClickLockImageButton's current listener into the shared click lock, looking it up
 * again on every click.
 */
package com.nd.hellotoy.view;

import android.view.View;

/** The click delegate of QuickClickLockImageButton. */
class ImageButtonClickDelegate extends ClickLockDelegate {
	final QuickClickLockImageButton owner;

	ImageButtonClickDelegate(QuickClickLockImageButton owner) {
		this.owner = owner;
	}

	@Override
	View.OnClickListener listener() {
		return owner.clickListener;
	}
}
