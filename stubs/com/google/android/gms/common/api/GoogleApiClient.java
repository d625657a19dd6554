/* Stand-in for Google Play services common (the real one needs the Play services app). */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/** A client that connects at once, or fails with GoogleApiAvailability.status, and reports it on the main thread; the device's own services answer its calls. */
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
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) { this.context = context; }
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) { this.callbacks = callbacks; return this; }
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) { this.failedListener = listener; return this; }
        /**
         * Ignores the API, unlike the real builder, which records it and refuses to build a client
         * with none.
         */
        public Builder addApi(Object api) { return this; }
        /** Builds the client. */
        public GoogleApiClient b() { return new GoogleApiClient(context, callbacks, failedListener); }
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected, connecting;
    private final Runnable connect = new Runnable() {
        @Override public void run() {
            connecting = false;
            if (GoogleApiAvailability.status != ConnectionResult.SUCCESS) {
                // Failures carry no resolution, so callers never get one to start.
                if (failedListener != null) failedListener.onConnectionFailed(new ConnectionResult(GoogleApiAvailability.status, null));
                return;
            }
            connected = true;
            if (callbacks != null) callbacks.onConnected(null);
        }
    };
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;

    GoogleApiClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        this.context = context;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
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
