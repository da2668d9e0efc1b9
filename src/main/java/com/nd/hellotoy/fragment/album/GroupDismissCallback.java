/*
 * Handles the reply to dismissing a group. On success it clears the session's group detail,
 * returns to AtyMain and, 200 ms later, has GroupDismissRunnable reload the group. On failure it
 * shows a retry toast.
 */
package com.nd.hellotoy.fragment.album;

import com.cy.widgetlibrary.base.ActivityStackManager;
import com.cy.widgetlibrary.util.ToastUtils;
import com.nd.common.AppContextHolder;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ApiCallback;

class GroupDismissCallback extends ApiCallback<String>{
    final FragGroupSetting setting;

    GroupDismissCallback(FragGroupSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onSuccess(String result) {
        UserSession.setGroupDetail(null);
        ActivityStackManager.getInstance().returnTo(AtyMain.class);
        AppContextHolder.postDelayed(new GroupDismissRunnable(this), 200L);
    }

    @Override
    public void onFailure(int code) {
        ToastUtils.show("解散群失败,请稍候重试");
    }
}
