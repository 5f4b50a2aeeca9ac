// Stand-in for Play services' com.google.android.gms.cast.RemoteMediaPlayer (not the real library): sends media commands at once to the connected device's standin.CastReceiver.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import standin.CastReceiver;

public class RemoteMediaPlayer implements Cast.MessageReceivedCallback {
    private static final int STATUS_FAILED = 2100;

    private OnStatusUpdatedListener statusUpdatedListener;
    private CastReceiver receiver;

    public void setOnStatusUpdatedListener(OnStatusUpdatedListener listener) { statusUpdatedListener = listener; }

    public String getNamespace() { return "urn:x-cast:com.google.cast.media"; }

    /** The stand-in receiver sends no media messages: its state is read directly. */
    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) { }

    public PendingResult<MediaChannelResult> load(GoogleApiClient client, MediaInfo mediaInfo, boolean autoplay) {
        return send(client, target -> target.load(mediaInfo, autoplay));
    }

    public PendingResult<MediaChannelResult> pause(GoogleApiClient client) {
        return send(client, target -> target.pause());
    }

    public PendingResult<MediaChannelResult> play(GoogleApiClient client) {
        return send(client, target -> target.play());
    }

    public PendingResult<MediaChannelResult> seek(GoogleApiClient client, long positionMs) {
        return send(client, target -> target.seek(positionMs));
    }

    public PendingResult<MediaChannelResult> setStreamVolume(GoogleApiClient client, double volume) {
        return send(client, target -> target.setVolume(volume));
    }

    /** Null until a command reached a receiver with media loaded; then that receiver's current state. */
    public MediaStatus getMediaStatus() {
        if (receiver == null || receiver.getMediaInfo() == null) {
            return null;
        }
        return new MediaStatus(receiver.getPlayerState(), receiver.getVolume());
    }

    public long getApproximateStreamPosition() {
        return receiver == null ? 0L : receiver.getPositionMs();
    }

    private PendingResult<MediaChannelResult> send(GoogleApiClient client, Command command) {
        CastReceiver target = Cast.receiverOf(client);
        Status status = target == null ? Cast.unreachable(client)
                : new Status(command.runOn(target) ? 0 : STATUS_FAILED);
        // The listener is told synchronously, inside the command call and only on success; Play
        // services tells it when a status message arrives from the receiver.
        if (status.isSuccess()) {
            receiver = target;
            if (statusUpdatedListener != null) {
                statusUpdatedListener.onStatusUpdated();
            }
        }
        return new PendingResult<MediaChannelResult>(() -> status);
    }

    private interface Command {
        /** Returns false when the receiver refuses the command. */
        boolean runOn(CastReceiver target);
    }

    public interface MediaChannelResult extends Result {
    }

    public interface OnStatusUpdatedListener {
        void onStatusUpdated();
    }
}
