/*
 * Receives the outcome of accepting or refusing one join request for FragReqCenter. In every case
 * it hides the loading indicator that handleRequest showed. Success and the already-joined error
 * both remove the request row, while other failures keep it so the user can try again.
 */
package com.nd.hellotoy.fragment.push;

import com.nd.hellotoy.group.GroupManager;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.model.PushLogMessage;
import com.nd.toy.api.util.ToastHelper;

class ReqCenterHandleCallback extends ApiCallback<String> {
    final FragReqCenter center;
    final boolean agree;
    final PushLogMessage request;

    ReqCenterHandleCallback(FragReqCenter center, boolean agree, PushLogMessage request) {
        this.center = center;
        this.agree = agree;
        this.request = request;
    }

    @Override
    public void onSuccess(String result) {
        center.hideLoading();
        if (agree)
            ToastHelper.show("已通过申请");
        else
            ToastHelper.show("已拒绝申请");
        // Removal uses the same object the row was built from, so only that row disappears.
        center.items.remove(request);
        center.adapter.notifyDataSetChanged();

        // Asks GroupManager to query the group role again after a request is handled.
        GroupManager.getInstance().queryGroupRole(null);
    }

    @Override
    public void onFailure(int errCode) {
        center.hideLoading();

        // the applicant has already joined another family circle
        if (errCode == 2109) {
            ToastHelper.show("对方已加入其他家庭圈");
            center.items.remove(request);
            center.adapter.notifyDataSetChanged();
        } else {
            // The row stays in the list for another attempt.
            ToastHelper.show("处理申请失败，请重试");
        }
    }
}
