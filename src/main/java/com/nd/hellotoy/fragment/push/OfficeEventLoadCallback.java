/*
 * Applies one page of announcements to FragMsgOfficeEvent. It ends the refresh indicator, advances
 * page, clears hasMore when fewer than PAGE_SIZE messages or none arrive, and prepends the batch.
 * The page it carries decides whether to scroll to the bottom.
 */
package com.nd.hellotoy.fragment.push;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.toy.api.model.PushLogMessage;
import com.nd.toy.api.request.message.MsgListRequest;

class OfficeEventLoadCallback implements MsgListRequest.Callback {
    final FragMsgOfficeEvent event;
    final int page;

    OfficeEventLoadCallback(FragMsgOfficeEvent event, int page) {
        this.event = event;
        this.page = page;
    }

    @Override
    public void onSuccess(MsgListRequest.Result result) {
        event.listView.onRefreshComplete();

        // Advanced on every success, even with a null result, so the next pull asks for the
        // following page.
        event.nextPage();
        if (result.messages == null || result.messages.size() < FragMsgOfficeEvent.PAGE_SIZE) {
            event.hasMore = false;
        }

        if (result.messages != null) {
            for (PushLogMessage msg : result.messages) {
                // Each message goes to index 0, so the batch lands above older rows in reverse
                // order.
                event.items.add(0, msg);
            }

            event.adapter.notifyDataSetChanged();

            //页面
            if (page == 1) {
                if (event.items.size() > 0) {
                    event.listView.getRefreshableView().setSelection(event.items.size() - 1);
                }
            }
        }
    }

    @Override
    public void onFailure(String error, int code) {
        // page is left unchanged, so the next pull requests the same page.
        PixelUtils.showToast("刷新失败");
        event.listView.onRefreshComplete();
    }

}
