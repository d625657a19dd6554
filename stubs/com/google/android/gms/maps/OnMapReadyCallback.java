/* Stand-in for Google Play services maps (a plain renderer; the real one needs the Play services app). */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
