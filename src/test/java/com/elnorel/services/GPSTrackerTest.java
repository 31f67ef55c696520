/*
 * Checks which last known location GPSTracker reports with both the network and GPS providers
 * enabled: the test expects 0,0 with no fix, the GPS fix when only that exists, and the network
 * fix over the GPS one once both exist.
 */
package com.elnorel.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.elnorel.utils.Tools;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GPSTrackerTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

    /**
     * Builds a new tracker on each call, so no reading carries over from the previous step; the
     * doubles are joined with a comma as Java prints them.
     */
    private String coordinates() {
        LatLng latLng = new GPSTracker(context, new Tools(context)).getMyCoordinates();
        return latLng.latitude + "," + latLng.longitude;
    }

    private void fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(manager).setLastKnownLocation(provider, location);
    }

    @Test
    public void theNetworkFixFirstThenTheGpsOneThenNone() {
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Neither provider has a last known location yet, which yields 0.0 for both coordinates.
        assertEquals("0.0,0.0", coordinates());
        fix(LocationManager.GPS_PROVIDER, 20.5, -103.5);
        assertEquals("20.5,-103.5", coordinates());
        fix(LocationManager.NETWORK_PROVIDER, 19.25, -99.25);
        // The GPS fix from above is still set, so this checks that the network one is preferred.
        assertEquals("19.25,-99.25", coordinates());
    }
}
