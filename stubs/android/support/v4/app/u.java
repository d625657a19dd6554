/* Stand-in for the Android support library, which the app calls by short member names: it hands on to the framework. */
package android.support.v4.app;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.support.v4.b.l;

/** The support LoaderManager over the framework's. */
public class u {
    /** The loader callbacks: a(id, args) creates the loader, a(loader, data) it finished, a(loader) it was reset. */
    public interface a<D> {
        l<D> a(int id, Bundle args);
        void a(l<D> loader, D data);
        void a(l<D> loader);
    }

    final LoaderManager manager;

    u(LoaderManager manager) { this.manager = manager; }

    /** Starts a loader. */
    public <D> void a(int id, Bundle args, a<D> callbacks) { manager.initLoader(id, args, callbacks(callbacks)); }
    /** Restarts a loader. */
    public <D> void b(int id, Bundle args, a<D> callbacks) { manager.restartLoader(id, args, callbacks(callbacks)); }

    private static <D> LoaderManager.LoaderCallbacks<D> callbacks(final a<D> callbacks) {
        return new LoaderManager.LoaderCallbacks<D>() {
            @Override public Loader<D> onCreateLoader(int id, Bundle args) { return callbacks.a(id, args); }
            @Override public void onLoadFinished(Loader<D> loader, D data) { callbacks.a((l<D>) loader, data); }
            @Override public void onLoaderReset(Loader<D> loader) { callbacks.a((l<D>) loader); }
        };
    }
}
