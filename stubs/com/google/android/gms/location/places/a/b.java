/* Stand-in for Google Play services places (the place picker is part of the Play services app). */
package com.google.android.gms.location.places.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.c;
import com.google.android.gms.common.d;
import com.google.android.gms.location.places.a_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * What the place picker extends. The picker's result intent carries the place as extras: "name", "latlng"
 * (latitude, longitude) and, when it has one, "viewport" (south, west, north, east).
 */
public class b {
    /** The intent builder: made with the picker's action, the intent in a. */
    public static class a {
        protected final Intent a;

        public a(String action) { this.a = new Intent(action); }

        /** The picker's intent. */
        public Intent a(Activity activity) throws c, d { return a; }
    }

    /** The picked place, read back from the picker's result intent. */
    public static a_2 b(Context context, Intent intent) {
        double[] latLng = intent.getDoubleArrayExtra("latlng");
        double[] box = intent.getDoubleArrayExtra("viewport");
        LatLngBounds viewport = box == null ? null : new LatLngBounds(new LatLng(box[0], box[1]), new LatLng(box[2], box[3]));
        return new a_2(intent.getCharSequenceExtra("name"), new LatLng(latLng[0], latLng[1]), viewport);
    }
}
