/*
 * Handles a pull for more search results. With fewer than 20 results it only ends the spinner
 * after 500 ms. Otherwise it advances the fragment's page, requests that page for the current
 * keyword and ends the spinner after 500 ms.
 */
package com.nd.hellotoy.fragment.album;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.common.AppContextHolder;

class SearchMediaLoadMoreListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final FragSearchMedia searchMedia;

    SearchMediaLoadMoreListener(FragSearchMedia fragment) {
        this.searchMedia = fragment;
    }
    /**
     * 加载跟多资源
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        if(searchMedia.results.size() >= 0 && searchMedia.results.size() < 20){
            AppContextHolder.postDelayed(new FinishRefreshTask(this), 500);
        }else {
            searchMedia.page ++;
            searchMedia.requestSearch(searchMedia.keyword, searchMedia.page);
            AppContextHolder.postDelayed(new FinishLoadMoreTask(this), 500);
        }
    }
}
