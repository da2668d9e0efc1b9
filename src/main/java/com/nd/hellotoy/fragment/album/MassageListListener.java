/*
 * Receives join requests loaded by GroupManager and mirrors them into the message list fragment.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.hellotoy.group.GroupManager;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

class MassageListListener implements GroupManager.JoinRequestListListener {
    final FragMassageList massageList;


    MassageListListener(FragMassageList massageList) {
        this.massageList = massageList;
    }

    @Override
    public void onLoaded(ArrayList<MsgEntity.JoinRequest> requestItems) {
        // A null or empty result empties the list.
        massageList.requests.clear();
        if (requestItems != null && requestItems.size() != 0) {
            massageList.requests.addAll(requestItems);
        }
        // The adapter is notified on every load, including empty ones, so stale rows disappear.
        massageList.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {
    }
}
