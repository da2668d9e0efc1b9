/*
 * Click listener that returns from FragChildInfo to the previous screen through goBack.
 */
package com.nd.hellotoy.fragment.toy;

import android.view.View;

class InfoClickListener implements View.OnClickListener {
    InfoClickListener(FragChildInfo info) {
        this.info = info;
    }

    final FragChildInfo info;

    @Override
    public void onClick(View pV) {
        info.goBack();
    }
}
