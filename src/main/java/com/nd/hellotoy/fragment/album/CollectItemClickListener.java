/*
 * Starts playback of a tapped row in the collected-media list.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;
import android.widget.AdapterView;

import com.nd.toy.api.MsgEntity;

/**
 * 收藏项点击播放
 */
class CollectItemClickListener implements AdapterView.OnItemClickListener {
    final FragLocalMediaCollectList collectList;

    CollectItemClickListener(FragLocalMediaCollectList collectList) {
        this.collectList = collectList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one because list positions run one ahead of mediaList indexes. Position 3 maps
        // to index 2, and that index is also passed on to playMedia.
        int index = position - 1;
        MsgEntity.MediaItem item = collectList.mediaList.get(index);
        collectList.playMedia(item, index);
    }
}
