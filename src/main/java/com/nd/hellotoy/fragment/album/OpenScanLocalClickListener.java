/*
 * Opens the local media scan screen for the current album, passing the album's id, name and type
 * as its arguments.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

class OpenScanLocalClickListener implements View.OnClickListener {

    final FragUserUploadMediaList fragment;

    OpenScanLocalClickListener(FragUserUploadMediaList list) {
        this.fragment = list;
    }

    @Override
    public void onClick(View v) {
        fragment.startFragment(FragUserScanLocalMedia.class, FragUserScanLocalMedia.createArguments(fragment.albumId, fragment.albumName, fragment.albumType));
    }
}
