/*
 * Handles FragToyList's quit-group reply. On success it notifies GroupManager, closes every
 * activity except AtyMain and posts QuitGroupDelayTask, which is given this callback, to run 200
 * ms later. A failure only shows a toast asking to retry later, and no screens are closed.
 */
package com.nd.hellotoy.fragment.toy;

import com.cy.widgetlibrary.base.ActivityStackManager;
import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.common.AppContextHolder;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.group.GroupManager;
import com.nd.toy.api.ApiCallback;

/**
 * 退群回调
 */
class ToyListQuitGroupCallback extends ApiCallback<String> {

    private final FragToyList list;

    ToyListQuitGroupCallback(FragToyList list) {
        this.list = list;
    }

    @Override
    public void onSuccess(String results) {

        GroupManager.getInstance().notifyQuitGroup();
        // Keep only the main screen, and clear the mail cache 200 ms later rather than here, after
        // the other screens are told to finish.
        ActivityStackManager.getInstance().finishAllExcept(AtyMain.class);
        AppContextHolder.postDelayed(new QuitGroupDelayTask(this), 200);
    }

    @Override
    public void onFailure(int code) {
        PixelUtils.showToast("退群失败,请稍候重试");
    }
}
