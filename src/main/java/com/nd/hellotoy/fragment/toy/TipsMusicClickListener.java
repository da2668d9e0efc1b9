/*
 * Plays the preview audio of a theme when its row is tapped.
 */
package com.nd.hellotoy.fragment.toy;

import android.view.View;
import android.webkit.URLUtil;

import com.nd.hellotoy.bs.process.AudioPlayer;
import com.nd.hellotoy.utils.AppUtils.ClickGuard;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.util.ToastHelper;

class TipsMusicClickListener implements View.OnClickListener {

    final FragToyTipsMusic music;

    TipsMusicClickListener(FragToyTipsMusic music){
        this.music = music;
    }

    @Override
    public void onClick(View v) {

        // Rapid repeat taps are dropped by ClickGuard before any lookup.
        if (ClickGuard.isFastClick()) {
            return;
        }

        // The view tag must hold the Integer row index used on themeList; a missing tag or an
        // out-of-range index throws.
        int pos = (int) v.getTag();
        MsgEntity.Theme theme = music.themeList.get(pos);

        if (theme != null) {

            if (!URLUtil.isValidUrl(theme.url)) {
                ToastHelper.show("无效url,url=" + theme.url);
                return;
            }

            // Earlier audio is released first so only the new URL plays; an invalid URL returns
            // before this and leaves current playback alone.
            AudioPlayer.release();
            AudioPlayer.playUrl(theme.url, null);
        }
    }
}
