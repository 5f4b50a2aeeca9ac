// Stand-in for Play services' com.google.android.gms.cast.Cast (not the real library): launches and stops the receiver app on the connected device's standin.CastReceiver, at once.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

import standin.CastReceiver;

public final class Cast {
    private static final int NETWORK_ERROR = 7;
    private static final int API_NOT_CONNECTED = 17;
    private static final int APPLICATION_NOT_FOUND = 2004;
    private static final int APPLICATION_NOT_RUNNING = 2005;

    public static final Api<CastOptions> API = new Api<CastOptions>();
    public static final CastApi CastApi = new CastApiImpl();

    private Cast() {
    }

    /** The receiver of the client's device; null when the client is not connected or the device is offline. */
    static CastReceiver receiverOf(GoogleApiClient client) {
        CastOptions options = client == null || !client.isConnected() ? null : client.getApiOptions(API);
        CastReceiver receiver = options == null ? null : CastReceiver.of(options.getCastDevice());
        return receiver != null && receiver.isOnline() ? receiver : null;
    }

    /** The failed Status for a command whose receiver cannot be reached. */
    static Status unreachable(GoogleApiClient client) {
        return new Status(client == null || !client.isConnected() ? API_NOT_CONNECTED : NETWORK_ERROR);
    }

    public interface CastApi {
        PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId,
                boolean relaunchIfRunning);

        PendingResult<Status> stopApplication(GoogleApiClient client, String sessionId);

        String getApplicationStatus(GoogleApiClient client);

        double getVolume(GoogleApiClient client);

        void setMessageReceivedCallbacks(GoogleApiClient client, String namespace, MessageReceivedCallback callbacks)
                throws IOException;
    }

    private static final class CastApiImpl implements CastApi {
        /** After the launch the receiver's status text goes to the client's Cast.Listener. */
        @Override
        public PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client,
                String applicationId, boolean relaunchIfRunning) {
            CastReceiver receiver = receiverOf(client);
            if (receiver == null) {
                return new PendingResult<>(new ApplicationConnectionResult(unreachable(client), null));
            }
            String sessionId = receiver.launch(applicationId, relaunchIfRunning);
            if (sessionId == null) {
                return new PendingResult<>(new ApplicationConnectionResult(new Status(APPLICATION_NOT_FOUND), null));
            }
            client.getApiOptions(API).getListener().onApplicationStatusChanged();
            return new PendingResult<>(new ApplicationConnectionResult(new Status(0), sessionId));
        }

        /** A null session id stops whatever app runs. */
        @Override
        public PendingResult<Status> stopApplication(GoogleApiClient client, String sessionId) {
            CastReceiver receiver = receiverOf(client);
            if (receiver == null) {
                return new PendingResult<>(unreachable(client));
            }
            String running = receiver.getSessionId();
            if (running == null || (sessionId != null && !sessionId.equals(running))) {
                return new PendingResult<>(new Status(APPLICATION_NOT_RUNNING));
            }
            receiver.stop();
            return new PendingResult<>(new Status(0));
        }

        @Override
        public String getApplicationStatus(GoogleApiClient client) {
            CastReceiver receiver = receiverOf(client);
            // Returns null when unreachable; Play services throws IllegalStateException when there
            // is no active connection.
            return receiver == null ? null : receiver.getStatusText();
        }

        @Override
        public double getVolume(GoogleApiClient client) {
            CastReceiver receiver = receiverOf(client);
            // Returns 0.0 when unreachable, where Play services throws IllegalStateException
            // without an active connection.
            return receiver == null ? 0.0 : receiver.getVolume();
        }

        /** The stand-in receiver sends no custom messages, so the callbacks are not kept. */
        @Override
        public void setMessageReceivedCallbacks(GoogleApiClient client, String namespace,
                MessageReceivedCallback callbacks) throws IOException {
            if (receiverOf(client) == null) {
                throw new IOException("not connected to the Cast device");
            }
        }
    }

    public static final class CastOptions {
        private final CastDevice castDevice;
        private final Listener listener;

        private CastOptions(CastDevice castDevice, Listener listener) {
            this.castDevice = castDevice;
            this.listener = listener;
        }

        public static Builder builder(CastDevice castDevice, Listener listener) {
            return new Builder(new CastOptions(castDevice, listener));
        }

        /** Stand-in hook: the device to connect to. */
        public CastDevice getCastDevice() { return castDevice; }

        /** Stand-in hook: the listener told about the receiver app. */
        public Listener getListener() { return listener; }

        public static final class Builder {
            private final CastOptions options;

            private Builder(CastOptions options) {
                this.options = options;
            }

            /** The stand-in logs nothing. */
            public Builder setVerboseLoggingEnabled(boolean enabled) { return this; }

            public CastOptions build() { return options; }
        }
    }

    public abstract static class Listener {
        public void onApplicationStatusChanged() { }

        public void onApplicationDisconnected(int statusCode) { }

        public void onVolumeChanged() { }
    }

    public interface MessageReceivedCallback {
        void onMessageReceived(CastDevice castDevice, String namespace, String message);
    }

    public static final class ApplicationConnectionResult implements Result {
        private final Status status;
        private final String sessionId;

        private ApplicationConnectionResult(Status status, String sessionId) {
            this.status = status;
            this.sessionId = sessionId;
        }

        @Override
        public Status getStatus() { return status; }

        public String getSessionId() { return sessionId; }
    }
}
