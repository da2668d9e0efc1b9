/*
 * Sends a back tap to FragMassageList.goBack and does nothing else.
 */
package com.nd.hellotoy.fragment.album;

import android.view.View;

class MassageBackClickListener implements View.OnClickListener {
    final FragMassageList massageList;


    MassageBackClickListener(FragMassageList massageList) {
        this.massageList = massageList;
    }

    @Override
    public void onClick(View view) {
        massageList.goBack();
    }
}
