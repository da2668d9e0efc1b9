/*
 * Runs when the group reload after a child-info change returns: it caches the new group detail,
 * then sends the current toy's nickname to ToyNameTextView.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.content.ToyNameTextView;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

/**
 * 儿童信息更新后重新加载群组信息
 */
class ChildInfoLoadCallback extends ApiCallback<MsgEntity.GroupDetial> {

    final FragChildInfo info;

    ChildInfoLoadCallback(FragChildInfo info) {
        this.info = info;
    }

    @Override
    public void onSuccess(MsgEntity.GroupDetial group) {
        if (group != null) {
            UserSession.setGroupDetail(group);
            // This must follow setGroupDetail, because getCurrentToy searches the cached detail.
            // It is null when the stored toy id is not in the new group, and then the name stays
            // as it was.
            MsgEntity.Toy toy = UserSession.getCurrentToy();
            if (toy != null) {
                ToyNameTextView.updateName(toy.nickName);
            }
        }
    }

    /**
     * A failed reload keeps the earlier cached detail and the name already shown.
     */
    @Override
    public void onFailure(int code) {
    }
}
