/*
 * Listens for editor actions on FragGroupSearchList's search field and runs searchGroup when the
 * keyboard reports the search action; the returned flag tells the text view whether the action was
 * handled.
 */
package com.nd.hellotoy.fragment.album;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Starts a search from the keyboard search key.
 */
class GroupSearchEditorActionListener
	implements TextView.OnEditorActionListener
{
	final FragGroupSearchList fragment;
	
	GroupSearchEditorActionListener(FragGroupSearchList fragment_)
	{
		fragment = fragment_;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		boolean handled = false;
		
		// Other keys such as done report a different actionId and fall through, and the KeyEvent
		// itself is never read.
		if(actionId == EditorInfo.IME_ACTION_SEARCH)
		{
			fragment.searchGroup();
			// Only the search action is consumed; other actions keep default handling.
			handled = true;
		}
		
		return handled;
	}
	
}
