package com.nd.hellotoy.fragment.album;

import android.view.View;
import android.widget.AdapterView;

import com.nd.toy.api.MsgEntity;

/**
 * 媒体项点击
 */
class MediaItemClickListener implements AdapterView.OnItemClickListener {
    final FragLocalMediaList mediaList;

    MediaItemClickListener(FragLocalMediaList mediaList) {
        this.mediaList = mediaList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Click positions run one ahead of mediaList indexes; for example, position 3 plays index
        // 2.
        int position = i - 1;
        MsgEntity.MediaItem item = mediaList.mediaList.get(position);
        mediaList.playMedia(item, position);
    }
}
