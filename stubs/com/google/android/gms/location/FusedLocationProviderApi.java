/* Stand-in for Google Play services location: it hands on to the framework's LocationManager GPS provider. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        android.location.LocationListener framework = listeners.get(listener);
        if (framework == null) {
            framework = new android.location.LocationListener() {
                @Override public void onLocationChanged(Location location) { listener.onLocationChanged(location); }
            };
            listeners.put(listener, framework);
        }
        // Works whether or not the client is connected, unlike the real API, which throws
        // IllegalStateException; the request's priority and fastest interval go unused.
        manager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, framework, Looper.getMainLooper());
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener framework = listeners.remove(listener);
        if (framework != null) manager(client).removeUpdates(framework);
    }

    public Location getLastLocation(GoogleApiClient client) {
        return manager(client).getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
