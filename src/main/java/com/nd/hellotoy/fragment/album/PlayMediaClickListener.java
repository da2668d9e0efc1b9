/*
 * Starts playback of a search result on the user's toy. After the fast-click guard, it takes the
 * row index from the view tag and checks that a toy is bound. It then shows the loading state,
 * logs an event and sends the play request, with PlayResultCallback handling the reply.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.nd.hellotoy.EventTracker;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.util.ToastHelper;
import com.nd.hellotoy.utils.AppUtils;

class PlayMediaClickListener implements View.OnClickListener {

    final FragSearchMedia fragment;

    PlayMediaClickListener(FragSearchMedia fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.ClickGuard.isFastClick()) {
            int index = (Integer) v.getTag();
            MsgEntity.SearchMedia item = fragment.results.get(index);
            if (item != null) {
                long toyId = AppUtils.UserSession.getToyId();
                // A toy id of 0 means no toy is bound, so no request is sent.
                if (toyId == 0) {
                    ToastHelper.show("你没有玩具");
                    return;
                }
                fragment.showLoading("正在点播");
                EventTracker.onEvent(fragment.activity, "playAudio_id");
                ToyApi.toy.playMedia(AppUtils.UserSession.getToyId(), item.id, item.type, new PlayResultCallback(this, index));
            }
        }
    }
}
