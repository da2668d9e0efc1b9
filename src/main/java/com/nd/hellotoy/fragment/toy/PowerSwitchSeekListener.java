/*
 * Seek bar listener that uses the bar as a two-position switch for the power key's function and
 * saves the choice for the toy.
 */
package com.nd.hellotoy.fragment.toy;

import android.widget.SeekBar;

/**
 * 电源键功能滑块
 */
class PowerSwitchSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final FragToyChangeSetting setting;

    PowerSwitchSeekListener(FragToyChangeSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release the thumb snaps to an end: 0 to 50 becomes 0 and saves 0, and 51 to 100
        // becomes 100 and saves 1. For example, 60 snaps to 100.
        if (seekBar.getProgress() <= 50) {
            setting.savedPowerKey = 0;
            seekBar.setProgress(0);

        } else {
            setting.savedPowerKey = 1;
            seekBar.setProgress(100);
        }
        setting.saveSetting(setting.toyId, "powerkey", setting.savedPowerKey);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While dragging, the label follows the same split at 50, so it matches where the thumb
        // will snap.
        String powerText = seekBar.getProgress() <= 50 ? "音量控制" : "模式切换";
        setting.powerValue.setText(powerText);
    }
}
