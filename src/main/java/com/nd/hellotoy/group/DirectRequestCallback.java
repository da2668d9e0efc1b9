/*
 * Adapts an xUtils RequestCallBack to the app's ApiCallback, so a raw HTTP request reports through
 * the same callback type as API calls.
 */
package com.nd.hellotoy.group;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nd.toy.api.ApiCallback;

/**
 * Hands the body of a plain GET to an ApiCallback; a failed request gives its HTTP code.
 */
class DirectRequestCallback extends RequestCallBack<String> {

	final ApiCallback<String> callback;

	DirectRequestCallback(ApiCallback<String> callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// A null callback is allowed: both paths check it, and the result is then dropped.
		if (callback != null) {
			callback.onSuccess(responseInfo.result);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (callback != null) {
			callback.onFailure(error.getExceptionCode());
		}
	}
}
