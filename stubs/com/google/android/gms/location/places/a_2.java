/* Stand-in for Google Play services places (the place picker is part of the Play services app). */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** A Place, as the picker hands it back. */
public class a_2 implements Place {
    private final CharSequence name;
    private final LatLng position;
    private final LatLngBounds viewport;

    public a_2(CharSequence name, LatLng position, LatLngBounds viewport) {
        this.name = name;
        this.position = position;
        this.viewport = viewport;
    }

    @Override public CharSequence a() { return name; }
    @Override public LatLng b() { return position; }
    @Override public LatLngBounds c() { return viewport; }
}
