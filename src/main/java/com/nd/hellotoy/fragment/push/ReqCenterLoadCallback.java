/*
 * Applies one page of requests to FragReqCenter. It ends the refresh indicator, advances page,
 * marks the end on a short or null page and prepends the messages. Scrolling to the bottom happens
 * only for the INITIAL_PAGE load.
 */
package com.nd.hellotoy.fragment.push;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.toy.api.model.PushLogMessage;
import com.nd.toy.api.request.message.MsgListRequest;

class ReqCenterLoadCallback implements MsgListRequest.Callback {
    final FragReqCenter center;
    final int page;

    ReqCenterLoadCallback(FragReqCenter center, int page) {
        this.center = center;
        this.page = page;
    }

    @Override
    public void onSuccess(MsgListRequest.Result ret) {
        center.listView.onRefreshComplete();

        // Advanced even when messages is null, so page always moves forward on success.
        center.nextPage();

        // With PAGE_SIZE 10, a page of 10 keeps hasMore true, and 9 or fewer ends it.
        if (ret.messages == null || ret.messages.size() < FragReqCenter.PAGE_SIZE) {
            center.hasMore = false;
        }
        if (ret.messages != null) {
            for (PushLogMessage msg : ret.messages) {
                // Prepending one by one reverses the batch and keeps it above earlier pages.
                center.items.add(0, msg);
            }

            center.adapter.notifyDataSetChanged();

            //页面
            if (page == FragReqCenter.INITIAL_PAGE) {
                if (center.items.size() > 0) {
                    // Selecting size - 1 moves to the last row, e.g. row 9 of a first page of 10.
                    center.listView.getRefreshableView().setSelection(center.items.size() - 1);
                }
            }
        }
    }

    @Override
    public void onFailure(String error, int code) {
        // page stays put, so the next pull retries it.
        PixelUtils.showToast("刷新失败");
        center.listView.onRefreshComplete();
    }
}
