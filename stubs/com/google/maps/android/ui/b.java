/* Stand-in for android-maps-utils, which is bound to the Play services maps classes (stand-ins here too). */
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;

/** IconGenerator under its short name. */
public class b extends IconGenerator {
    public b(Context context) { super(context); }

    /** The icon for a text. */
    public Bitmap a(String text) { return makeIcon(text); }
}
