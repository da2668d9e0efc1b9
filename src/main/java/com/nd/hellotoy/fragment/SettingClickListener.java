/*
 * Starts FragToySetting through FragToy.startFragment without an arguments bundle, whichever view
 * is clicked.
 */
package com.nd.hellotoy.fragment;

import android.view.View;

import com.nd.hellotoy.fragment.toy.FragToySetting;

/**
 * 打开玩具设置
 */
class SettingClickListener implements View.OnClickListener {
	final FragToy owner;

	SettingClickListener(FragToy owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startFragment(FragToySetting.class);
	}
}
