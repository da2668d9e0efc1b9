/*
 * Feeds QuickClickLockImageView's current listener into the shared click lock, looking it up again
 * on every click.
 */
package com.nd.hellotoy.view;

import android.view.View;

/** The click delegate of QuickClickLockImageView. */
class ImageViewClickDelegate extends ClickLockDelegate {
	final QuickClickLockImageView owner;

	ImageViewClickDelegate(QuickClickLockImageView owner) {
		this.owner = owner;
	}

	@Override
	View.OnClickListener listener() {
		return owner.clickListener;
	}
}
