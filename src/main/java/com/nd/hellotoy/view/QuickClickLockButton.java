/*
 * Keeps the click listener it is given in a package-visible field and registers a
 * ButtonClickDelegate built on this button with the framework instead of the listener itself.
 */
package com.nd.hellotoy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 快速点击时会错过点击事件
 */
public class QuickClickLockButton extends Button {
	public QuickClickLockButton(Context context) {
		super(context);
	}
	
	public QuickClickLockButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Holds the caller's listener; code in the same package, such as the delegate, can read it.
	 */
	View.OnClickListener clickListener;
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		clickListener = l;
		super.setOnClickListener(new ButtonClickDelegate(this));
	}
}
