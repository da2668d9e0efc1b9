/*
 * Routes a click on the toy list button to FragToy's static drawer toggle rather than to an
 * instance method.
 */
package com.nd.hellotoy.fragment;

import android.view.View;

class ToyListOpenClickListener implements View.OnClickListener {
	final FragToy owner;

	ToyListOpenClickListener(FragToy owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Always passes true to the static postDrawerToggle, whichever view was clicked.
		FragToy.postDrawerToggle(true);
	}
}
