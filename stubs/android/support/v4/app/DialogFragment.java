/* Stand-in for the Android support library: it hands on to the framework's fragments, loaders and views. */
package android.support.v4.app;

/** The support DialogFragment over the framework's android.app.DialogFragment. */
public class DialogFragment extends android.app.DialogFragment {
    /** The host activity, as in Fragment. */
    public FragmentActivity i() { return (FragmentActivity) getActivity(); }

    public void show(FragmentManager manager, String tag) { show(manager.manager, tag); }
}
