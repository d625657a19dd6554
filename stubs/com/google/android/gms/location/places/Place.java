/* Stand-in for Google Play services places (the place picker is part of the Play services app). */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public interface Place {
    CharSequence getName();
    LatLng getLatLng();
    /** The viewport, or null. */
    LatLngBounds getViewport();
}
