/* Stand-in for the Android support library: it hands on to the framework's fragments, loaders and views. */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    /**
     * Each call makes a new wrapper, unlike the support library's one manager per activity.
     */
    public FragmentManager getSupportFragmentManager() { return new FragmentManager(getFragmentManager()); }

    /** Back pops the fragment back stack first. */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) super.onBackPressed();
    }
}
