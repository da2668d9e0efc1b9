package com.nd.hellotoy.fragment.album;

import com.nd.hellotoy.bs.message.MessageCache;

/**
 * Refreshes the favourites list for change code 0 and the local list for any other code.
 */
class CollectListListener implements MessageCache.ChangeListener {
    final FragLocalMediaCollectList list;

    CollectListListener(FragLocalMediaCollectList list) {
        this.list = list;
    }

    @Override
    public void onChanged(int type) {
        if (type == 0) {
            list.refreshCollectList();
            return;
        }
        list.refreshLocalList();
    }
}
