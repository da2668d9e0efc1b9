/*
 * Fills the favourites screen from one page of favourite-mail results. A non-empty result shows
 * the list, records the paging state and appends the page's items, while a null or zero-total
 * result shows the empty view. In both cases the pull-to-refresh indicator is then completed; an
 * error only shows a toast with its code.
 */
package com.nd.hellotoy.fragment.chat;

import android.view.View;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.util.ToastHelper;

class FavMailCallback extends ApiCallback<MsgEntity.FavMailResult> {

    final FragVoiceCollect collect;

    FavMailCallback(final FragVoiceCollect fragment) {
        collect = fragment;
    }

    @Override
    public void onSuccess(final MsgEntity.FavMailResult data) {
        if (data != null && data.total != 0) {
            if (collect.emptyView.isShown()) {
                collect.emptyView.setVisibility(View.GONE);
            }
            collect.listView.setVisibility(View.VISIBLE);
            // pages of ten mails
            int total = data.total % 10 != 0 ? 1 : 0;
            // This is a ceiling division: a total of 23 gives 1 + 2 = 3 pages, and a total of 20
            // gives 0 + 2 = 2.
            total += (data.total / 10);
            collect.totalPages = total;
            collect.pageIndex = data.page;
            collect.nextPage = collect.pageIndex + 1;

            if (data.items != null) {
                collect.voices.addAll(data.items);
                collect.adapter.notifyDataSetChanged();
            }
        } else {
            collect.listView.setVisibility(View.GONE);
            collect.emptyView.setVisibility(View.VISIBLE);
        }
        collect.listView.onRefreshComplete();
    }

    @Override
    public void onFailure(final int errorCode) {
        ToastHelper.showLong("query fav mail  error code =" + errorCode);
    }

}
