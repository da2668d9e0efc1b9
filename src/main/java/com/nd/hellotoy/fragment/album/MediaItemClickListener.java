/*
 * Starts playback of a tapped row in the local media list.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;
import android.widget.AdapterView;

import com.nd.toy.api.MsgEntity;

/**
 * 媒体项点击
 */
class MediaItemClickListener implements AdapterView.OnItemClickListener {
    final FragLocalMediaList fragment;

    MediaItemClickListener(FragLocalMediaList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions run one ahead of mediaList. Position 1 maps to index 0, and that same index is
        // passed to playMedia.
        int index = position - 1;
        MsgEntity.MediaItem item = fragment.mediaList.get(index);
        fragment.playMedia(item, index);
    }
}
