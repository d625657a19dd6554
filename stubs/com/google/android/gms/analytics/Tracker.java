/* Stand-in for Google Play services analytics: it sends nowhere and logs each hit. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    /** The screen name of later hits. */
    public void setScreenName(String screenName) { this.screenName = screenName; }

    public void send(Map<String, String> hit) { Log.i("Tracker", hit.get("hitType") + " hit: " + screenName); }
}
