/* Stand-in for Google Play services places (the place picker is part of the Play services app). */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public interface Place {
    /** The name. */
    CharSequence a();
    /** The position. */
    LatLng b();
    /** The viewport, or null. */
    LatLngBounds c();
}
