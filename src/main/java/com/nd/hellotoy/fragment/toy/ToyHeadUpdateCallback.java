/*
 * Reports the outcome of saving a new toy head image URL: success toasts and updates the shown
 * icon, while failure only toasts.
 */
package com.nd.hellotoy.fragment.toy;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.hellotoy.view.content.ToyHeadImageView;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

class ToyHeadUpdateCallback extends ApiCallback<MsgEntity.Toy> {

    final String headUrl;
    final ToyImageUploadCallback parent;

    ToyHeadUpdateCallback(ToyImageUploadCallback parent, String headUrl){
        super();
        this.parent = parent;
        this.headUrl = headUrl;
    }

    @Override
    public void onSuccess(MsgEntity.Toy toy) {
        PixelUtils.showToast("头像更新成功");
        // headUrl is the full URL that ToyImageUploadCallback also sent in updateInfo, so the icon
        // shows the same address that was saved.
        ToyHeadImageView.updateIcon(headUrl);
    }

    @Override
    public void onFailure(int code) {
        PixelUtils.showToast("头像更新失败");
    }
}
