/*
 * Posted by AddToListCallback after a failed add; it closes the fragment's loading dialog.
 */
package com.nd.hellotoy.fragment.album;

class ResetAddFailedTask implements Runnable {

    final AddToListCallback owner;

    ResetAddFailedTask(AddToListCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        owner.fragment.loadingDialog.dismiss();
    }
}
