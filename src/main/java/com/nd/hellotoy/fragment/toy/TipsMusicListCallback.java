/*
 * Replaces the theme list with the server's themes, redraws it, then calls queryTheme with the toy
 * id to find the current theme.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.util.ToastHelper;

import java.util.ArrayList;

class TipsMusicListCallback extends ApiCallback<ArrayList<MsgEntity.Theme>> {

    final FragToyTipsMusic music;

    TipsMusicListCallback(FragToyTipsMusic music){
        super();
        this.music = music;
    }

    @Override
    public void onSuccess(ArrayList<MsgEntity.Theme> themes) {
        // A null or empty result keeps the existing list and skips the theme query.
        if (themes == null || themes.size() == 0) {
            return;
        }

        music.themeList.clear();
        music.themeList.addAll(themes);
        music.themeAdapter.notifyDataSetChanged();

        music.queryTheme(music.toyId);
    }

    @Override
    public void onFailure(int code) {
        ToastHelper.show("网络不给力");
    }
}
