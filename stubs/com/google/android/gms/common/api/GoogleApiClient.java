// Stand-in for Play services' com.google.android.gms.common.api.GoogleApiClient (not the real library): connects at once to the CastDevice named in its Cast options when that device's standin.CastReceiver is online.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.CastReceiver;

public final class GoogleApiClient {
    private final Map<Api<?>, Object> apiOptions = new HashMap<Api<?>, Object>();
    private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();
    private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();
    private boolean connected;

    private GoogleApiClient() {
    }

    /** Calls onConnected(null) when the device's receiver is online, else onConnectionFailed. */
    public void connect() {
        if (connected) {
            return;
        }
        Cast.CastOptions options = getApiOptions(Cast.API);
        // Connects or fails before returning, on the calling thread; Play services reports the
        // outcome later, asynchronously.
        if (options != null && options.getCastDevice() != null && CastReceiver.of(options.getCastDevice()).isOnline()) {
            connected = true;
            for (ConnectionCallbacks callbacks : new ArrayList<ConnectionCallbacks>(connectionCallbacks)) {
                callbacks.onConnected(null);
            }
        } else {
            ConnectionResult result = new ConnectionResult();
            for (OnConnectionFailedListener listener : new ArrayList<OnConnectionFailedListener>(failedListeners)) {
                listener.onConnectionFailed(result);
            }
        }
    }

    /** A receiver app closes when its last sender disconnects: a connected client stops its device's app. */
    public void disconnect() {
        if (connected) {
            CastReceiver.of(getApiOptions(Cast.API).getCastDevice()).stop();
        }
        connected = false;
    }

    public boolean isConnected() { return connected; }

    /**
     * Always false here, since connect finishes before returning; Play services reports true while
     * a connection is pending.
     */
    public boolean isConnecting() { return false; }

    /** Stand-in hook: the options given to addApi for this API, or null. */
    @SuppressWarnings("unchecked")
    public <O> O getApiOptions(Api<O> api) { return (O) apiOptions.get(api); }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final GoogleApiClient client = new GoogleApiClient();

        public Builder(Context context) {
        }

        public <O> Builder addApi(Api<O> api, O options) {
            client.apiOptions.put(api, options);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            client.failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() { return client; }
    }
}
