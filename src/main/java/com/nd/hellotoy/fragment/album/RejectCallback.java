/*
 * Finishes a rejection of a join request made through RejectRequestClickListener, reusing that
 * listener's fragment, row position and dialog.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.hellotoy.group.GroupManager;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.util.ToastHelper;

class RejectCallback extends ApiCallback<String> {
    final RejectRequestClickListener requestListener;

    RejectCallback(RejectRequestClickListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public void onSuccess(String result) {
        ToastHelper.show("拒绝入群");
        // Removal is by position, so the requests list must not have changed since the listener
        // was built. The role query that follows passes a null argument.
        requestListener.massageList.requests.remove(requestListener.position);
        requestListener.massageList.adapter.notifyDataSetChanged();
        GroupManager.getInstance().queryGroupRole(null);
        requestListener.dialog.dismiss();
    }

    @Override
    public void onFailure(int code) {
        requestListener.dialog.dismiss();
        // Code 2109 also drops the row, with its own toast. Any other failure only closes the
        // dialog.
        if (code == 2109) {
            ToastHelper.show("对方已加入其他家庭圈");
            requestListener.massageList.requests.remove(requestListener.position);
            requestListener.massageList.adapter.notifyDataSetChanged();
        }
    }
}
