package com.nd.hellotoy.aty;

import android.view.View;

import com.nd.hellotoy.fragment.FragMore;

/**
 * Shows the new-version dot on the main screen when FragMore reports an update, and hides it
 * otherwise.
 */
class NewVersionHintListener implements FragMore.OnUnreadChangedListener {
    final AtyMain main;
    NewVersionHintListener(AtyMain main){
        this.main = main;
    }
    @Override
    public void onUnreadChanged(boolean hasNewVersion) {
        main.newVersionHint.setVisibility(hasNewVersion ? View.VISIBLE : View.GONE);
    }
}
