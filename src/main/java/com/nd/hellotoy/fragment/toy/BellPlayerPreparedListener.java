/*
 * Starts the bell audio as soon as the MediaPlayer reports that it is prepared.
 */
package com.nd.hellotoy.fragment.toy;

import android.media.MediaPlayer;

class BellPlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final FragToyAlarmBellCustom custom;

    BellPlayerPreparedListener(FragToyAlarmBellCustom custom){
        this.custom = custom;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
