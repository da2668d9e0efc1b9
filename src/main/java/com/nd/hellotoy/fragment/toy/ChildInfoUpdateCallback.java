/*
 * Completes FragChildInfo's save of child details. Success may refresh the toy page, then shows a
 * toast, hides loading and schedules a delayed group reload. Failure hides loading and shows a
 * toast with the code.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.common.AppContextHolder;
import com.nd.hellotoy.fragment.FragToy;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.util.ToastHelper;

class ChildInfoUpdateCallback extends ApiCallback<MsgEntity.Toy> {

    final FragChildInfo info;

    ChildInfoUpdateCallback(FragChildInfo info){
        super();
        this.info = info;
    }

    @Override
    public void onSuccess(MsgEntity.Toy toy) {

        // While binding, the toy page is refreshed and the flag records that binding was handled.
        if (info.isBinding) {
            FragToy.postRefresh(new FragToy.RefreshEvent());
            info.bindingHandled = true;
        }

        ToastHelper.show("信息更新成功");
        info.hideLoading();

        // The info reloads 200 ms later rather than right away.
        AppContextHolder.postDelayed(new DelayedGroupRefreshRunnable(this), 200L);
    }

    @Override
    public void onFailure(int code) {
        // Loading is hidden here as on success, so the page does not stay in its loading state
        // after either reply.
        info.hideLoading();
        // The raw code is appended; for example, code 500 ends the message with ",code=500".
        ToastHelper.show("信息更新失败,code=" + code);
    }
}
