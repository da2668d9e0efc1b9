/*
 * Ends the custom screen's bell playback once the MediaPlayer reaches the end of the audio.
 */
package com.nd.hellotoy.fragment.toy;

import android.media.MediaPlayer;

class BellPlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final FragToyAlarmBellCustom custom;

    BellPlayerCompletionListener(FragToyAlarmBellCustom custom){
        this.custom = custom;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        custom.stopPlayback();
    }
}
