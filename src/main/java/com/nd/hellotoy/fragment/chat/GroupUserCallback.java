/*
 * Shows the profile icon of the user named in the received group info in the receiver fragment's
 * other-avatar view. A null profile is ignored, and a failed query shows a short error toast.
 */
package com.nd.hellotoy.fragment.chat;

import com.cy.imagelib.ImageLoaderUtils;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.util.ToastHelper;

class GroupUserCallback extends ApiCallback<MsgEntity.User> {

    final GroupJoinListener owner;

    GroupUserCallback(final GroupJoinListener listener) {
        owner = listener;
    }

    @Override
    public void onSuccess(final MsgEntity.User data) {
        if (data != null) {
            ImageLoaderUtils.getInstance().displayImage(data.icon, owner.receiver.otherAvatarView);
        }
    }

    @Override
    public void onFailure(final int code) {
        ToastHelper.show("query error");
    }

}
