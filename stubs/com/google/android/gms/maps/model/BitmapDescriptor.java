/* Stand-in for Google Play services maps model classes. */
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** A marker's image: a bitmap, or a drawable resource decoded when drawn. */
public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    public Bitmap bitmap(Resources res) { return bitmap != null ? bitmap : BitmapFactory.decodeResource(res, resId); }
}
