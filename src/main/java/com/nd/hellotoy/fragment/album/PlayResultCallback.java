/*
 * Handles the toy's reply to a search-result play request. It hides the loading state and sets
 * playingIndex so the adapter can redraw which row is playing.
 */
package com.nd.hellotoy.fragment.album;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.util.ToastHelper;

class PlayResultCallback extends ApiCallback<String> {

    final PlayMediaClickListener owner;
    final int position;
    PlayResultCallback(PlayMediaClickListener listener, int position) {
        this.owner = listener;
        this.position = position;
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(String result) {
        owner.fragment.hideLoading();
        ToastHelper.show("点播成功");
        owner.fragment.playingIndex = position;
        owner.fragment.adapter.notifyDataSetChanged();
    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(int code) {
        owner.fragment.hideLoading();
        // Codes 6001 and 2111 are reported as the device being offline. Any other code gets the
        // generic failure text.
        if(code ==6001 || code == 2111) {
            ToastHelper.show("设备离线，请手动唤醒!");
        }else{
            ToastHelper.show("点播失败");
        }
        // -1 clears the playing mark on every row.
        owner.fragment.playingIndex = -1;
        owner.fragment.adapter.notifyDataSetChanged();
    }
}
