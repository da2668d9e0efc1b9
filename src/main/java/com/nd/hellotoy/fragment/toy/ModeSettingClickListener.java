package com.nd.hellotoy.fragment.toy;

import android.view.View;

/**
 * 模式设置按钮
 */
class ModeSettingClickListener implements View.OnClickListener {

    private final FragToyMode mode;

    ModeSettingClickListener(FragToyMode mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Opens the toy settings page from the mode screen.
        mode.startFragment(FragToySetting.class);
    }

}
