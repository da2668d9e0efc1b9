package com.nd.hellotoy.fragment.push;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.toy.api.request.message.MsgListRequest;

class RefreshCallback implements MsgListRequest.Callback {
    final FragReqMsg owner;

    RefreshCallback(FragReqMsg owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(MsgListRequest.Result data) {
        // onRefreshComplete() is called before the data check, so it runs even when the list is null.
        owner.listView.onRefreshComplete();
        // A count under 15 (for example 14) stops further paging, and nothing here sets hasMore
        // back to true.
        if (data.count < FragReqMsg.PAGE_SIZE) {
            owner.hasMore = false;
        }
        if (data.messages != null) {
            owner.items.addAll(data.messages);
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String error, int code) {
        // The failure path also calls onRefreshComplete() on the list, so both outcomes end the same way.
        PixelUtils.showToast("刷新失败");
        owner.listView.onRefreshComplete();
    }
}
