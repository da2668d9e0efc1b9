/*
 * A click handler that opens the FragSearchMedia screen through the local album fragment's
 * startFragment.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

class SearchMediaClickListener implements View.OnClickListener {
    final FragLocalAlbum album;

    SearchMediaClickListener(FragLocalAlbum album) {
        this.album = album;
    }

    @Override
    public void onClick(View view) {
        album.startFragment(FragSearchMedia.class);
    }
}
