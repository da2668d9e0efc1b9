/*
 * Click handler that reloads the group information on the QR group info screen.
 */
package com.nd.hellotoy.fragment.toy;

import android.view.View;

class QrShowClickListener implements View.OnClickListener {

    final FragQrShowGroupInfo info;

    QrShowClickListener(FragQrShowGroupInfo info){
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        info.loadGroup();
    }
}
