/*
 * Turns a pull from the top of FragMsgCenter's list into a request for the current page. Once
 * hasMore is false, it shows a toast and ends the refresh indicator after a delay.
 */
package com.nd.hellotoy.fragment.push;

import android.widget.ListView;

import com.cy.widgetlibrary.util.PixelUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.common.AppContextHolder;

class MsgCenterRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FragMsgCenter center;

    MsgCenterRefreshListener(FragMsgCenter center) {
        this.center = center;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (center.hasMore) {
            // page already points past the last loaded page, because the load callback advances
            // it.
            center.loadMessages(center.page);
        } else {
            PixelUtils.showToast("已经没有更多消息了");
            // No request is sent on this path, so MsgCenterStopRefreshTask ends the indicator 500
            // ms later.
            AppContextHolder.postDelayed(new MsgCenterStopRefreshTask(this), 500L);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

}
