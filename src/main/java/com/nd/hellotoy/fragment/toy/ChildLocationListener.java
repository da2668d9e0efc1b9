package com.nd.hellotoy.fragment.toy;

import com.baidu.location.BDLocation;
import com.nd.map.location.LocationCallback;

/**
 * 定位
 */
class ChildLocationListener extends LocationCallback {

    private final FragChildInfo info;

    ChildLocationListener(FragChildInfo info) {
        this.info = info;
    }

    @Override
    public void onLocationChanged(double latitude, double longitude) {
    }

    /**
     * Only the location fields of the fragment are filled; nothing is sent or refreshed here.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        info.province = location.getCity();
        info.city = location.getAddrStr();
        info.longitude = location.getLongitude();
        info.latitude = location.getLatitude();
    }

}
