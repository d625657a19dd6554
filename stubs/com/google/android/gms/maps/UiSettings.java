/* Stand-in for Google Play services maps (a plain renderer; the real one needs the Play services app). */
package com.google.android.gms.maps;

public class UiSettings {
    private final GoogleMap map;
    boolean myLocationButton = true;

    UiSettings(GoogleMap map) { this.map = map; }

    /** Zoom controls on or off: this map shows none. */
    public void a(boolean enabled) { }
    /** The my-location button on or off. */
    public void b(boolean enabled) { myLocationButton = enabled; map.view.refresh(); }
    /** The map toolbar on or off: this map shows none. */
    public void c(boolean enabled) { }
}
