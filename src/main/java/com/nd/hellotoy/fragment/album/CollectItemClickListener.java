package com.nd.hellotoy.fragment.album;

import android.view.View;
import android.widget.AdapterView;

import com.nd.toy.api.MsgEntity;

/**
 * 收藏项点击播放
 */
class CollectItemClickListener implements AdapterView.OnItemClickListener {
    final FragLocalMediaCollectList collectList;

    CollectItemClickListener(FragLocalMediaCollectList fragLocalMediaCollectList) {
        this.collectList = fragLocalMediaCollectList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Click positions run one ahead of mediaList indexes: position 1 maps to index 0.
        int position = i - 1;
        MsgEntity.MediaItem item = collectList.mediaList.get(position);
        collectList.playMedia(item, position);
    }
}
