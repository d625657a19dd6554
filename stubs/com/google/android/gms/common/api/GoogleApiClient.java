/* Stand-in for Google Play services common (the real one needs the Play services app). */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

/** A client that connects at once and reports it on the main thread; the device's own services answer its calls. */
public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private ConnectionCallbacks callbacks;

        public Builder(Context context) { this.context = context; }
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) { this.callbacks = callbacks; return this; }
        /** This client never fails to connect. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) { return this; }
        public Builder addApi(Object api) { return this; }
        /** Builds the client. */
        public GoogleApiClient b() { return new GoogleApiClient(context, callbacks); }
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected, connecting;
    private final Runnable connect = new Runnable() {
        @Override public void run() {
            connecting = false;
            connected = true;
            if (callbacks != null) callbacks.onConnected(null);
        }
    };
    private final ConnectionCallbacks callbacks;

    GoogleApiClient(Context context, ConnectionCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public Context getContext() { return context; }

    /** Connects. */
    public void b() {
        if (connected || connecting) return;
        connecting = true;
        handler.post(connect);
    }

    /** Disconnects. */
    public void c() {
        handler.removeCallbacks(connect);
        connected = connecting = false;
    }

    /** Connected. */
    public boolean d() { return connected; }
    /** Connecting. */
    public boolean e() { return connecting; }
}
