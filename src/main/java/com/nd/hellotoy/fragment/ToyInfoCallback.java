/*
 * Puts a power reading into FragToy's power label: -2 shows a fixed string resource, any other
 * value, -1 included, goes to updatePower, and failures leave the label unchanged.
 */
package com.nd.hellotoy.fragment;

import com.nd.famlink.R;
import com.nd.toy.api.ApiCallback;

/**
 * 电量回调: -2 离线, -1 充电中, 其余为百分比
 */
class ToyInfoCallback extends ApiCallback<Integer> {
	final FragToy owner;

	ToyInfoCallback(FragToy owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Integer power) {
		if (power == -2) {
			owner.powerPercentText.setText(R.string.off_line);
		} else {
			owner.updatePower(power);
		}
	}

	@Override
	public void onFailure(int code) {
	}
}
