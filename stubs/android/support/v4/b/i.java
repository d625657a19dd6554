/* Stand-in for the Android support library, which the app calls by short member names: it hands on to the framework. */
package android.support.v4.b;

import android.content.Context;
import android.database.Cursor;

/** A cursor loader: h() loads in the background. */
public abstract class i extends l<Cursor> {
    public i(Context context) { super(context); }

    public abstract Cursor h();

    @Override public Cursor loadInBackground() { return h(); }
    @Override protected void onStartLoading() { forceLoad(); }
}
