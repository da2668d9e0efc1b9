/*
 * Retry button handler that sends FragRadio back through loadSubscribedList, whichever view was
 * clicked.
 */
package com.nd.hellotoy.fragment;

import android.view.View;

class RadioRetryClickListener implements View.OnClickListener{
	final FragRadio owner;
	
	RadioRetryClickListener(FragRadio owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// The error view's refresh: loads the subscriptions and then the channels again.
		this.owner.loadSubscribedList();
	}
}
