/* Stand-in for android-maps-utils, which is bound to the Play services maps classes (stand-ins here too). */
package com.google.maps.android;

import com.google.android.gms.maps.model.LatLng;

/** Spherical geometry. */
public class SphericalUtil {
    /** The great-circle distance in metres. */
    public static double computeDistanceBetween(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude), lat2 = Math.toRadians(to.latitude);
        double sinLat = Math.sin((lat2 - lat1) / 2), sinLng = Math.sin(Math.toRadians(to.longitude - from.longitude) / 2);
        double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;
        return 2 * 6371009 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
