package com.nd.hellotoy.fragment.album;

/**
 * Dismisses the loading dialog 200 ms after a successful add.
 */
class ResetAddButtonTask implements Runnable{

    final AddToListCallback owner;

    ResetAddButtonTask(AddToListCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        owner.fragment.loadingDialog.dismiss();
    }
}
