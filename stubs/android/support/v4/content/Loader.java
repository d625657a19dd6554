/* Stand-in for the Android support library: it hands on to the framework's fragments, loaders and views. */
package android.support.v4.content;

import android.content.Context;

/** A loader, over the framework's AsyncTaskLoader, which loads it on a background thread. */
public abstract class Loader<D> extends android.content.AsyncTaskLoader<D> {
    public Loader(Context context) { super(context); }
}
