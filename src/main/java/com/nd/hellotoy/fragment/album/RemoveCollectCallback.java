/*
 * Applies a successful removal from the collected-media list to every store that holds the item:
 * the id set, the message cache, mediaList and the choice between the empty view and the list. A
 * failure only closes the loading dialog and shows a toast.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.hellotoy.bs.message.MessageCache;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

/**
 * 移除收藏回调
 */
class RemoveCollectCallback extends ApiCallback<String> {
    final FragLocalMediaCollectList collectList;
    final MsgEntity.MediaItem media;

    RemoveCollectCallback(FragLocalMediaCollectList collectList, MsgEntity.MediaItem media) {
        this.collectList = collectList;
        this.media = media;
    }

    @Override
    public void onSuccess(String result) {
        collectList.loadingDialog.dismiss();
        PixelUtils.showToast("移除成功");
        // mediaIds keys are strings, so the id is converted the same way as when it was added. The
        // cache entry is removed under the list's mediaType.
        collectList.mediaIds.remove("" + media.id);
        MessageCache.getInstance().remove(collectList.mediaType, media.id);

        // A linear scan by id removes only the first match. The break ends the loop right after
        // the removal, so the size taken before the loop never indexes past the shrunken list.
        int size = collectList.mediaList.size();
        for (int i = 0; i < size; i++) {
            MsgEntity.MediaItem item = collectList.mediaList.get(i);
            if (item.id == media.id) {
                collectList.mediaList.remove(i);
                break;
            }
        }

        // Visibility is recomputed after the removal. Dropping the last item hides the list and
        // shows the empty view, and any other count shows the list.
        if (collectList.mediaList.size() == 0) {
            collectList.emptyView.setVisibility(View.VISIBLE);
            collectList.listView.setVisibility(View.GONE);
        } else {
            collectList.listView.setVisibility(View.VISIBLE);
            collectList.emptyView.setVisibility(View.GONE);
        }
        collectList.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code) {
        collectList.loadingDialog.dismiss();
        PixelUtils.showToast("移除失败");
    }
}
