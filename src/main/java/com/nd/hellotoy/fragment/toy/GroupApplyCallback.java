/*
 * Handles a group join application result: success toasts and reloads the group info 200 ms later
 * through ApplyRefreshRunnable, while failure shows the API's standard error toast for the code.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.common.AppContextHolder;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.net.ApiRequest;
import com.nd.toy.api.util.ToastHelper;

class GroupApplyCallback extends ApiCallback<String> {

    final FragQrShowGroupInfo info;

    GroupApplyCallback(FragQrShowGroupInfo info){
        super();
        this.info = info;
    }

    @Override
    public void onSuccess(String message) {
        ToastHelper.show("申请已提交");
        AppContextHolder.postDelayed(new ApplyRefreshRunnable(this), 200L);
    }

    @Override
    public void onFailure(int code) {
        ApiRequest.showErrorToast(code);
    }
}
