/* Stand-in for Google Play services analytics: it sends nowhere and logs each hit. */
package com.google.android.gms.analytics;

import android.content.Context;

/** The analytics service. */
public class GoogleAnalytics {
    /**
     * Each call makes a new object, unlike the real service, which is a singleton.
     */
    public static GoogleAnalytics getInstance(Context context) { return new GoogleAnalytics(); }

    /** A tracker set up by an XML resource. */
    public Tracker newTracker(int configResId) { return new Tracker(); }
}
