/*
 * Reports the outcome of addComment to the manager's StatusCallback as SUCCESS or FAILURE only;
 * neither the response string nor the status code is passed on.
 */
package com.nd.hellotoy.fragment.radio;

import com.nd.toy.api.ApiCallback;

class StringRequestCallback extends ApiCallback<String>
{
	final RadioManager	manager;

	StringRequestCallback(RadioManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onSuccess(String result)
	{
		if (manager.stateListener != null) manager.stateListener.onStatusResult(RadioManager.ResultCode.SUCCESS);
	}

	@Override
	public void onFailure(int status)
	{
		if (manager.stateListener != null) manager.stateListener.onStatusResult(RadioManager.ResultCode.FAILURE);
	}

}
