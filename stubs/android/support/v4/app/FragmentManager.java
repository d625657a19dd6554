/* Stand-in for the Android support library: it hands on to the framework's fragments, loaders and views. */
package android.support.v4.app;

/** The support FragmentManager over the framework's. */
public class FragmentManager {
    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) { this.manager = manager; }

    public FragmentTransaction beginTransaction() { return new FragmentTransaction(manager.beginTransaction()); }
    public void popBackStack() { manager.popBackStack(); }
    public int getBackStackEntryCount() { return manager.getBackStackEntryCount(); }
    /**
     * Gives the framework's Fragment type, where the support library gives its own Fragment.
     */
    public android.app.Fragment findFragmentById(int id) { return manager.findFragmentById(id); }
    public android.app.Fragment findFragmentByTag(String tag) { return manager.findFragmentByTag(tag); }
}
