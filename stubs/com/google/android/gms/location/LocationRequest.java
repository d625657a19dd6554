/* Stand-in for Google Play services location: it hands on to the framework's LocationManager GPS provider. */
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    /**
     * Zero until set, unlike the real request, which starts at one hour.
     */
    long interval;

    /** The interval in ms. */
    public LocationRequest a(long millis) { interval = millis; return this; }
    /** The fastest interval: the GPS provider gives each fix as it comes. */
    public LocationRequest b(long millis) { return this; }
    /** The priority: the GPS provider is the accurate one. */
    public LocationRequest a(int priority) { return this; }
}
