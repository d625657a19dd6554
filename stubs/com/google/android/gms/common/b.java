/* Stand-in for Google Play services common (the real one needs the Play services app). */
package com.google.android.gms.common;

/** GoogleApiAvailability under its short name, with the version code the place picker puts on its intent. */
public class b extends GoogleApiAvailability {
    public static final int a_5 = 1;
}
