/*
 * Dialog button that turns down a join request listed in FragMassageList: it reads the request at
 * the stored position when clicked and sends handleJoinRequest for its sender, and RejectCallback
 * handles the reply.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.nd.hellotoy.view.content.ChangeSubscribeDialog;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.util.ToastHelper;

/**
 * Dialog button handler for the join request at a fixed position in requests.
 */
class RejectRequestClickListener implements View.OnClickListener {
    final FragMassageList massageList;
    final int position;
    /**
     * The dialog is kept for later use, and this click does not dismiss it.
     */
    final ChangeSubscribeDialog dialog;


    RejectRequestClickListener(FragMassageList massageList, int position, ChangeSubscribeDialog dialog) {
        this.massageList = massageList;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed when the dialog is built, so the requests list must not be
        // reordered while the dialog is open.
        MsgEntity.JoinRequest request = massageList.requests.get(position);
        // A null entry shows a toast and sends nothing.
        if(request == null) {
            ToastHelper.show("info error");
            return;
        }

        ToyApi.group.handleJoinRequest(request.senderId, 0, 0L, new RejectCallback(this));

    }
}
