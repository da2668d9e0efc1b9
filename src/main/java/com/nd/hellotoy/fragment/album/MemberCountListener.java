/*
 * A bus listener that, on each group join event, has FragGroupSetting recount and redisplay its
 * members on the main thread from the session's group detail.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.hellotoy.group.GroupRequestHelper;
import com.nd.hellotoy.event.BusEventListener;

class MemberCountListener implements BusEventListener.MainThreadListener<GroupRequestHelper.GroupJoinEvent> {

    final FragGroupSetting fragment;

    MemberCountListener(FragGroupSetting fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEventMainThread(GroupRequestHelper.GroupJoinEvent event) {
        fragment.refreshMemberCount();
    }
}
