/*
 * Plays the tapped uploaded media item.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;
import android.widget.AdapterView;

import com.nd.toy.api.MsgEntity;

class UploadItemClickListener implements AdapterView.OnItemClickListener {

    final FragUserUploadMediaList fragment;

    UploadItemClickListener(FragUserUploadMediaList list) {
        this.fragment = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position runs one ahead of mediaList, so position 1 maps to index 0. That same
        // index is passed to playMedia as the row position.
        int index = position - 1;
        MsgEntity.MediaItem item = fragment.mediaList.get(index);
        fragment.playMedia(item, index);
    }
}
