/*
 * Fills the radio fragment's list from a radio-list request, showing the error state on failure or
 * when the result is empty.
 */
package com.nd.hellotoy.fragment;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

class RadioListCallback extends ApiCallback<ArrayList<MsgEntity.RadioItem>> {
	final FragRadio owner;

	RadioListCallback(FragRadio owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ArrayList<MsgEntity.RadioItem> rets) {
		// A null or empty result counts as a load error and leaves the current radioList as it
		// was.
		if (rets == null || rets.size() == 0) {
			this.owner.showLoadError();
		} else {
			this.owner.showContent();
			// Clearing before addAll replaces the entries instead of appending to them; the page
			// indicator and the adapter are then updated to the new count.
			this.owner.radioList.clear();
			this.owner.radioList.addAll(rets);
			this.owner.pageIndicator.setPageSize(this.owner.radioList.size());
			this.owner.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(int statuCode) {
		this.owner.showLoadError();
	}
}
