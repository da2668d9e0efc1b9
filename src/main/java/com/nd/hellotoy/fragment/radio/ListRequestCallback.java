/*
 * Relays media list responses to the manager's current ListCallback: SUCCESS with the result, or
 * FAILURE with null. Nothing happens when no listener is set.
 */
package com.nd.hellotoy.fragment.radio;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.protocol.radio.MediaList;

class ListRequestCallback extends ApiCallback<MediaList.Result>
{
	final RadioManager	manager;

	ListRequestCallback(RadioManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onSuccess(MediaList.Result result)
	{
		if (manager.listListener != null) manager.listListener.onListResult(RadioManager.ResultCode.SUCCESS, result);
	}

	@Override
	public void onFailure(int status)
	{
		// The status code is dropped, so listeners see only FAILURE.
		if (manager.listListener != null) manager.listListener.onListResult(RadioManager.ResultCode.FAILURE, null);
	}
}
