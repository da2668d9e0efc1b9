/*
 * Result callback for a media playback command. Type 0 is play or pause, with paused telling which
 * was asked for, and any other type is a track switch.
 */
package com.nd.hellotoy.fragment.toy;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.request.toy.ToyPlayControl;

class PlayPauseCallback extends ApiCallback<ToyPlayControl.PlayResult> {

    private final FragToyModePlayMedia media;
    private final boolean paused;
    private final int type;

    PlayPauseCallback(FragToyModePlayMedia media, int type, boolean paused) {
        this.media = media;
        this.type = type;
        this.paused = paused;
    }

    @Override
    public void onSuccess(ToyPlayControl.PlayResult value) {
        media.hideLoading();
        if (type == 0) {
            // Play state changes only when a type 0 command succeeds; a successful pause applies
            // false and a successful play applies true.
            media.applyPlayState(!paused);
            if (paused) {
                PixelUtils.showToast("暂停成功");
            } else {
                PixelUtils.showToast("播放成功");
            }
        } else {
            PixelUtils.showToast("切换成功");
        }
    }

    @Override
    public void onFailure(int code) {
        // A failure changes no play state; it only calls hideLoading and shows a toast matching
        // the command.
        media.hideLoading();
        if (type == 0) {
            if (paused) {
                PixelUtils.showToast("暂停失败");
            } else {
                PixelUtils.showToast("播放失败");
            }
        } else {
            PixelUtils.showToast("切换失败");
        }
    }
}
