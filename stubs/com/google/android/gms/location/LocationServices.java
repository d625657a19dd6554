/* Stand-in for Google Play services location: it hands on to the framework's LocationManager GPS provider. */
package com.google.android.gms.location;

public class LocationServices {
    public static final Object API = new Object();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
