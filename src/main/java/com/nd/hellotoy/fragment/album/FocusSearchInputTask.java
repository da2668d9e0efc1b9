/*
 * Runnable that gives the search field focus, then opens the soft keyboard on that same field.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.hellotoy.utils.AppUtils;

class FocusSearchInputTask implements Runnable {

    final FragSearchMedia searchMedia;

    FocusSearchInputTask(FragSearchMedia fragment) {
        this.searchMedia = fragment;
    }

    @Override
    public void run() {
        searchMedia.searchEdit.requestFocus();
        AppUtils.KeyboardUtils.showKeyboard(searchMedia.searchEdit);
    }
}
