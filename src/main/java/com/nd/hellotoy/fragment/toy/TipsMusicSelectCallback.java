/*
 * Marks the toy's current theme: a returned theme's id becomes currentThemeId and the list
 * redraws, while a null result or a failure leaves the selection as it was.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

class TipsMusicSelectCallback extends ApiCallback<MsgEntity.Theme> {

    final FragToyTipsMusic music;

    TipsMusicSelectCallback(FragToyTipsMusic music){
        super();
        this.music = music;
    }

    @Override
    public void onSuccess(MsgEntity.Theme data) {
        if (data != null) {
            music.currentThemeId = data.id;
            music.themeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int code) {

    }
}
