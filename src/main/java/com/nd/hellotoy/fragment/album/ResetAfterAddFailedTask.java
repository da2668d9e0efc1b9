/*
 * Posted by ConfirmAddCallback after a failed album add; it closes the scan fragment's loading
 * dialog.
 */
package com.nd.hellotoy.fragment.album;

class ResetAfterAddFailedTask implements Runnable {

    final ConfirmAddCallback owner;

    ResetAfterAddFailedTask(ConfirmAddCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        owner.owner.fragment.loadingDialog.dismiss();
    }
}
