/*
 * Reacts to a join-group request sent by ApplyToGroupAction: success shows a toast, then posts
 * ApplyGroupDismissTask on the main looper to run 500 ms later and leave the screen; failure shows
 * the error toast for the returned code.
 */
package com.nd.hellotoy.fragment.album;

import android.os.Handler;
import android.os.Looper;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.net.ApiRequest;
import com.nd.toy.api.util.ToastHelper;

class ApplyGroupCallback
	extends ApiCallback<String>
{
	final ApplyToGroupAction parent;
	
	ApplyGroupCallback(ApplyToGroupAction parent_)
	{
		parent = parent_;
	}
	
	@Override
	public void onSuccess(String data)
	{
		ToastHelper.show("申请已提交");
		new Handler(Looper.getMainLooper()).postDelayed(
			new ApplyGroupDismissTask(this), 500);
	}
	
	@Override
	public void onFailure(int errorCode)
	{
		ApiRequest.showErrorToast(errorCode);
	}
}
