/*
 * Result callback for a volume change; both outcomes call hideLoading and show a toast.
 */
package com.nd.hellotoy.fragment.toy;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.toy.api.ApiCallback;

class MediaVolumeCallback extends ApiCallback<String> {

    private final FragToyModePlayMedia media;

    MediaVolumeCallback(FragToyModePlayMedia media) {
        this.media = media;
    }

    @Override
    public void onSuccess(String values) {
        media.hideLoading();
        PixelUtils.showToast("音量修改成功");
        // Success re-enables the volume seek bar read by MediaSeekListener.
        media.seekEnabled = true;
    }

    @Override
    public void onFailure(int code) {
        media.hideLoading();
        PixelUtils.showToast("音量修改失败");
        // On failure the seek bar is moved back to the stored volume, so it does not show a level
        // that failed to apply.
        media.applyProgress(media.volume);
    }

}
