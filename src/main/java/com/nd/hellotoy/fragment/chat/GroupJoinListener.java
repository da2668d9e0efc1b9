/*
 * Turns text received over the sound-transfer channel into a group-join flow. The first
 * brace-delimited span is parsed as group info, the sender's profile is fetched for their avatar,
 * and sound transfer is released. When a user is logged in, the group-detail lookup and join
 * dialog are started on the UI thread, with a remark built from that user's nickname.
 */
package com.nd.hellotoy.fragment.chat;

import com.ext.nd.soundtrans.listener.SoundReceiveListener;
import com.nd.hellotoy.bs.process.SoundTransManager;
import com.nd.hellotoy.group.GroupManager.GroupInfo;
import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

class GroupJoinListener implements SoundReceiveListener {

    final FragFace2FaceReceiver receiver;

    GroupJoinListener(final FragFace2FaceReceiver fragment) {
        receiver = fragment;
    }

    @Override
    public void onReceive(final String data) {
        // Null or empty input, and text without a '{' ... '}' pair, is ignored.
        if (StringUtils.isEmpty(data) || data.indexOf('{') < 0 || data.indexOf('}') < data.indexOf('{')) {
            return;
        }
        // the received text carries the group info as a JSON object
        final String json = data.substring(data.indexOf('{'), data.indexOf('}') + 1);
        final GroupInfo groupInfo = GroupInfo.fromJson(json);
        if (groupInfo != null) {
            ToyApi.userApi.getUserInfo(Long.parseLong(groupInfo.uid), new GroupUserCallback(this));
            SoundTransManager.getInstance().release();

            final MsgEntity.User user = UserSession.getCurrentUser();
            if (user != null) {
                final String remark = user.nickName + " 申请加入你的群";
                receiver.activity.runOnUiThread(
                        new GroupDetailRunnable(this, groupInfo, remark));
            }
        }
    }

}
