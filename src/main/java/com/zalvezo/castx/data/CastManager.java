package com.zalvezo.castx.data;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.cast.CastDevice;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceId;

public class CastManager {
    private static CastManager instance;
    com.google.android.gms.common.api.m apiClient;
    private CastDevice castDevice;
    private PlaybackState currentState;
    private PlaybackState pendingState;
    private AndroidUpnpService upnpService;
    Context context;
    ConnectionListener connectionListener;
    private String sessionId;
    private String applicationSessionId;

    private MessageListener messageListener;

    boolean suspended = false;
    boolean connecting = false;

    static {
        CastManager.instance = null;
    }

    public CastManager() {
        super();
    }

    public static CastManager getInstance(Context context) {
        if (CastManager.instance == null) {
            CastManager.instance = new CastManager();
            CastManager.instance.context = context;
        }

        return CastManager.instance;
    }

    public PlaybackState getCurrentState() {
        return this.currentState;
    }

    public void setCastDevice(CastDevice aCastDevice) {
        this.castDevice = aCastDevice;
    }

    public void setApiClient(com.google.android.gms.common.api.m client) {
        this.apiClient = client;
    }

    public void connect(ConnectionListener listener) {
        this.connectionListener = listener;
        if (this.castDevice != null) {
            if (this.apiClient != null && this.apiClient.d()) {
                if((!this.connecting) && this.connectionListener != null) {
                    this.connectionListener.onConnectionState(1);
                }
            } else {
                this.messageListener = new MessageListener(this);
                com.google.android.gms.cast.j options = com.google.android.gms.cast.i.a(this.castDevice, new CastCallback(this)).a(true);
                this.apiClient = new com.google.android.gms.common.api.n(this.context).a(com.google.android.gms.cast.a_2.b, options.a()).a(new ConnectionCallbacks(this)).a(new ConnectionFailedCallback(this)).b();
                if (!this.apiClient.d()) {
                    this.apiClient.b();
                }
            }
        }
    }

    public void setState(PlaybackState state) {
        if (this.currentState != null) {
            if (this.currentState.getStatus() == PlaybackState.STATE_PLAYING) {
                if ((state != null) && (state.getStatus() == PlaybackState.STATE_STOPPED)) {
                    this.setPendingState(this.currentState);
                }
            } else if (this.currentState.getStatus() == PlaybackState.STATE_STOPPED) {
                this.setPendingState((PlaybackState) null);
            }
        }

        this.currentState = state;
    }

    public void setSessionId(String id) {
        this.sessionId = id;
    }

    public void setUpnpService(AndroidUpnpService service) {
        this.upnpService = service;
    }

    public PlaybackState getPendingState() {
        return this.pendingState;
    }

    public void setPendingState(PlaybackState state) {
        this.pendingState = state;
    }

    public void setApplicationSessionId(String id) {
        this.applicationSessionId = id;
    }

    public AndroidUpnpService getUpnpService() {
        return this.upnpService;
    }

    public com.google.android.gms.common.api.m getApiClient() {
        com.google.android.gms.common.api.m client = this.castDevice == null ? null : this.apiClient;
        return client;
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

    public void disconnect() {
        if (this.apiClient != null) {
            if (this.apiClient.d()) {
                com.google.android.gms.cast.a_2.c.a(this.apiClient, CastManager.getInstance(this.context.getApplicationContext()).getSessionId());
                this.apiClient.c();
                Log.d("xxx", " ------- disconnect ----- ");
            }

            this.setApiClient(((com.google.android.gms.common.api.m) null));
        }

        if ((this.currentState != null) && (this.currentState.getDevice() != null) && (this.upnpService != null)) {
            Service avTransportService = this.currentState.getDevice().getDevice().a(new UDAServiceId("AVTransport"));
            StopCallback stopCallback = new StopCallback(this, avTransportService);
            this.upnpService.b().a(stopCallback);
        }

        this.setCastDevice(((CastDevice) null));
        this.setSessionId(((String) null));
    }
}
