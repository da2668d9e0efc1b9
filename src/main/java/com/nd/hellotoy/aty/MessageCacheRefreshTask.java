/*
 * Holds its AtyMain so that a posted Runnable can reach the package-visible refresh method. It
 * keeps no other state.
 */
package com.nd.hellotoy.aty;

/**
 * Runs AtyMain.refreshMessageCache on the delayed main-thread post made at startup.
 */
class MessageCacheRefreshTask implements Runnable {
    final AtyMain main;

    MessageCacheRefreshTask(AtyMain main){
        this.main = main;
    }

    @Override
    public void run() {
        main.refreshMessageCache();
    }
}
