package com.nd.hellotoy.fragment.radio;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.protocol.radio.CommentList;

/**
 * Relays comment list responses to the manager's current DetailCallback. Nothing happens when none
 * is set.
 */
class DetailRequestCallback extends ApiCallback<CommentList.Result>
{
	final RadioManager	manager;

	DetailRequestCallback(RadioManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onSuccess(CommentList.Result result)
	{
		if (manager.detailListener != null) manager.detailListener.onDetailResult(RadioManager.ResultCode.SUCCESS, result);
	}

	@Override
	public void onFailure(int status)
	{
		// The result is null on failure.
		if (manager.detailListener != null) manager.detailListener.onDetailResult(RadioManager.ResultCode.FAILURE, null);
	}

}
