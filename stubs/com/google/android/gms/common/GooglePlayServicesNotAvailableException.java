/* Stand-in for Google Play services common (the real one needs the Play services app). */
package com.google.android.gms.common;

/** Play services are not available. */
public class GooglePlayServicesNotAvailableException extends Exception { }
