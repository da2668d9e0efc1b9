/*
 * Click listener that forwards any click on its view to the child-info fragment's
 * validateAndSubmit, whichever view was clicked.
 */
package com.nd.hellotoy.fragment.toy;

import android.view.View;

/**
 * 提交点击
 */
class ChildInfoClickListener implements View.OnClickListener {

    private final FragChildInfo info;

    ChildInfoClickListener(FragChildInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        info.validateAndSubmit();
    }
}
