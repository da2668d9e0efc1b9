/*
 * Finishes a subscribe request for one radio entry, dismissing the loading dialog in every
 * outcome; success records the entry as subscribed, switches the button to the cancel text and
 * toasts.
 */
package com.nd.hellotoy.fragment;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.famlink.R;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

class RadioSubscribeCallback extends ApiCallback<String> {
	final MsgEntity.RadioItem entry;
	final FragRadio owner;

	RadioSubscribeCallback(FragRadio owner, MsgEntity.RadioItem entry) {
		this.owner = owner;
		this.entry = entry;
	}

	@Override
	public void onSuccess(String rets) {
		this.owner.loadingDialog.dismiss();
		this.owner.subscribedList.add(this.entry);
		this.owner.subscribeButton.setText(this.owner.cancelText);
		PixelUtils.showToast(R.string.SubscribeSuccess);
	}

	@Override
	public void onFailure(int statusCode) {
		this.owner.loadingDialog.dismiss();
		PixelUtils.showToast(R.string.SubscribeFailure);
	}

	@Override
	public void onError(int statusCode, String info) {
		this.owner.loadingDialog.dismiss();
		// Status 2122 opens the change-subscription dialog with this entry and the server's info
		// text; any other error shows the failure toast.
		if (statusCode == 2122) {
			this.owner.showChangeSubscribeDialog(this.entry, info);
		} else {
			PixelUtils.showToast(R.string.SubscribeFailure);
		}
	}
}
