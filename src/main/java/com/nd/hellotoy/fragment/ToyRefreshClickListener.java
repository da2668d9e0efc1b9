/*
 * Click handler that shows a waiting indicator on the toy fragment and then asks it to refresh its
 * group data.
 */
package com.nd.hellotoy.fragment;

import android.view.View;

import com.nd.famlink.R;

class ToyRefreshClickListener implements View.OnClickListener{
	final FragToy owner;
	
	ToyRefreshClickListener(FragToy owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		this.owner.showLoading(R.string.wait_hint);
		this.owner.refreshGroup();
	}
}
