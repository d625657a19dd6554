/* Stand-in for the Android support library: it hands on to the framework's fragments, loaders and views. */
package android.support.v4.content;

import android.content.Context;

/** A loader whose loadInBackground() runs on a background thread each time the loader starts. */
public abstract class AsyncTaskLoader<D> extends Loader<D> {
    public AsyncTaskLoader(Context context) { super(context); }

    /**
     * Starts a load on every start, whereas the support AsyncTaskLoader leaves onStartLoading
     * empty for subclasses to fill.
     */
    @Override protected void onStartLoading() { forceLoad(); }
}
