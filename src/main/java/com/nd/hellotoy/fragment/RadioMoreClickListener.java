package com.nd.hellotoy.fragment;

import android.view.View;

class RadioMoreClickListener implements View.OnClickListener{
	final FragRadio owner;
	
	RadioMoreClickListener(FragRadio owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// Forwards the click to the fragment's detail handler; the clicked view is ignored.
		this.owner.onDetailClick();
	}
}
