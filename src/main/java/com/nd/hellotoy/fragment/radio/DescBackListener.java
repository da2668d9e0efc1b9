/*
 * Title-arrow click handler that leaves the album description screen through the fragment's
 * goBack().
 */
package com.nd.hellotoy.fragment.radio;

import android.view.View;

class DescBackListener implements View.OnClickListener {
    final FragAlbumDesc owner;

    DescBackListener(FragAlbumDesc fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.goBack();
    }
}
