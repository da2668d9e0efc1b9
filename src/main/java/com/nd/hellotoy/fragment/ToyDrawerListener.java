package com.nd.hellotoy.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

class ToyDrawerListener implements DrawerLayout.DrawerListener{
	final FragToy owner;
	
	ToyDrawerListener(FragToy owner){
		this.owner = owner;
	}
	
	@Override
	public void onDrawerSlide(View arg0, float arg1) {
		// Child 0 is the content. It moves by drawer width times slide offset, e.g. 300 px at 0.5
		// gives 150 px.
		View mContent = this.owner.drawerLayout.getChildAt(0);
		// shift the content along with the sliding drawer
		ViewHelper.setTranslationX(mContent, arg0.getMeasuredWidth() * arg1);
		// Redraws so the shift is visible during the slide.
		mContent.invalidate();
	}

	@Override
	public void onDrawerOpened(View arg0) {
		
	}

	@Override
	public void onDrawerClosed(View arg0) {
		
	}

	@Override
	public void onDrawerStateChanged(int arg0) {
		
	}
	
}
