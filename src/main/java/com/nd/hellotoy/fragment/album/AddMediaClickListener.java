/*
 * Turns a tap on a search row's add control into a collect request for that result. Taps that come
 * too fast after the last one are ignored.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

import com.nd.hellotoy.utils.AppUtils;
import com.nd.toy.api.MsgEntity;

class AddMediaClickListener implements View.OnClickListener{

    final FragSearchMedia fragment;

    AddMediaClickListener(FragSearchMedia fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(!AppUtils.ClickGuard.isFastClick()) {
            // The view tag must hold the row's Integer index into results.
            int index = (Integer) v.getTag();
            MsgEntity.SearchMedia item = fragment.results.get(index);
            MsgEntity.MediaItem mediaItem = new MsgEntity.MediaItem(item);
            fragment.collectMedia(mediaItem);
        }
    }
}
