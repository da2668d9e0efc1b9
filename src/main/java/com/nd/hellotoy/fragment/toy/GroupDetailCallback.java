/*
 * Handles the group-detail response. It stores the response in the user session, reloads the toy
 * list fragment's data, and reselects the toy whose id matches the session's toy id.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.hellotoy.utils.AppUtils;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

/**
 * 群组详情回调
 */
class GroupDetailCallback extends ApiCallback<MsgEntity.GroupDetial> {

    private final FragToyList list;

    GroupDetailCallback(FragToyList list) {
        this.list = list;
    }

    @Override
    public void onSuccess(MsgEntity.GroupDetial results) {
        AppUtils.UserSession.setGroupDetail(results);
        //刷新数据
        list.toys.clear();
        // The list is cleared and the adapter notified before the null check, so a missing or
        // empty result still leaves an empty list on screen.
        list.adapter.notifyDataSetChanged();
        if (results == null || results.toyList == null || results.toyList.size() == 0)
            return;

        list.toys.addAll(results.toyList);
        //尝试定位到上一个玩具
        int count = list.toys.size();
        // Only the first toy with a matching id is selected; if none matches, the selection is not
        // changed here.
        for (int i = 0; i < count; i += 1) {
            if (list.toys.get(i).toyId == AppUtils.UserSession.getToyId()) {
                list.adapter.setSelectedPosition(i);
                break;
            }
        }
        list.adapter.notifyDataSetChanged();
    }

    /**
     * A failure leaves the list as it was.
     */
    @Override
    public void onFailure(int code) {

    }

}
