/* Stand-in for the Android support library, which the app calls by short member names: it hands on to the framework. */
package android.support.v4.app;

/** The support FragmentManager over the framework's. */
public class FragmentManager {
    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) { this.manager = manager; }

    /** Begins a transaction. */
    public s a() { return new s(manager.beginTransaction()); }
    /** Pops the back stack. */
    public void b() { manager.popBackStack(); }
    /** The back stack's count. */
    public int d() { return manager.getBackStackEntryCount(); }
    public android.app.Fragment findFragmentById(int id) { return manager.findFragmentById(id); }
    public android.app.Fragment findFragmentByTag(String tag) { return manager.findFragmentByTag(tag); }
}
