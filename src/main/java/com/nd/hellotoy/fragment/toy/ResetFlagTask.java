/*
 * Runnable that, when run, sets the settings page's updating field back to false.
 */
package com.nd.hellotoy.fragment.toy;

class ResetFlagTask implements Runnable {

    private final FragToySetting setting;

    ResetFlagTask(FragToySetting setting) {
        this.setting = setting;
    }

    @Override
    public void run() {
        setting.updating = false;
    }

}
