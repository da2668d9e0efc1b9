/*
 * When the group-detail query returns data, asks the receiver fragment to show the join dialog. It
 * passes the group's name together with the group info and remark held by the runnable that made
 * the request.
 */
package com.nd.hellotoy.fragment.chat;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

class GroupDetailCallback extends ApiCallback<MsgEntity.GroupDetial> {

    final GroupDetailRunnable owner;

    GroupDetailCallback(final GroupDetailRunnable runnable) {
        owner = runnable;
    }

    @Override
    public void onSuccess(final MsgEntity.GroupDetial data) {
        if (data != null) {
            owner.owner.receiver.showJoinDialog(data.groupName, owner.groupInfo, owner.remark);
        }
    }

    @Override
    public void onFailure(final int code) {

    }

}
