package com.nd.hellotoy.fragment;

import android.view.View;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.request.feedback.FeedbackQuery;

class MoreFragQueryCallback extends ApiCallback<FeedbackQuery.Result> {
	final FragMore owner;

	MoreFragQueryCallback(FragMore owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(FeedbackQuery.Result result) {
		// A positive count (unread replies) sets feedbackRead and shows its hint image. Either branch then
		// reports the combined aboutUsRead or feedbackRead flag to the listener, if one is set.
		if (result.count > 0) {
			this.owner.feedbackRead = true;
			this.owner.feedbackHintImage.setVisibility(View.VISIBLE);
			if (this.owner.listener != null)
				this.owner.listener.onUnreadChanged(this.owner.aboutUsRead
						|| this.owner.feedbackRead);
		} else {
			this.owner.feedbackRead = false;
			if (this.owner.listener != null)
				this.owner.listener.onUnreadChanged(this.owner.aboutUsRead
						|| this.owner.feedbackRead);
		}
	}

	/**
	 * Failure leaves feedbackRead and the hint image unchanged.
	 */
	@Override
	public void onFailure(int statuCode) {
	}
}
