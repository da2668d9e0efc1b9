/*
 * Click handler for the accept button of a join-request dialog. It looks up the request at its
 * fixed position and sends an accept to the group API. It hands itself to AcceptRequestCallback so
 * the reply can reach the list, position and dialog.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.nd.hellotoy.view.content.ChangeSubscribeDialog;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.util.ToastHelper;

class AcceptRequestClickListener implements View.OnClickListener {
    final FragMassageList massageList;
    final int position;
    final ChangeSubscribeDialog dialog;


    AcceptRequestClickListener(FragMassageList massageList, int position, ChangeSubscribeDialog dialog) {
        this.massageList = massageList;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        MsgEntity.JoinRequest request = massageList.requests.get(position);
        // A null entry stops here with a toast and no API call.
        if(request == null) {
            ToastHelper.show("info error");
            return;
        }
        // The callback removes the row by position, so position must still match this request when
        // the reply arrives.
        ToyApi.group.handleJoinRequest(request.senderId, 1, 0L, new AcceptRequestCallback(this));
    }
}
