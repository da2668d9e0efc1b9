/*
 * Handles the reply to a FragToy mode switch: success shows a toast naming the mode by its string
 * id and sets the status matched from the requested code.
 */
package com.nd.hellotoy.fragment;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.net.ApiRequest;
import com.nd.toy.api.util.ToastHelper;

/**
 * 切换模式的回调
 */
class ModeSwitchCallback extends ApiCallback<String> {
	final FragToy owner;
	final int strId;
	final int code;

	ModeSwitchCallback(FragToy owner, int strId, int code) {
		this.owner = owner;
		this.strId = strId;
		this.code = code;
	}

	@Override
	public void onSuccess(String result) {
		ToastHelper.show("切换到" + owner.getString(strId) + "成功");
		owner.setStatus(FragToy.StatusMode.match(code));
	}

	@Override
	public void onFailure(int code) {
		// Here code is the failure parameter, which hides the mode code field of the same name.
		ApiRequest.showErrorToast(code);
	}
}
