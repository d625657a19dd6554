/* Stand-in for the Android support library, which the app calls by short member names: it hands on to the framework. */
package android.support.v4.app;

/** Fragment under its short name. */
public class k extends Fragment { }
