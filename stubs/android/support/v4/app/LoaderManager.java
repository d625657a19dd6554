/* Stand-in for the Android support library: it hands on to the framework's fragments, loaders and views. */
package android.support.v4.app;

import android.content.Loader;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/** The support LoaderManager over the framework's, which it also is, so that Fragment.getLoaderManager() can give it. */
public class LoaderManager extends android.app.LoaderManager {
    public interface LoaderCallbacks<D> {
        android.support.v4.content.Loader<D> onCreateLoader(int id, Bundle args);
        void onLoadFinished(android.support.v4.content.Loader<D> loader, D data);
        void onLoaderReset(android.support.v4.content.Loader<D> loader);
    }

    final android.app.LoaderManager manager;

    LoaderManager(android.app.LoaderManager manager) { this.manager = manager; }

    /**
     * Returns nothing, unlike the support library's initLoader and restartLoader, which give the
     * loader; each call also wraps the callbacks in a new adapter.
     */
    public <D> void initLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) { manager.initLoader(id, args, callbacks(callbacks)); }
    public <D> void restartLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) { manager.restartLoader(id, args, callbacks(callbacks)); }

    @Override public <D> Loader<D> initLoader(int id, Bundle args, android.app.LoaderManager.LoaderCallbacks<D> callbacks) { return manager.initLoader(id, args, callbacks); }
    @Override public <D> Loader<D> restartLoader(int id, Bundle args, android.app.LoaderManager.LoaderCallbacks<D> callbacks) { return manager.restartLoader(id, args, callbacks); }
    @Override public void destroyLoader(int id) { manager.destroyLoader(id); }
    @Override public <D> Loader<D> getLoader(int id) { return manager.getLoader(id); }
    @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { manager.dump(prefix, fd, writer, args); }

    private static <D> android.app.LoaderManager.LoaderCallbacks<D> callbacks(final LoaderCallbacks<D> callbacks) {
        return new android.app.LoaderManager.LoaderCallbacks<D>() {
            @Override public Loader<D> onCreateLoader(int id, Bundle args) { return callbacks.onCreateLoader(id, args); }
            @Override public void onLoadFinished(Loader<D> loader, D data) { callbacks.onLoadFinished((android.support.v4.content.Loader<D>) loader, data); }
            @Override public void onLoaderReset(Loader<D> loader) { callbacks.onLoaderReset((android.support.v4.content.Loader<D>) loader); }
        };
    }
}
