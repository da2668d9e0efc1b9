/*
 * Adapts an HTTP download result to an ApiCallback: the saved file path goes to onSuccess and an
 * error's code to onFailure; with no listener the result is dropped.
 */
package com.nd.hellotoy.bs.process;

import cn.nd.httpcloud.async.abs.ErrorObject;
import cn.nd.httpcloud.async.abs.HttpCallback;

import com.nd.toy.api.ApiCallback;

final class AudioDownloadCallback extends HttpCallback<String> {

	final ApiCallback listener;

	AudioDownloadCallback(ApiCallback listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onSuccess(String path) {
		if (listener != null) {
			listener.onSuccess(path);
		}
	}

	@Override
	public void onError(ErrorObject error) {
		if (listener != null) {
			listener.onFailure(error.code);
		}
	}

}
