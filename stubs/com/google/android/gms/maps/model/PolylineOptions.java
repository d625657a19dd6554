/* Stand-in for Google Play services maps model classes. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10;
    private int color = 0xFF000000;

    /** Geodesic or not: over the short legs drawn here both are straight. */
    public PolylineOptions a(boolean geodesic) { return this; }
    /** The width in pixels. */
    public PolylineOptions a(float width) { this.width = width; return this; }
    /** The colour. */
    public PolylineOptions a(int color) { this.color = color; return this; }
    public PolylineOptions addAll(Iterable<LatLng> more) { for (LatLng p : more) points.add(p); return this; }
    public List<LatLng> getPoints() { return points; }
    public float getWidth() { return width; }
    public int getColor() { return color; }
}
