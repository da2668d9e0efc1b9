/*
 * Location callback that copies the province, city, longitude and latitude of a location result
 * into fields of the child-info fragment.
 */
package com.nd.hellotoy.fragment.toy;

import com.baidu.location.BDLocation;
import com.nd.location.LocationService;

/**
 * 定位
 */
class ChildLocationListener extends LocationService.Callback {

    private final FragChildInfo info;

    ChildLocationListener(FragChildInfo info) {
        this.info = info;
    }

    /**
     * Bare coordinates are ignored; only the full location result updates the fragment.
     */
    @Override
    public void onLatLng(double latitude, double longitude) {
    }

    @Override
    public void onLocation(BDLocation location) {
        info.province = location.getProvince();
        info.city = location.getCity();
        info.longitude = location.getLongitude();
        info.latitude = location.getLatitude();
    }

}
