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
		// A positive count (unread replies) sets feedbackUnread and shows its hint image. Either branch then
		// reports the combined aboutUsUnread or feedbackUnread flag to the listener, if one is set.
		if (result.count > 0) {
			this.owner.feedbackUnread = true;
			this.owner.feedbackHintImage.setVisibility(View.VISIBLE);
			if (this.owner.listener != null)
				this.owner.listener.onUnreadChanged(this.owner.aboutUsUnread
						|| this.owner.feedbackUnread);
		} else {
			this.owner.feedbackUnread = false;
			if (this.owner.listener != null)
				this.owner.listener.onUnreadChanged(this.owner.aboutUsUnread
						|| this.owner.feedbackUnread);
		}
	}

	/**
	 * Failure leaves feedbackUnread and the hint image unchanged.
	 */
	@Override
	public void onFailure(int code) {
	}
}
