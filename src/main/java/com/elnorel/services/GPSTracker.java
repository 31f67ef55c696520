/*
 * Gets a single device position when constructed and keeps it for later reads. The tracker
 * registers itself for updates on the network provider if that provider is enabled, and takes that
 * provider's last known fix. It turns to the GPS provider only when no fix was found that way. The
 * LocationManager is fetched lazily by isGPSEnabled and isNetworkEnabled, so getLocation relies on
 * them running before it touches the manager. getMyCoordinates converts the stored fix to a
 * LatLng, and stopUsingGPS removes the registrations that getLocation made.
 */
package com.elnorel.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.maps.model.LatLng;
import com.elnorel.utils.Tools;

public class GPSTracker extends Service implements LocationListener{

    private final String TAG = "GPSTracker";
    /**
     * The system service lookups go through this Context, not through the tracker's own Service
     * context.
     */
    private final Context mContext;

    private Tools tools;

    /**
     * Assigned only inside getLocation, from a provider's last known fix. It stays null when
     * neither provider had one.
     */
    private Location location = null; // location

    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 5;

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1800;

    // Declaring a Location Manager
    protected LocationManager locationManager;


    public GPSTracker(Context context, Tools tools) {
        this.mContext = context;
        this.tools = tools;
        // The lookup runs once, here. Every later getMyCoordinates call reads the fix found at
        // this point.
        getLocation();
    }

    public boolean isGPSEnabled(){
        if (locationManager == null)
            locationManager = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);

        // The manager is created on first use, so this works whichever provider check runs first.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private boolean isNetworkEnabled () {
        if (locationManager == null) {
            locationManager = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);
        }
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private Location getLocation() {
        try {

            if (isNetworkEnabled()) {
                // Registers this object as a listener, with a minimum gap of 1800 ms and 5 m
                // between updates.
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_BW_UPDATES,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES,
                        this);

                tools.Log("D", TAG, "getLocation()", "Network Enabled");
                if (locationManager != null) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }

            // if GPS Enabled get lat/long using GPS Services
            if (isGPSEnabled()) {
                // GPS is used only as a fallback. For example, if the network provider is enabled
                // and returns a last fix, GPS is never registered.
                if (location == null) {
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES,
                            this);

                    tools.Log("D", TAG, "getLocation()", "GPS Enabled");
                    if (locationManager != null) {
                        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    }
                }
            }

        } catch (Exception e) {
            // Any exception is printed and swallowed, leaving location as it was. This includes
            // the SecurityException Android raises when location permission is missing.
            e.printStackTrace();
        }

        return location;
    }
    
    public LatLng getMyCoordinates() {
        // With no fix, the result is latitude 0, longitude 0.
        if (location == null)
            return new LatLng(0, 0);

        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Stop using GPS listener
     * Calling this function will stop using GPS in your app
     * */
    public void stopUsingGPS() {
        if (locationManager != null) {
            // Removes every registration made for this listener, on both providers. Nothing
            // happens if the manager was never created.
            locationManager.removeUpdates(GPSTracker.this);
        }
    }

    
    /**
     * Updates delivered here are not stored, so location keeps the value taken in getLocation.
     */
    @Override
    public void onLocationChanged(Location location) { }

    @Override
    public void onProviderDisabled(String provider) { }

    @Override
    public void onProviderEnabled(String provider) { }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) { }

    @Override
    public IBinder onBind(Intent arg0) {
        // The service offers no binding.
        return null;
    }

}
