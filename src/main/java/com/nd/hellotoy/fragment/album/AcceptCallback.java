/*
 * Reacts to the outcome of a join-request API call. It reads the list fragment, row position and
 * dialog held by the RejectRequestClickListener it is built with.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.hellotoy.group.GroupManager;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.util.ToastHelper;

class AcceptCallback extends ApiCallback<String> {
    final RejectRequestClickListener requestListener;

    AcceptCallback(RejectRequestClickListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public void onSuccess(String result) {
        ToastHelper.show("通过申请");
        // Removes by the stored position, so the requests list must not have shifted since the
        // listener was created.
        requestListener.massageList.requests.remove(requestListener.position);
        requestListener.massageList.adapter.notifyDataSetChanged();
        GroupManager.getInstance().queryGroupRole(null);
        requestListener.dialog.dismiss();
    }

    @Override
    public void onFailure(int code) {
        // On failure only the dialog closes, and the request stays in the list.
        requestListener.dialog.dismiss();
    }
}
