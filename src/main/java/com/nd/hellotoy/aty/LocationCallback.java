/*
 * Location callback that uploads each reported fix to the server through LocationApi, with an
 * empty HTTP callback so the result is ignored. The fix includes latitude, longitude, address text
 * and city. The plain latitude/longitude callback does nothing.
 */
package com.nd.hellotoy.aty;

import cn.nd.httpcloud.async.abs.HttpCallback;

import com.baidu.location.BDLocation;
import com.nd.location.LocationService;
import com.nd.toy.api.service.location.LocationApi;

class LocationCallback extends LocationService.Callback {

    final LocationRequestTask task;

    LocationCallback(LocationRequestTask task){
        this.task = task;
    }

    @Override
    public void onLatLng(double lat, double lng) {
    }

    @Override
    public void onLocation(BDLocation location) {
        String city = location.getCity();
        String detailLoc = location.getAddrStr();
        double curLong = location.getLongitude();
        double curLat = location.getLatitude();

        // Params takes latitude before longitude, the reverse of the order the getters are read
        // above.
        LocationApi.Params param = new LocationApi.Params(curLat, curLong, detailLoc, city);
        LocationApi.upload(param, new HttpCallback.Empty());
    }
}
