/*
 * Click listener that treats any click on its view as a back press on the owning login fragment's
 * activity.
 */
package com.nd.hellotoy.fragment.login;

import android.view.View;

class BackClickListener implements View.OnClickListener{
    final FragLogin owner;

    BackClickListener(FragLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.onBackPressed();
    }
}
