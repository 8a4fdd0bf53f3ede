// Stand-in for Google Play services' fused location provider (play-services-location), whose real
// client needs the Google Play services app: this one hands on to Android's LocationManager (GPS
// provider) of the client's context.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

@SuppressLint("MissingPermission")
public class FusedLocationProviderApi {

    public Location getLastLocation(GoogleApiClient client) {
        return locationManager(client).getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    /** Updates stop once the client is disconnected. */
    public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        final LocationManager manager = locationManager(client);
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The GPS listener is removed only when a fix arrives after the client is
                // disconnected, so until then it stays registered.
                if (client.isConnected()) {
                    listener.onLocationChanged(location);
                } else {
                    manager.removeUpdates(this);
                }
            }
        });
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
