/*
 * Shows the volume seek bar's progress as a percentage while it moves. On release it logs
 * voice_change and saves the raw progress as the volume.
 */
package com.nd.hellotoy.fragment.toy;

import android.widget.SeekBar;

import com.nd.hellotoy.EventTracker;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    VolumeSeekListener(FragToyChangeSetting fragment) {
        this.fragment = fragment;
    }

    final FragToyChangeSetting fragment;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.fragment.volumeValue.setText(progress + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        EventTracker.onEvent(this.fragment.activity, "voice_change");
        // Unlike light and agility, no level mapping is applied: a progress of 45 is sent as 45.
        this.fragment.saveSetting(this.fragment.toyId, "volume", seekBar.getProgress());
    }
}
