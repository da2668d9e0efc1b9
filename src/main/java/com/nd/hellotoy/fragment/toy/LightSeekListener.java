/*
 * Maps the light seek bar to four levels. While the bar moves, the label shows off, dim, soft or
 * bright. On release the level 1 to 4 is saved through saveSetting and a light_change event is
 * logged. Unlike agility, the bar is not snapped.
 */
package com.nd.hellotoy.fragment.toy;

import android.widget.SeekBar;

import com.nd.hellotoy.EventTracker;

class LightSeekListener implements SeekBar.OnSeekBarChangeListener {
    LightSeekListener(FragToyChangeSetting fragment) {
        super();
        this.fragment = fragment;
    }

    final FragToyChangeSetting fragment;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String text = null;

        int progressValue = seekBar.getProgress();
        // Only exactly 0 means off; 1 to 32 is dim, 33 to 66 soft and above 66 bright.
        if (progressValue == 0) {
            text = "关";
        } else if (progressValue > 0 && progressValue < 33) {
            text = "暗";
        } else if (progressValue >= 33 && progressValue <= 66) {
            text = "柔和";
        } else if (progressValue > 66) {
            text = "亮";
        } else {
            text = "柔和";
        }

        this.fragment.lightValue.setText(text);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The bands match the label: for example, progress 20 stores 2 and progress 70 stores 4.
        // The raw progress is never sent.
        int index = seekBar.getProgress();
        if (index == 0) {
            this.fragment.savedLight = 1;
        } else if (index > 0 && index < 33) {
            this.fragment.savedLight = 2;
        } else if (index >= 33 && index <= 66) {
            this.fragment.savedLight = 3;
        } else {
            this.fragment.savedLight = 4;
        }

        EventTracker.onEvent(this.fragment.activity, "light_change");
        this.fragment.saveSetting(this.fragment.toyId, "light", this.fragment.savedLight);
    }
}
