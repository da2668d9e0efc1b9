package com.nd.hellotoy.fragment.album;

import com.nd.hellotoy.bs.message.MessageCache;

/**
 * Refreshes the story favourites for change code 0 and the music favourites for any other code.
 */
class CollectListListener implements MessageCache.ChangeListener {
    final FragLocalMediaCollectList list;

    CollectListListener(FragLocalMediaCollectList list) {
        this.list = list;
    }

    @Override
    public void onChanged(int type) {
        if (type == 0) {
            list.refreshStoryList();
            return;
        }
        list.refreshMusicList();
    }
}
