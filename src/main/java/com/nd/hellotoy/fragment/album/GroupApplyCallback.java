/*
 * Handles the reply to a join request made from the group search list. Success shows a toast, sets
 * result code 125 on the adapter's fragment and posts GroupApplyGoBackTask on the main looper to
 * run 500 ms later. Failure shows the error toast for the code.
 */
package com.nd.hellotoy.fragment.album;

import android.os.Handler;
import android.os.Looper;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.net.ApiRequest;
import com.nd.toy.api.util.ToastHelper;

class GroupApplyCallback
	extends ApiCallback<String>
{
	final FragGroupSearchList.GroupSearchAdapter adapter;
	
	GroupApplyCallback(FragGroupSearchList.GroupSearchAdapter adapter_)
	{
		adapter = adapter_;
	}
	
	@Override
	public void onSuccess(String data)
	{
		ToastHelper.show("申请已提交");
		adapter.fragment.setResult(125);
		new Handler(Looper.getMainLooper()).postDelayed(
			new GroupApplyGoBackTask(this), 500);
	}
	
	@Override
	public void onFailure(int errorCode)
	{
		ApiRequest.showErrorToast(errorCode);
	}
	
}
