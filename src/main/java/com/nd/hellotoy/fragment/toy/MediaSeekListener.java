/*
 * Seek bar listener for media volume. When the user releases the thumb, the bar's progress is sent
 * as the new volume, but only while the fragment's seekEnabled flag is set.
 */
package com.nd.hellotoy.fragment.toy;

import android.widget.SeekBar;

/**
 * 媒体音量
 */
class MediaSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final FragToyModePlayMedia media;

    MediaSeekListener(FragToyModePlayMedia media) {
        this.media = media;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // While seekEnabled is false the release is ignored; MediaVolumeCallback sets the flag
        // back to true after a successful change.
        if (!media.seekEnabled) {
            media.seekEnabled = false;
            return;
        }
        media.setVolume(seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }
}
