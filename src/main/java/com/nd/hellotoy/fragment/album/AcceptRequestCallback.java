/*
 * Finishes an accept of a join request made by AcceptRequestClickListener. On success, or on
 * failure code 2109, the request row is dropped and the list redrawn. The dialog is closed in
 * every case.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.hellotoy.group.GroupManager;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.util.ToastHelper;

class AcceptRequestCallback extends ApiCallback<String> {
    final AcceptRequestClickListener requestListener;

    AcceptRequestCallback(AcceptRequestClickListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public void onSuccess(String result) {
        ToastHelper.show("通过申请");
        requestListener.massageList.requests.remove(requestListener.position);
        requestListener.massageList.adapter.notifyDataSetChanged();
        // Role info is queried again, with a null argument, after the membership change.
        GroupManager.getInstance().queryGroupRole(null);
        requestListener.dialog.dismiss();
    }

    @Override
    public void onFailure(int code) {
        requestListener.dialog.dismiss();
        // Any other failure code leaves the row in place and shows no message.
        if (code == 2109) {
            ToastHelper.show("对方已加入其他家庭圈");
            requestListener.massageList.requests.remove(requestListener.position);
            requestListener.massageList.adapter.notifyDataSetChanged();
        }
    }
}
