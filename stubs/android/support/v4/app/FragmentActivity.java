/* Stand-in for the Android support library, which the app calls by short member names: it hands on to the framework. */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    /** The fragment manager. */
    public FragmentManager e() { return new FragmentManager(getFragmentManager()); }

    /** Back pops the fragment back stack first. */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) super.onBackPressed();
    }
}
