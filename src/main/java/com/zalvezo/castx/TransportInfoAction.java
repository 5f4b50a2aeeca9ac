/*
 * Second step of a DLNA poll started by PlaybackMonitor: it reads the renderer's transport state.
 * PLAYING clears transportStopped and chains PositionInfoAction to report elapsed time. STOPPED
 * sets transportStopped, which keeps the next PlaybackMonitor run from reposting itself. It then
 * advances music to the next song or resets a movie, and reports -1 to the play callback. Any
 * other state changes nothing.
 */
package com.zalvezo.castx;

import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.cast.MediaMetadata;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.GetTransportInfo;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportState;

class TransportInfoAction extends GetTransportInfo {
    final PlaybackMonitor monitor;

    TransportInfoAction(PlaybackMonitor playbackMonitor, Service avTransportService) {
        super(avTransportService);
        monitor = playbackMonitor;
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMessage) {
        // A failed query clears the flag, so the monitor keeps polling instead of treating the
        // renderer as stopped.
        monitor.service.transportStopped = false;
    }

    @Override
    public void received(ActionInvocation invocation, TransportInfo transportInfo) {
        Log.d("xxx",
                " ----- arg1.getCurrentTransportState() ----- "
                        + transportInfo.getCurrentTransportState() + invocation.getAction());
        if (transportInfo.getCurrentTransportState() == TransportState.PLAYING) {
            monitor.service.transportStopped = false;
            PositionInfoAction positionAction = new PositionInfoAction(this, monitor.service.avTransportService);
            monitor.service.upnpService.getControlPoint().execute(positionAction);
        } else if (transportInfo.getCurrentTransportState() == TransportState.STOPPED) {
            // Only a later PLAYING report or a failed query clears this flag again.
            monitor.service.transportStopped = true;
            if (monitor.service.dataType == MediaMetadata.MEDIA_TYPE_MUSIC_TRACK) {
                // Wraps to the first song after the last, e.g. position 9 of 10 gives (9 + 1 + 10)
                // % 10 = 0.
                int position = (monitor.service.position + 1 + monitor.service.songs
                        .size()) % monitor.service.songs.size();
                // The next song is sent with autoplay on, and its title is stored for the
                // notification built below.
                monitor.service.sendDataToCast(position, true, monitor.service.playCallback);
                monitor.service.title = monitor.service.songs.get(position).getTitle();

                NotificationCompat.Builder notificationBuilder = monitor.service.buildNotification();
                monitor.service.addPauseAction(notificationBuilder);
                monitor.service.startForeground(1, notificationBuilder.build());
            } else if (monitor.service.dataType == MediaMetadata.MEDIA_TYPE_MOVIE) {
                // Clearing lastPath and offering a play action leave the finished movie ready to
                // be started again.
                monitor.service.lastPath = "";

                NotificationCompat.Builder notificationBuilder = monitor.service.buildNotification();
                monitor.service.addPlayAction(notificationBuilder);
                monitor.service.startForeground(1, notificationBuilder.build());
            }

            // -1 tells PlaybackCallbackListener that the track ended, which shifts a music
            // broadcast's position back by one.
            if (monitor.service.playCallback != null) {
                monitor.service.playCallback.onStatusChanged(-1);
            }

        }
    }

}
