/*
 * Forwards a group-detail request's outcome to FragToy: the detail object goes to
 * handleGroupDetail on success, and any failure code shows the load error view.
 */
package com.nd.hellotoy.fragment;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

/**
 * 群组详情回调
 */
class GroupDetailCallback extends ApiCallback<MsgEntity.GroupDetial> {
	final FragToy owner;

	GroupDetailCallback(FragToy owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(MsgEntity.GroupDetial result) {
		owner.handleGroupDetail(result);
	}

	@Override
	public void onFailure(int code) {
		owner.showLoadError();
	}
}
