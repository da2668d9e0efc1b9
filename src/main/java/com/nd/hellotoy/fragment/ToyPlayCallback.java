package com.nd.hellotoy.fragment;

import com.nd.famlink.R;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.net.ApiRequest;
import com.nd.toy.api.request.toy.ToyPlayControl;
import com.cy.widgetlibrary.util.PixelUtils;

class ToyPlayCallback extends ApiCallback<ToyPlayControl.PlayResult>{
	final boolean wasPlaying;
	final FragToy owner;
	
	ToyPlayCallback(FragToy owner, boolean wasPlaying){
		this.owner = owner;
		this.wasPlaying = wasPlaying;
	}
	
	@Override
	public void onSuccess(ToyPlayControl.PlayResult result) {
		this.owner.hideLoading();
		// The new state is the opposite of wasPlaying. The toast reads owner.playing afterwards,
		// so this call must come first.
		this.owner.setPlaying(!this.wasPlaying);
		if (this.owner.playing) {
			PixelUtils.showToast(R.string.PlaySuccessful);
		} else {
			PixelUtils.showToast(R.string.PauseSuccessful);
		}
	}

	@Override
	public void onFailure(int statuCode) {
		// Shows the status-specific error toast; the play state is left unchanged.
		ApiRequest.showErrorToast(statuCode);
		this.owner.hideLoading();
	}
}
