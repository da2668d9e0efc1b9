/*
 * Click listener that stops the step-3 configuration by calling stopConfig on the fragment
 * whenever its view is clicked.
 */
package com.nd.hellotoy.fragment.toy;

import android.view.View;

class ConfigStep3ClickListener implements View.OnClickListener {

    private final FragToyConfigStep3 step;

    ConfigStep3ClickListener(FragToyConfigStep3 step) {
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        step.stopConfig();
    }
}
