/*
 * Keeps one process-wide record of the casting state: the Cast device and its GoogleApiClient, the
 * Cast session id, and the current, previous and UPnP playback targets. connect builds the client
 * and registers CastCallback, ConnectionCallbacks and ConnectionFailedCallback on it. The
 * connection then proceeds from ConnectionCallbacks.onConnected to launchApplication and
 * ConnectResultCallback, which stores the session id and reports to the ConnectionListener. Those
 * helpers read the package-visible apiClient, context, connectionListener, suspended and
 * connecting fields directly. disconnect ends the Cast side and can also send a UPnP Stop.
 */
package com.zalvezo.castx.data;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.cast.CastDevice;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceId;

public class CastManager {
    private static CastManager instance;
    /**
     * Package-visible so the callback classes can reach the client; it is replaced on each fresh
     * connect and set to null by disconnect.
     */
    com.google.android.gms.common.api.GoogleApiClient apiClient;
    private CastDevice castDevice;
    private PlaybackState currentDevice;
    private PlaybackState previousDevice;
    private PlaybackState upnpDevice;
    private AndroidUpnpService upnpService;
    Context context;
    ConnectionListener connectionListener;
    private String sessionId;
    private String applicationSessionId;

    private MessageListener messageListener;

    /**
     * Set by ConnectionCallbacks when the connection is suspended, so the next onConnected does
     * not launch the receiver application a second time.
     */
    boolean suspended = false;
    /**
     * While true, ConnectResultCallback, ConnectionCallbacks and connect do not report connection
     * states to the listener.
     */
    boolean connecting = false;

    /**
     * Creates the instance on the first call and keeps that call's context; context arguments
     * passed on later calls are ignored.
     */
    public static CastManager getInstance(Context context) {
        if (CastManager.instance == null) {
            CastManager.instance = new CastManager();
            CastManager.instance.context = context;
        }

        return CastManager.instance;
    }

    public PlaybackState getCurrentDevice() {
        return this.currentDevice;
    }

    public void setCastDevice(CastDevice aCastDevice) {
        this.castDevice = aCastDevice;
    }

    public void setApiClient(com.google.android.gms.common.api.GoogleApiClient client) {
        this.apiClient = client;
    }

    /**
     * Stores the listener even when no Cast device is set; in that case nothing else happens. With
     * a client that is already connected, state 1 is reported at once. Otherwise a new client is
     * built and connected, and the result arrives later through ConnectionCallbacks.
     */
    public void connect(ConnectionListener listener) {
        this.connectionListener = listener;
        if (this.castDevice != null) {
            if (this.apiClient != null && this.apiClient.isConnected()) {
                if((!this.connecting) && this.connectionListener != null) {
                    this.connectionListener.onConnectionState(1);
                }
            } else {
                // The new MessageListener is stored on the manager but not registered with the
                // Cast API in this method.
                this.messageListener = new MessageListener(this);
                com.google.android.gms.cast.Cast.CastOptions.Builder options = com.google.android.gms.cast.Cast.CastOptions.builder(this.castDevice, new CastCallback(this)).setVerboseLoggingEnabled(true);
                // Each fresh connect builds a new client with new callback objects that all point
                // back to this manager.
                this.apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this.context).addApi(com.google.android.gms.cast.Cast.API, options.build()).addConnectionCallbacks(new ConnectionCallbacks(this)).addOnConnectionFailedListener(new ConnectionFailedCallback(this)).build();
                if (!this.apiClient.isConnected()) {
                    this.apiClient.connect();
                }
            }
        }
    }

    /**
     * Keeps the last Cast target when switching to DLNA, and clears it when leaving DLNA. For
     * example, Cast then DLNA stores the Cast target as previous, and DLNA then Cast clears it.
     * Cast then Cast, or Cast then null, leaves previous unchanged.
     */
    public void setCurrentDevice(PlaybackState device) {
        if (this.currentDevice != null) {
            if (this.currentDevice.getType() == PlaybackState.TYPE_CAST) {
                if ((device != null) && (device.getType() == PlaybackState.TYPE_DLNA)) {
                    this.setPreviousDevice(this.currentDevice);
                }
            } else if (this.currentDevice.getType() == PlaybackState.TYPE_DLNA) {
                this.setPreviousDevice(null);
            }
        }

        this.currentDevice = device;
    }

    public void setSessionId(String id) {
        this.sessionId = id;
    }

    public void setUpnpService(AndroidUpnpService service) {
        this.upnpService = service;
    }

    public PlaybackState getPreviousDevice() {
        return this.previousDevice;
    }

    public void setPreviousDevice(PlaybackState device) {
        this.previousDevice = device;
    }

    public PlaybackState getUpnpDevice() {
        return this.upnpDevice;
    }

    public void setUpnpDevice(PlaybackState device) {
        this.upnpDevice = device;
    }

    public void setApplicationSessionId(String id) {
        this.applicationSessionId = id;
    }

    public AndroidUpnpService getUpnpService() {
        return this.upnpService;
    }

    /**
     * Returns null whenever no Cast device is selected, even if a client object is still stored.
     */
    public com.google.android.gms.common.api.GoogleApiClient getApiClient() {
        return this.castDevice == null ? null : this.apiClient;
    }

    public CastDevice getCastDevice() {
        return this.castDevice;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getApplicationSessionId() {
        return this.applicationSessionId;
    }

    /**
     * Stops the receiver application and disconnects the Cast client if it is connected, then
     * drops the client either way. If the current target has a UPnP device and the UPnP service is
     * set, it also sends an AVTransport Stop. currentDevice and previousDevice are left unchanged.
     */
    public void disconnect() {
        if (this.apiClient != null) {
            if (this.apiClient.isConnected()) {
                // getInstance returns this same singleton, so this reads this object's own session
                // id.
                com.google.android.gms.cast.Cast.CastApi.stopApplication(this.apiClient, CastManager.getInstance(this.context.getApplicationContext()).getSessionId());
                this.apiClient.disconnect();
                Log.d("xxx", " ------- disconnect ----- ");
            }

            this.setApiClient(null);
        }

        if ((this.currentDevice != null) && (this.currentDevice.getDevice() != null) && (this.upnpService != null)) {
            Service avTransportService = this.currentDevice.getDevice().getDevice().findService(new UDAServiceId("AVTransport"));
            StopCallback stopCallback = new StopCallback(this, avTransportService);
            this.upnpService.getControlPoint().execute(stopCallback);
        }

        // Clearing the device makes getApiClient return null and makes a later connect do nothing
        // until a new device is set.
        this.setCastDevice(null);
        this.setSessionId(null);
    }
}
