/*
 * Click handler that closes the radio fragment's change-subscription dialog.
 */
package com.nd.hellotoy.fragment;

import android.view.View;

class RadioCloseClickListener implements View.OnClickListener{
	final FragRadio owner;
	
	RadioCloseClickListener(FragRadio owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		this.owner.changeSubscribeDialog.dismiss();
	}
}
