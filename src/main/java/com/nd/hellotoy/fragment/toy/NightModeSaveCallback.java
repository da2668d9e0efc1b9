/*
 * Result callback for saving the night-mode period; on success it hands the saved time string back
 * to the caller and leaves the page.
 */
package com.nd.hellotoy.fragment.toy;

import android.content.Intent;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.util.ToastHelper;

class NightModeSaveCallback extends ApiCallback<String> {

    private final String time;

    private final FragToyNightMode mode;

    NightModeSaveCallback(FragToyNightMode mode, String time) {
        this.mode = mode;
        this.time = time;
    }

    @Override
    public void onSuccess(String results) {
        mode.hideLoading();
        Intent intent = new Intent();
        intent.putExtra("night_mode_time", time);
        // The time is returned under the extra key night_mode_time with result code 125.
        mode.setResult(125, intent);
        ToastHelper.show("修改成功");
        mode.goBack();
    }

    @Override
    public void onFailure(int code) {
        // A failure only calls hideLoading; it shows no toast and the page stays open.
        mode.hideLoading();
    }
}
