/*
 * Callback for an HTTP string request from the More fragment whose success and failure handlers
 * are both empty, so the response body and any error never reach the owner.
 */
package com.nd.hellotoy.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class MoreFragHttpCallback extends RequestCallBack<String>{
	final FragMore owner;
	
	MoreFragHttpCallback(FragMore owner){
		this.owner = owner;
	}
	
	@Override
	public void onFailure(HttpException fail, String errorCause) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		
	}
}
