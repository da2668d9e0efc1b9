package com.nd.hellotoy.fragment;

import android.view.View;

class ToyPowerClickListener implements View.OnClickListener {
	final FragToy owner;

	ToyPowerClickListener(FragToy owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Always passes true to the static postDrawerToggle, whichever view was clicked.
		FragToy.postDrawerToggle(true);
	}
}
