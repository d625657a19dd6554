/* Stand-in for Google Play services maps (a plain renderer; the real one needs the Play services app). */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The map's fragment: its view is the plain map, and one GoogleMap lives as long as the fragment. */
public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        if (map == null) map = new GoogleMap(i());
        return map.view;
    }

    /**
     * If this runs before onCreateView, the callback gets a null map; the Play services fragment
     * waits until its map is ready.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() { callback.onMapReady(map); }
        });
    }
}
