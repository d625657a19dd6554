/* Stand-in for the Android support library: it hands on to the framework's fragments, loaders and views. */
package android.support.v4.app;

/** The support Fragment over the framework's android.app.Fragment. */
public class Fragment extends android.app.Fragment {
    /** The host activity as the support FragmentActivity; the framework's getActivity() is final and gives an Activity. */
    public FragmentActivity i() { return (FragmentActivity) getActivity(); }

    /**
     * Each call makes a new wrapper, unlike the support library, which keeps one manager per
     * fragment.
     */
    @Override public LoaderManager getLoaderManager() { return new LoaderManager(super.getLoaderManager()); }
}
