package com.nd.hellotoy.aty;

/**
 * Runs AtyMain.registerPush on the delayed main-thread post made at startup.
 */
class PushRegisterTask implements Runnable {
    final AtyMain main;

    PushRegisterTask(AtyMain main){
        this.main = main;
    }

    @Override
    public void run() {
        main.registerPush();
    }
}
