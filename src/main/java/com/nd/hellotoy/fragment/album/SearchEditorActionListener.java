/*
 * Starts a search when the keyboard's search action fires in the search field.
 */
package com.nd.hellotoy.fragment.album;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final FragSearchMedia searchMedia;


    SearchEditorActionListener(FragSearchMedia searchMedia) {
        this.searchMedia = searchMedia;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchMedia.search();
            handled = true;
        }
        // Returns true only for IME_ACTION_SEARCH, so other editor actions keep the TextView's
        // default handling.
        return handled;
    }
}
