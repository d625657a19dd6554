/* Stand-in for Google Play services maps (a plain renderer; the real one needs the Play services app). */
package com.google.android.gms.maps;

public class UiSettings {
    private final GoogleMap map;
    boolean zoomControls = true, myLocationButton = true, mapToolbar = true;

    UiSettings(GoogleMap map) { this.map = map; }

    /** Zoom controls on or off. */
    public void a(boolean enabled) { zoomControls = enabled; }
    /** The my-location button on or off. */
    public void b(boolean enabled) { myLocationButton = enabled; map.view.refresh(); }
    /** The map toolbar on or off. */
    public void c(boolean enabled) { mapToolbar = enabled; }
}
