/* Stand-in for the Android support library, which the app calls by short member names: it hands on to the framework. */
package android.support.v4.app;

/** The support FragmentTransaction over the framework's. */
public class FragmentTransaction {
    public static final int TRANSIT_FRAGMENT_OPEN = android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
    final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) { this.transaction = transaction; }

    /** Sets the transition. */
    public FragmentTransaction a(int transit) { transaction.setTransition(transit); return this; }
    /** Adds a fragment into a container. */
    public FragmentTransaction a(int containerId, android.app.Fragment fragment) { transaction.add(containerId, fragment); return this; }
    public FragmentTransaction a(int containerId, android.app.Fragment fragment, String tag) { transaction.add(containerId, fragment, tag); return this; }
    public FragmentTransaction a(String name) { transaction.addToBackStack(name); return this; }
    public FragmentTransaction addToBackStack(String name) { return a(name); }
    /** Commits. */
    public int a() { return transaction.commit(); }
}
