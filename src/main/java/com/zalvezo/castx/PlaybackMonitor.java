package com.zalvezo.castx;

import android.support.v4.app.NotificationCompat;

import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.DeviceEntry;

class PlaybackMonitor implements Runnable {
    final CastService service;

    PlaybackMonitor(CastService castService) {
        service = castService;
    }

    @Override
    public void run() {
        if (CastManager.getInstance(service.getApplicationContext())
                .getCurrentDevice().getType() == DeviceEntry.TYPE_DLNA) {
            TransportInfoAction action = new TransportInfoAction(this, service.avTransportService);
            service.upnpService.getControlPoint().execute(action);
            if (!service.isUpdating)
                service.handler.postDelayed(service.progressRunnable, 1000);
        }
        else if (CastManager.getInstance(service.getApplicationContext())
                .getCurrentDevice().getType() == DeviceEntry.TYPE_CAST) {

            if (service.castSession == null || service.castSession.getMediaStatus() == null) {
                service.handler.postDelayed(service.progressRunnable, 100);
            } else if (service.castSession.getMediaStatus().getPlayerState() == 2
                    || service.castSession.getMediaStatus().getPlayerState() == 4
                    || service.castSession.getMediaStatus().getPlayerState() == 3) {
                long progress = service.castSession.getApproximateStreamPosition();
                if (service.playCallback != null) {
                    service.playCallback.onStatusChanged((int) progress);
                }
                service.handler.postDelayed(service.progressRunnable, 1000);
            } else if (service.castSession.getMediaStatus().getPlayerState() == 1) {
                if (service.dataType == 3) {
                    int position = (service.position + 1 + service.songs
                            .size()) % service.songs.size();
                    service.sendDataToCast(position, true, service.playCallback);

                    service.title = service.songs.get(position).getTitle();

                    NotificationCompat.Builder notificationBuilder = service.buildNotification();
                    service.addPauseAction(notificationBuilder);
                    service.startForeground(1, notificationBuilder.build());
                } else if (service.dataType == 1) {
                    service.lastTitle = "";

                    NotificationCompat.Builder notificationBuilder = service.buildNotification();
                    service.addPlayAction(notificationBuilder);
                    service.startForeground(1, notificationBuilder.build());
                }

                if (service.playCallback != null) {
                    service.playCallback.onStatusChanged(-1);
                }
            }
        }
    }
}
