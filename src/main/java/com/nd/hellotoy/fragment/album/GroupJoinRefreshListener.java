/*
 * Forwards group join events from the bus to FragInviteGroup on the main thread by setting that
 * fragment's result code to 125; the fragment itself stays open.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.hellotoy.group.GroupRequestHelper;
import com.nd.hellotoy.event.BusEventListener;

class GroupJoinRefreshListener implements BusEventListener.MainThreadListener<GroupRequestHelper.GroupJoinEvent> {

    final FragInviteGroup fragment;

    GroupJoinRefreshListener(FragInviteGroup fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEventMainThread(GroupRequestHelper.GroupJoinEvent event) {
        fragment.setResult(125);
    }
}
