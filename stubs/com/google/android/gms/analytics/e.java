/* Stand-in for Google Play services analytics: it sends nowhere and logs each hit. */
package com.google.android.gms.analytics;

import android.content.Context;

/** The analytics service. */
public class e {
    /** The instance for a context. */
    public static e a(Context context) { return new e(); }

    /** A tracker set up by an XML resource. */
    public i a(int configResId) { return new i(); }
}
