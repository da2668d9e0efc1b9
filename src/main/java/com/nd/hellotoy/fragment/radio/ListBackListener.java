/*
 * Title-arrow click handler that leaves the album list screen through the fragment's goBack().
 */
package com.nd.hellotoy.fragment.radio;

import android.view.View;

class ListBackListener implements View.OnClickListener {
    final FragRadioAlbumList owner;

    ListBackListener(FragRadioAlbumList fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.goBack();
    }
}
