/* Stand-in for the Android support library, which the app calls by short member names: it hands on to the framework. */
package android.support.v4.app;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

/** The support DialogFragment over the framework's android.app.DialogFragment, with the Fragment members dialogs call. */
public class DialogFragment extends android.app.DialogFragment {
    public FragmentActivity i() { return (FragmentActivity) getActivity(); }
    public Resources j() { return getResources(); }
    public void a(Intent intent) { startActivity(intent); }
    public String a(int resId) { return getString(resId); }
    public Bundle h() { return getArguments(); }
    public void g(Bundle args) { setArguments(args); }
    public Dialog a() { return getDialog(); }

    @Override public Dialog onCreateDialog(Bundle state) { return c(state); }
    public Dialog c(Bundle state) { return super.onCreateDialog(state); }
    public void show(FragmentManager manager, String tag) { show(manager.manager, tag); }
    public void a(FragmentManager manager, String tag) { show(manager, tag); }
    @Override public void onDestroyView() { super.onDestroyView(); f(); }
    public void f() { }
}
