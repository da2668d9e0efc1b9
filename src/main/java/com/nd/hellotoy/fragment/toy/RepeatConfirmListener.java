/*
 * Confirms the repeat choice: saveSelection runs before goBack, so the selection is stored before
 * the screen closes.
 */
package com.nd.hellotoy.fragment.toy;

import android.view.View;

class RepeatConfirmListener implements View.OnClickListener {
    RepeatConfirmListener(FragToyAlarmRepeat repeat) {
        this.repeat = repeat;
    }

    final FragToyAlarmRepeat repeat;

    @Override
    public void onClick(View pV) {
        this.repeat.saveSelection();
        this.repeat.goBack();
    }
}
