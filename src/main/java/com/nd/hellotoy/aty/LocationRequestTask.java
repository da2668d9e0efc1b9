/*
 * Delayed task from AtyMain that installs a LocationCallback on the shared LocationService and
 * then starts the service.
 */
package com.nd.hellotoy.aty;

import com.nd.location.LocationService;

class LocationRequestTask implements Runnable {

    final AtyMain main;

    LocationRequestTask(AtyMain main){
        this.main = main;
    }

    @Override
    public void run() {
        // The callback is set before start so results have a receiver.
        LocationService.getInstance().setCallback(new LocationCallback(this));

        LocationService.getInstance().start();
    }
}
