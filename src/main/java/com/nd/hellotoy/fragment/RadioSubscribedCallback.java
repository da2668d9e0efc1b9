/*
 * Loads the user's subscribed radios and, on success, goes on to load the full radio list; a
 * failure shows the error state instead.
 */
package com.nd.hellotoy.fragment;

import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

class RadioSubscribedCallback extends ApiCallback<ArrayList<MsgEntity.RadioItem>> {
	final FragRadio owner;

	RadioSubscribedCallback(FragRadio owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ArrayList<MsgEntity.RadioItem> rets) {
		// Clearing first means a user id of 0, a null result or an empty result leaves no
		// subscriptions, and selectedIndex resets to 0 only when entries are added.
		this.owner.subscribedList.clear();
		if (UserSession.getUserId() != 0L && rets != null && rets.size() != 0) {
			this.owner.subscribedList.addAll(rets);
			this.owner.selectedIndex = 0;
		}
		// The radio list loads only after the subscriptions are in place.
		this.owner.loadRadioList();
	}

	@Override
	public void onFailure(int statuCode) {
		this.owner.showLoadError();
	}
}
