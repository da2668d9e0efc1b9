/*
 * Handles the reply to leaving a group. On success GroupManager clears its group, the app returns
 * to AtyMain and, 200 ms later, GroupExitRunnable reloads the group. On failure it shows a retry
 * toast.
 */
package com.nd.hellotoy.fragment.album;

import com.cy.widgetlibrary.base.ActivityStackManager;
import com.cy.widgetlibrary.util.ToastUtils;
import com.nd.common.AppContextHolder;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.group.GroupManager;
import com.nd.toy.api.ApiCallback;

class GroupExitCallback extends ApiCallback<String>{
    final FragGroupSetting setting;

    GroupExitCallback(FragGroupSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onSuccess(String result) {
        GroupManager.getInstance().clearGroup();
        ActivityStackManager.getInstance().returnTo(AtyMain.class);
        AppContextHolder.postDelayed(new GroupExitRunnable(this), 200L);
    }

    @Override
    public void onFailure(int code) {
        ToastUtils.show("退群失败,请稍候重试");
    }
}
