/*
 * Moves the drawer layout's main content sideways as the drawer slides so that it follows the
 * drawer; the open, close and state-change callbacks do nothing.
 */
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
	public void onDrawerSlide(View drawerView, float slideOffset) {
		// In a DrawerLayout, child 0 is the main content view.
		View content = this.owner.drawerLayout.getChildAt(0);
		// shift the content along with the sliding drawer
		ViewHelper.setTranslationX(content, drawerView.getMeasuredWidth() * slideOffset);
		content.invalidate();
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		
	}

	@Override
	public void onDrawerStateChanged(int newState) {
		
	}
	
}
