/* Stand-in for Google Play services maps model classes. */
package com.google.android.gms.maps.model;

public final class Marker {
    private final String id;
    private final MarkerOptions options;

    public Marker(String id, MarkerOptions options) {
        this.id = id;
        this.options = options;
    }

    /** The id. */
    public String a() { return id; }
    /** The position. */
    public LatLng b() { return options.getPosition(); }
    public MarkerOptions options() { return options; }
}
