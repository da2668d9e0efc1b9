/*
 * Runs on the UI thread and requests the group's details by its id. The reply goes to a
 * GroupDetailCallback, which reads groupInfo and remark back from this object.
 */
package com.nd.hellotoy.fragment.chat;

import com.nd.hellotoy.group.GroupManager.GroupInfo;
import com.nd.toy.api.ToyApi;

class GroupDetailRunnable implements Runnable {

    final GroupJoinListener owner;

    final String remark;
    final GroupInfo groupInfo;

    GroupDetailRunnable(final GroupJoinListener listener, final GroupInfo info,
            final String remark) {
        owner = listener;
        groupInfo = info;
        this.remark = remark;
    }

    @Override
    public void run() {
        ToyApi.group.getDetail(Long.parseLong(groupInfo.gid),
                new GroupDetailCallback(this));
    }

}
