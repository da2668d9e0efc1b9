/*
 * Result callback for switching the toy's mode from the talk page. On success it shows a toast
 * with the mode name and posts a status event on the default EventBus.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.hellotoy.fragment.FragToy;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.net.ApiRequest;
import com.nd.toy.api.util.ToastHelper;

import de.greenrobot.event.EventBus;

/**
 * 切换模式的回调
 */
class SwitchModeCallback extends ApiCallback<String> {

    private final FragToyModeTalk talk;
    private final int mode;
    private final String modeName;

    SwitchModeCallback(FragToyModeTalk talk, String modeName, int mode) {
        this.talk = talk;
        this.modeName = modeName;
        this.mode = mode;
    }

    @Override
    public void onSuccess(String results) {
        talk.hideLoading();
        ToastHelper.show("切换到" + modeName + "成功");
        // Mode 1 posts PLAY_MEDIA, and every other mode value posts PLAY_STORY.
        if (mode == 1) {
            EventBus.getDefault().post(new FragToy.StatusModeEvent(FragToy.StatusMode.PLAY_MEDIA));
        } else {
            EventBus.getDefault().post(new FragToy.StatusModeEvent(FragToy.StatusMode.PLAY_STORY));
        }
    }

    @Override
    public void onFailure(int code) {
        // A failure posts no status event.
        talk.hideLoading();
        ApiRequest.showErrorToast(code);
    }
}
