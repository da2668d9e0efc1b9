/*
 * Handles the reply to a quit-group request. Success notifies GroupManager, finishes every
 * activity except AtyMain, and clears the mail cache 200 ms later. Failure shows a retry toast.
 */
package com.nd.hellotoy.fragment.toy;

import com.cy.widgetlibrary.base.ActivityStackManager;
import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.common.AppContextHolder;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.group.GroupManager;
import com.nd.toy.api.ApiCallback;

class QuitGroupCallback extends ApiCallback<String> {
    final FragToyBind fragment;

    QuitGroupCallback(FragToyBind fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        GroupManager.getInstance().notifyQuitGroup();
        ActivityStackManager.getInstance().finishAllExcept(AtyMain.class);
        // DelayedExitTask clears the cache only after the activities have been told to finish.
        AppContextHolder.postDelayed(new DelayedExitTask(this), 200L);
    }

    @Override
    public void onFailure(int pErrcode) {
        PixelUtils.showToast("退群失败,请稍候重试");
    }
}
