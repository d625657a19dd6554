/* Stand-in for the Android support library, which the app calls by short member names: it hands on to the framework. */
package android.support.v4.app;

/** FragmentTransaction under its short name. */
public class s extends FragmentTransaction {
    s(android.app.FragmentTransaction transaction) { super(transaction); }
}
