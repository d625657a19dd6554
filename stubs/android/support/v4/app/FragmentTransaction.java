/* Stand-in for the Android support library: it hands on to the framework's fragments, loaders and views. */
package android.support.v4.app;

/** The support FragmentTransaction over the framework's. */
public class FragmentTransaction {
    public static final int TRANSIT_FRAGMENT_OPEN = android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
    final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) { this.transaction = transaction; }

    public FragmentTransaction setTransition(int transit) { transaction.setTransition(transit); return this; }
    public FragmentTransaction add(int containerId, android.app.Fragment fragment) { transaction.add(containerId, fragment); return this; }
    public FragmentTransaction add(int containerId, android.app.Fragment fragment, String tag) { transaction.add(containerId, fragment, tag); return this; }
    public FragmentTransaction addToBackStack(String name) { transaction.addToBackStack(name); return this; }
    public int commit() { return transaction.commit(); }
}
