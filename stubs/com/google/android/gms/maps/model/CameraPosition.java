/* Stand-in for Google Play services maps model classes. */
package com.google.android.gms.maps.model;

/** a: the target, b_3: the zoom, c_3: the bearing, d: the tilt. */
public final class CameraPosition {
    public final LatLng a;
    public final float b_3, c_3, d;

    /**
     * Bearing comes third and tilt fourth here, the reverse of the Play services constructor.
     */
    public CameraPosition(LatLng target, float zoom, float bearing, float tilt) {
        a = target;
        b_3 = zoom;
        c_3 = bearing;
        d = tilt;
    }
}
