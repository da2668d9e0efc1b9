/*
 * Shows a night-mode time range and its on/off state on the settings screen.
 */
package com.nd.hellotoy.fragment.toy;

class NightModeTimeRunnable implements Runnable {

    final String time;
    final String state;
    final FragToySetting setting;

    NightModeTimeRunnable(FragToySetting setting, String time, String state){
        this.setting = setting;
        this.time = time;
        this.state = state;
    }

    @Override
    public void run() {
        // The time arrives comma-separated and is shown with a dash, so 21:00,07:00 becomes
        // 21:00-07:00.
        String text = time.replace(',', '-');
        setting.nightModeTimeText.setText(text);
        setting.beginUpdating();
        // Only the exact string on checks the switch; null or any other state unchecks it.
        setting.nightModeCheck.setChecked("on".equals(state));
    }
}
