/*
 * Appends the fetched uploaded media to the fragment's mediaList and redraws the rows. A failure
 * is ignored.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

/**
 * 已经上传的媒体资源加载结果回调
 */
class AlreadyUploadedLoadCallback extends ApiCallback<ArrayList<MsgEntity.SearchMedia>> {

    final FragUserAlreadUploadMedia fragment;

    AlreadyUploadedLoadCallback(FragUserAlreadUploadMedia fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ArrayList<MsgEntity.SearchMedia> result) {
        if (result != null && result.size() != 0) {
            // Items are added after what the list already holds. A null or empty reply leaves the
            // list unchanged.
            fragment.mediaList.addAll(result);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int code) {

    }
}
