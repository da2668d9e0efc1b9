/*
 * On a MediaPlayer error, resets the screen's player, tells the user playback failed and stops
 * playback.
 */
package com.nd.hellotoy.fragment.toy;

import android.media.MediaPlayer;

import com.nd.toy.api.util.ToastHelper;

class BellPlayerErrorListener implements MediaPlayer.OnErrorListener {

    final FragToyAlarmBellCustom custom;

    BellPlayerErrorListener(FragToyAlarmBellCustom custom){
        this.custom = custom;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        //音频文件播放异常
        custom.player.reset();
        ToastHelper.show("播放文件出错，请重试");
        custom.stopPlayback();
        // Returning false means the error is not handled here, so MediaPlayer also calls its
        // completion listener, which calls stopPlayback again.
        return false;
    }
}
