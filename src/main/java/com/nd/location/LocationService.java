/*
 * Gets one position for a single registered callback and reports it twice: first the raw latitude
 * and longitude as soon as a fix is known, then a BDLocation with province, city and address added
 * by the platform Geocoder. start picks the first enabled provider, network before GPS. It uses
 * that provider's last known fix, or asks it for a single update on the main looper; either path
 * ends in onFix. onFix runs an AddressLookup on a background thread, whose result is posted back
 * through handler as a Deliver, so onLocation always runs on the main thread.
 */
package com.nd.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.nd.common.AppContextHolder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * One location fix from the phone's location providers, with the province, city and address looked
 * up for it; the callback gets the coordinates first, then the full BDLocation on the main thread.
 */
public class LocationService {

    /**
     * The only instance. callback is one shared field, so a second setCallback replaces the first
     * caller for every later fix.
     */
    private static final LocationService instance = new LocationService();

    /**
     * Bound to the main looper so Deliver runs there, whatever thread the lookup used.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;

    public static LocationService getInstance() {
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Asks for one fix; does nothing without the location permission or a provider. */
    public void start() {
        Context context = AppContextHolder.getContext();
        // Returns only when both permissions are denied; either one alone is enough to go on.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Network is tried before GPS, and the return below stops the loop at the first enabled
        // provider, so GPS is asked only when network is off. With both off, no callback ever
        // hears anything.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                Location last = manager.getLastKnownLocation(provider);
                // A cached fix answers at once, on the thread that called start, instead of
                // waiting for a new one.
                if (last != null) {
                    onFix(last);
                } else {
                    manager.requestSingleUpdate(provider, new FixListener(this), Looper.getMainLooper());
                }
                return;
            }
        }
    }

    /**
     * Reached from start directly or from FixListener on the main looper; both answers of a fix
     * start here.
     */
    void onFix(Location location) {
        // Read once so both answers of this fix go to the same callback even if setCallback runs
        // meanwhile. With no callback the fix is dropped and no lookup thread starts.
        final Callback target = callback;
        if (target == null) {
            return;
        }
        target.onLatLng(location.getLatitude(), location.getLongitude());
        // The Geocoder lookup can block, so it runs on a fresh thread rather than on the caller's.
        new Thread(new AddressLookup(this, target, location)).start();
    }

    /** Receives the location as coordinates and then as a located address. */
    public abstract static class Callback {
        public abstract void onLatLng(double lat, double lng);

        public abstract void onLocation(BDLocation location);
    }

    static class FixListener implements LocationListener {
        final LocationService owner;

        FixListener(LocationService owner) {
            this.owner = owner;
        }

        @Override
        public void onLocationChanged(Location location) {
            // Runs on the main looper that requestSingleUpdate was given.
            owner.onFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    static class AddressLookup implements Runnable {
        final LocationService owner;
        final Callback callback;
        final Location location;

        AddressLookup(LocationService owner, Callback callback, Location location) {
            this.owner = owner;
            this.callback = callback;
            this.location = location;
        }

        @Override
        public void run() {
            // The coordinates are set first so the result still carries them when no address is
            // found.
            final BDLocation result = new BDLocation();
            result.setLatitude(location.getLatitude());
            result.setLongitude(location.getLongitude());
            if (Geocoder.isPresent()) {
                try {
                    // Asks for at most one address, with names in the Chinese locale; only the
                    // first entry is used.
                    List<Address> addresses = new Geocoder(AppContextHolder.getContext(), Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        result.setProvince(address.getAdminArea());
                        result.setCity(address.getLocality());
                        result.setAddrStr(address.getAddressLine(0));
                    }
                } catch (IOException e) {
                    // no address: only the coordinates go out
                }
            }
            // Posted even after a failed lookup, so every onLatLng of a fix is followed by an
            // onLocation.
            owner.handler.post(new Deliver(callback, result));
        }
    }

    static class Deliver implements Runnable {
        final Callback callback;
        final BDLocation location;

        Deliver(Callback callback, BDLocation location) {
            this.callback = callback;
            this.location = location;
        }

        @Override
        public void run() {
            callback.onLocation(location);
        }
    }
}
