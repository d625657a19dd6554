/* Stand-in for the Android support library, which the app calls by short member names: it hands on to the framework. */
package android.support.v4.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/** The support Fragment over the framework's android.app.Fragment; the short names are its lifecycle hooks. */
public class Fragment extends android.app.Fragment {
    public FragmentActivity i() { return (FragmentActivity) getActivity(); }
    public Resources j() { return getResources(); }
    public void a(Intent intent) { startActivity(intent); }
    public String a(int resId) { return getString(resId); }
    public void d(boolean hasMenu) { setHasOptionsMenu(hasMenu); }
    public u p() { return new u(getLoaderManager()); }
    public Bundle h() { return getArguments(); }
    public void g(Bundle args) { setArguments(args); }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) { return a(inflater, container, state); }
    public View a(LayoutInflater inflater, ViewGroup container, Bundle state) { return null; }
    @Override public void onCreate(Bundle state) { super.onCreate(state); a(state); }
    public void a(Bundle state) { }
    @Override public void onStart() { super.onStart(); d(); }
    public void d() { }
    @Override public void onStop() { super.onStop(); e(); }
    public void e() { }
    @Override public void onResume() { super.onResume(); r(); }
    public void r() { }
    @Override public void onPause() { super.onPause(); s(); }
    public void s() { }
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { a(menu, inflater); }
    public void a(Menu menu, MenuInflater inflater) { }
    @Override public boolean onOptionsItemSelected(MenuItem item) { return a(item); }
    public boolean a(MenuItem item) { return false; }
}
