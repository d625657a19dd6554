/* Stand-in for Google Play services analytics: it sends nowhere and logs each hit. */
package com.google.android.gms.analytics;

/** Tracker under its short name. */
public class i extends Tracker { }
