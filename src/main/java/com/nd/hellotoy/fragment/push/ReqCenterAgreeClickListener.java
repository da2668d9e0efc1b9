/*
 * Agree-button handler bound to one request row. A click calls handleRequest with agree true on
 * the adapter's owning FragReqCenter. A fresh instance is made each time the row is bound.
 */
package com.nd.hellotoy.fragment.push;

import android.view.View;

import com.nd.toy.api.model.PushLogMessage;

class ReqCenterAgreeClickListener implements View.OnClickListener {
    final FragReqCenter.ReqCenterAdapter adapter;
    final PushLogMessage request;

    ReqCenterAgreeClickListener(FragReqCenter.ReqCenterAdapter adapter, PushLogMessage request) {
        this.adapter = adapter;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        adapter.center.handleRequest(request, true);
    }
}
