/*
 * Applies one page of search results to FragSearchMedia. Results are appended and the list is
 * shown. An empty page rolls back the page counter and, for the first page, shows the empty layout
 * instead.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

/**
 * Handles one search page. page is the page this request asked for, while fragment.page is the
 * fragment's running counter.
 */
class SearchMediaLoadCallback extends ApiCallback<ArrayList<MsgEntity.SearchMedia>> {

    final FragSearchMedia fragment;
    final int page;

    SearchMediaLoadCallback(FragSearchMedia fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(ArrayList<MsgEntity.SearchMedia> result) {
        if (result != null && result.size() != 0) {
            fragment.results.addAll(result);
            if (fragment.emptyLayout.isShown()) {
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
            }
            fragment.adapter.notifyDataSetChanged();
        } else {
            // Undoes the increment made before this request, never going below 0. For example, an
            // empty page 3 leaves fragment.page at 2, and an empty page 0 gives -1, which is
            // clamped to 0.
            fragment.page -= 1;
            if (fragment.page <= 0) {
                fragment.page = 0;
            }
            // Uses the page this request asked for, not the counter just changed.
            if (page == 0) {
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        // The spinner ends whether or not data came back.
        fragment.listView.onRefreshComplete();
    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(int code) {
        fragment.listView.onRefreshComplete();
        fragment.lastKeyword = "";
    }
}
