/*
 * Finishes an unsubscribe request for one entry, dismissing the cancel-loading dialog in both
 * outcomes; success drops the entry from subscribedList and restores the subscribe label, while
 * failure only toasts.
 */
package com.nd.hellotoy.fragment;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.famlink.R;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

class RadioUnsubscribeCallback extends ApiCallback<String> {
	final MsgEntity.RadioItem entry;
	final FragRadio owner;

	RadioUnsubscribeCallback(FragRadio owner, MsgEntity.RadioItem entry) {
		this.owner = owner;
		this.entry = entry;
	}

	@Override
	public void onSuccess(String rets) {
		// List.remove(Object) drops the first element equal to the entry, so the removal depends
		// on the equality of RadioItem.
		this.owner.subscribedList.remove(this.entry);
		this.owner.cancelLoadingDialog.dismiss();
		this.owner.subscribeButton.setText(this.owner.subscribeText);
		PixelUtils.showToast(R.string.UnsubscribeSuccess);
	}

	@Override
	public void onFailure(int statuCode) {
		this.owner.cancelLoadingDialog.dismiss();
		PixelUtils.showToast(R.string.UnsubscribeFailure);
	}
}
