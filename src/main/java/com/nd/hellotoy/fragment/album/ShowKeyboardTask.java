/*
 * Runnable that gives the search input focus and then opens the soft keyboard for it, so the input
 * is already focused when the keyboard appears.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.hellotoy.utils.AppUtils.KeyboardUtils;

class ShowKeyboardTask
	implements Runnable
{
	final FragGroupSearchList fragment;
	
	ShowKeyboardTask(FragGroupSearchList fragment_)
	{
		fragment = fragment_;
	}
	
	@Override
	public void run()
	{
		fragment.searchInput.requestFocus();
		KeyboardUtils.showKeyboard(fragment.searchInput);
	}
	
}
