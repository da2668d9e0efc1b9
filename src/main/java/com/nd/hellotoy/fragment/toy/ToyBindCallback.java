/*
 * Result callback for the bind request in configuration step 3. A bound toy becomes the current
 * toy, configuration stops, and the child-info page opens with arguments from
 * createArguments(true).
 */
package com.nd.hellotoy.fragment.toy;

import android.os.Bundle;

import com.nd.hellotoy.utils.AppUtils;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

/**
 * 绑定请求结果回调
 */
class ToyBindCallback extends ApiCallback<MsgEntity.Toy> {

    private final FragToyConfigStep3 step;

    ToyBindCallback(FragToyConfigStep3 step) {
        this.step = step;
    }

    @Override
    public void onSuccess(MsgEntity.Toy results) {

        // A null result or toy id 0 returns without stopping the configuration or changing the
        // current toy.
        if (results == null || results.toyId == 0) //绑定失败
            return;

        AppUtils.UserSession.setCurrentToyId(results.toyId);
        // Configuration is stopped before the child-info page is started.
        step.stopConfig();
        Bundle args = FragChildInfo.createArguments(true);
        step.startFragment(FragChildInfo.class, args);

    }

    @Override
    public void onFailure(int code) {
        step.stopConfig();
    }

}
