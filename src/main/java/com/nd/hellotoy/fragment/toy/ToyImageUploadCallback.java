package com.nd.hellotoy.fragment.toy;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.hellotoy.utils.AppUtils.ImageUploader;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ApiConfig;
import com.nd.toy.api.ToyApi;

class ToyImageUploadCallback implements ImageUploader.Callback {

    final FragToySetting setting;

    ToyImageUploadCallback(FragToySetting setting){
        this.setting = setting;
    }

    @Override
    public void onUploaded(String headUrl) {
        // The uploader's path is appended to ApiConfig.FILE_BASE_URL, so the full URL is what gets saved
        // as the head.
        String url = ApiConfig.FILE_BASE_URL + headUrl;
        // The same URL goes to the update callback so the head view changes only once the server
        // accepts it.
        ToyApi.toy.updateInfo(UserSession.getToyId(), "", url, new ToyHeadUpdateCallback(this, url));
    }

    @Override
    public void onFailed() {
        PixelUtils.showToast("上传图片失败");
    }
}
