/*
 * Finishes a mode switch started from FragToySwitchMode. Success shows a toast with the chosen
 * name and calls finishSwitch. Failure shows the server's error toast and clears the adapter's
 * selection, so no mode appears chosen.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.net.ApiRequest;
import com.nd.toy.api.util.ToastHelper;

class SwitchModeSelectCallback extends ApiCallback<String> {

    final FragToySwitchMode mode;
    /**
     * Used only to build the success toast, e.g. "切换到" followed by this name.
     */
    final String modeName;

    SwitchModeSelectCallback(FragToySwitchMode mode, String modeName){
        super();
        this.mode = mode;
        this.modeName = modeName;
    }

    @Override
    public void onSuccess(String message) {
        // Loading is hidden on both paths before any toast.
        mode.hideLoading();
        ToastHelper.show("切换到" + modeName + "成功");
        mode.finishSwitch();
    }

    @Override
    public void onFailure(int code) {
        mode.hideLoading();
        ApiRequest.showErrorToast(code);
        // A failed switch clears the selection by setting the checked index to -1.
        mode.adapter.setSelectedPosition(-1);
    }
}
