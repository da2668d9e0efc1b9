package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

/**
 * Handles one search page. page is the page this request asked for, while media.page is the
 * fragment's running counter.
 */
class SearchMediaLoadCallback extends ApiCallback<ArrayList<MsgEntity.SearchMedia>> {

    final FragSearchMedia media;
    final int page;

    SearchMediaLoadCallback(FragSearchMedia media, int page) {
        this.media = media;
        this.page = page;
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(ArrayList<MsgEntity.SearchMedia> result) {
        if (result != null && result.size() != 0) {
            media.results.addAll(result);
            // The first results swap the empty layout out for the list.
            if (media.emptyLayout.isShown()) {
                media.emptyLayout.setVisibility(View.GONE);
                media.listView.setVisibility(View.VISIBLE);
            }
            media.adapter.notifyDataSetChanged();
        } else {
            // An empty page undoes the increment made before the request, and the counter never
            // goes below 0.
            media.page -= 1;
            if (media.page <= 0) {
                media.page = 0;
            }
            // Only an empty first page shows the empty layout. An empty later page leaves earlier
            // results visible.
            if (page == 0) {
                media.listView.setVisibility(View.GONE);
                media.emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        media.listView.onRefreshComplete();
    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(int code) {
        media.listView.onRefreshComplete();
        media.lastKeyword = "";
    }
}
