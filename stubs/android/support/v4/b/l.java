/* Stand-in for the Android support library, which the app calls by short member names: it hands on to the framework. */
package android.support.v4.b;

import android.content.AsyncTaskLoader;
import android.content.Context;

/** A loader, over the framework's AsyncTaskLoader. */
public abstract class l<D> extends AsyncTaskLoader<D> {
    public l(Context context) { super(context); }
}
