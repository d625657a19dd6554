/* Stand-in for Google Play services places (the place picker is part of the Play services app). */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * What the place picker extends. The picker's result intent carries the place as extras: "name", "latlng"
 * (latitude, longitude) and, when it has one, "viewport" (south, west, north, east).
 */
public class PlacePickerBase {
    /** The intent builder: made with the picker's action. */
    public static class IntentBuilderBase {
        protected final Intent intent;

        public IntentBuilderBase(String action) { this.intent = new Intent(action); }

        /** The picker's intent. */
        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException { return intent; }
    }

    /** The picked place, read back from the picker's result intent. */
    public static Place readPlace(Context context, Intent intent) {
        final CharSequence name = intent.getCharSequenceExtra("name");
        // Reads plain double-array extras, unlike the real picker, whose result carries the place
        // in its own form.
        double[] latLng = intent.getDoubleArrayExtra("latlng");
        double[] box = intent.getDoubleArrayExtra("viewport");
        final LatLng position = new LatLng(latLng[0], latLng[1]);
        final LatLngBounds viewport = box == null ? null : new LatLngBounds(new LatLng(box[0], box[1]), new LatLng(box[2], box[3]));
        return new Place() {
            @Override public CharSequence getName() { return name; }
            @Override public LatLng getLatLng() { return position; }
            @Override public LatLngBounds getViewport() { return viewport; }
        };
    }
}
