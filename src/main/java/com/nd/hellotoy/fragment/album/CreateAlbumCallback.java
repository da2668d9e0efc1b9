/*
 * Builds the local record for a newly created album. On success it closes the dialog and appends
 * an album with the server's returned id, the typed name, the list's type, an empty cover, zero
 * items and editable set to 1, then redraws. On failure it closes the dialog and shows a toast.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.util.ToastHelper;

class CreateAlbumCallback extends ApiCallback<Long> {

    final FragUserDefineAlbumList list;
    final String albumName;

    CreateAlbumCallback(FragUserDefineAlbumList list, String name) {
        this.list = list;
        this.albumName = name;
    }

    @Override
    public void onSuccess(Long result) {
        list.loadingDialog.dismiss();
        MsgEntity.AlbumItem album = new MsgEntity.AlbumItem();
        album.id = result;
        album.editable = 1;
        album.type = list.albumType;
        album.cover = "";
        album.name = albumName;
        album.count = 0;
        list.albums.add(album);
        list.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code) {
        list.loadingDialog.dismiss();
        ToastHelper.show("创建专辑失败");
    }
}
