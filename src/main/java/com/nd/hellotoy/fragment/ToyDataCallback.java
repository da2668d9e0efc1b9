/*
 * Shows a toy's statistics in the owning fragment: the play and mail counts become text and the
 * history goes to the chart view, while failure leaves every view unchanged.
 */
package com.nd.hellotoy.fragment;

import com.nd.toy.api.model.ToyStats;
import com.nd.toy.api.request.toy.ToyStatsQuery;

class ToyDataCallback implements ToyStatsQuery.StatsCallback {
	final FragToy owner;

	ToyDataCallback(FragToy owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ToyStats stats) {
		this.owner.musicCountText.setText(stats.playCount + "");
		this.owner.chatCountText.setText(stats.mailCount + "");
		this.owner.histStatisticView.setHistData(stats.history);
	}

	@Override
	public void onFailure(String message, int errorCode) {
	}
}
