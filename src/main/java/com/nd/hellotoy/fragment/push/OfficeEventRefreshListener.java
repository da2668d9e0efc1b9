/*
 * Turns a pull from the top of FragMsgOfficeEvent's list into loading the current page while
 * hasMore holds. After that, it shows a toast and schedules OfficeEventStopRefreshTask to end the
 * indicator after 500 ms.
 */
package com.nd.hellotoy.fragment.push;

import android.widget.ListView;

import com.cy.widgetlibrary.util.PixelUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.common.AppContextHolder;

class OfficeEventRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FragMsgOfficeEvent event;

    OfficeEventRefreshListener(FragMsgOfficeEvent event) {
        this.event = event;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (event.hasMore) {
            // event.page was already advanced by the previous successful load.
            event.loadMessages(event.page);
        } else {
            PixelUtils.showToast("已经没有更多消息了");
            AppContextHolder.postDelayed(new OfficeEventStopRefreshTask(this), 500L);
        }
    }

    /**
     * The fragment only enables pulling from the start, so there is nothing to do here.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
