/*
 * Reports the outcome of leaving a toy's group. Success removes the toy from the settings page,
 * posts a refresh event and goes back; failure only shows a toast.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.hellotoy.fragment.FragToy;
import com.nd.hellotoy.group.GroupManager;
import com.nd.toy.api.util.ToastHelper;

class UnbindResultListener implements GroupManager.GroupOperationListener {

    private final UnbindAction parent;

    UnbindResultListener(UnbindAction parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        //解绑成功
        ToastHelper.show("解绑成功");
        //刷新玩具列表
        parent.setting.removeToy(parent.toyId);
        // The refresh is posted after the toy is removed locally and before the page is left.
        FragToy.postRefresh(new FragToy.RefreshEvent());
        //回到上一页
        parent.setting.goBack();
    }

    @Override
    public void onFailure() {
        ToastHelper.show("解绑失败");
    }

}
