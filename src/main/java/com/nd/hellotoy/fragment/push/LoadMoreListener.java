/*
 * Drives paged loading for the push-message list. A pull-down asks the owning fragment for the
 * next page while hasMore is true, and RefreshCallback clears hasMore once a page returns fewer
 * than PAGE_SIZE messages.
 */
package com.nd.hellotoy.fragment.push;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.common.AppContextHolder;
import com.cy.widgetlibrary.util.PixelUtils;

class LoadMoreListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FragReqMsg owner;

    LoadMoreListener(FragReqMsg owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (owner.hasMore) {
            owner.page++;
            owner.loadMessages(owner.page);
        } else {
            PixelUtils.showToast("已经没有更多消息了");
            // The 500 ms delay keeps the refresh indicator visible briefly before RefreshDoneTask
            // ends it.
            AppContextHolder.postDelayed(new RefreshDoneTask(this), 500);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
