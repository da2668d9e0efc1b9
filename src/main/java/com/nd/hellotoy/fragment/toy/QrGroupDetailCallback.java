/*
 * Fills FragQrShowGroupInfo's group card from a fetched group detail: avatar, member count, name,
 * number, owner and a QR code. A null group or a failed request only shows a toast, and the views
 * keep what they showed before. Every view is reached through the fragment's fields, so they must
 * already exist when the reply arrives.
 */
package com.nd.hellotoy.fragment.toy;

import com.cy.imagelib.ImageLoaderUtils;
import com.nd.hellotoy.utils.common.QrCodeHelper;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.util.ToastHelper;

class QrGroupDetailCallback extends ApiCallback<MsgEntity.GroupDetial> {

    final FragQrShowGroupInfo info;

    QrGroupDetailCallback(FragQrShowGroupInfo info){
        super();
        this.info = info;
    }

    @Override
    public void onSuccess(MsgEntity.GroupDetial group) {
        // A null group is treated as not existing, and no fields are filled.
        if (group == null) {
            ToastHelper.show("群不存在");
            return;
        }

        ImageLoaderUtils.getInstance().displayImage(group.url, info.avatarView);
        if (group.userList != null) {
            // Users plus toys, e.g. 3 users and 1 toy show "4人"; toyList must be non-null whenever
            // userList is.
            info.countText.setText((group.userList.size() + group.toyList.size()) + "人");
        } else {
            // Without a user list the count reads 0, even when the group has toys.
            info.countText.setText("0人");
        }
        // Name and owner are set as received; a null value gives an empty TextView.
        info.nameText.setText(group.groupName);
        // Shows the fragment's own groupId, not the id from the reply.
        info.numberText.setText(info.groupId + "");
        info.ownerText.setText(group.ownerName);
        // The QR payload is "group:" plus the reply's id, e.g. "group:123".
        QrCodeHelper.showQrCode(info.context, info.qrImage, "group:" + group.groupId);
    }

    @Override
    public void onFailure(int code) {
        // Every failure code gets the same network-error toast; the code itself is not shown.
        ToastHelper.show("网络出错");
    }

}
