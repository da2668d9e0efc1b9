/*
 * Title-arrow click handler for the detail screen: it sets the result data first and then leaves,
 * so the list screen gets the updated counts.
 */
package com.nd.hellotoy.fragment.radio;

import android.view.View;

class DetailBackListener implements View.OnClickListener {
    final FragRadioAlbumItemDetial owner;

    DetailBackListener(FragRadioAlbumItemDetial fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.finishWithResult();
        owner.goBack();
    }
}
