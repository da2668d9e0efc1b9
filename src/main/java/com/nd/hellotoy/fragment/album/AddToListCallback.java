package com.nd.hellotoy.fragment.album;

import com.nd.common.AppContextHolder;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

class AddToListCallback extends ApiCallback<String> {

    final FragUserAlreadUploadMedia media;
    final MsgEntity.SearchMedia item;

    AddToListCallback(FragUserAlreadUploadMedia media, MsgEntity.SearchMedia item) {
        this.media = media;
        this.item = item;
    }

    @Override
    public void onSuccess(String result) {
        // The success text stays up for 200 ms before ResetAddButtonTask dismisses the dialog.
        media.loadingDialog.getMessageView().setText("添加成功");
        AppContextHolder.postDelayed(new ResetAddButtonTask(this), 200);
        // Only a successful add records item.id in selectedIds.
        media.selectedIds.add(item.id);
        media.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code) {
        media.loadingDialog.getMessageView().setText("添加失败");
        // The failure text stays up for 100 ms before the dialog is dismissed.
        AppContextHolder.postDelayed(new ResetAddFailedTask(this), 100);
    }
}
