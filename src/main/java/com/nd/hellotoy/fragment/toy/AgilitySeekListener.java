/*
 * Maps the agility seek bar to three levels. While the bar moves, the label shows low, middle or
 * high. On release the bar snaps to 0, 50 or 100, and the level 1, 2 or 3 is stored in
 * savedAgility and sent through saveSetting.
 */
package com.nd.hellotoy.fragment.toy;

import android.widget.SeekBar;

class AgilitySeekListener implements SeekBar.OnSeekBarChangeListener {
    AgilitySeekListener(FragToyChangeSetting fragment) {
        this.fragment = fragment;
    }

    final FragToyChangeSetting fragment;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String textValue = null;
        // The label bands are 0 to 33, 34 to 66 and above 66. Only a negative progress would reach
        // the final else.
        int progressValue = seekBar.getProgress();

        if (progressValue >= 0 && progressValue <= 33) {
            textValue = "低";
        } else if (progressValue > 33 && progressValue <= 66) {
            textValue = "中";
        } else if (progressValue > 66) {
            textValue = "高";
        } else {
            textValue = "中";
        }

        this.fragment.agilityValue.setText(textValue);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // snap the bar to one of three levels
        if (progress >= 0 && progress <= 33) {
            // For example, a release at 40 falls in the middle band, stores 2 and moves the bar to
            // 50. Moving the bar also fires onProgressChanged, which relabels it.
            this.fragment.savedAgility = 1;
            seekBar.setProgress(0);

        } else if (progress > 33 && progress <= 66) {
            this.fragment.savedAgility = 2;
            seekBar.setProgress(50);
        } else {
            this.fragment.savedAgility = 3;
            seekBar.setProgress(100);
        }
        // The level is sent, not the raw progress, so the server only ever receives 1, 2 or 3.
        this.fragment.saveSetting(this.fragment.toyId, "agility", this.fragment.savedAgility);
    }
}
