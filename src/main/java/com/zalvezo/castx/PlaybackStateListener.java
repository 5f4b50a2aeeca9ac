package com.zalvezo.castx;

import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.ConnectionListener;
import com.zalvezo.castx.data.PlaybackStateManager;

class PlaybackStateListener implements ConnectionListener {
    final CastService service;

    PlaybackStateListener(CastService castService) {
        service = castService;
    }

    @Override
    public void onConnectionState(int state) {
        if (service.castSession != null && service.castSession.getMediaStatus() != null) {
            if (service.castSession.getMediaStatus().getPlayerState() == 4) {
                service.castSession.play(CastManager.getInstance(service.getApplicationContext()).getApiClient());
                service.updateProgress();

            }

            if (service.castSession.getMediaStatus().getPlayerState() == 2) {
                service.castSession.pause(CastManager.getInstance(service.getApplicationContext()).getApiClient());
                Log.d("xxx", " ----- pause ----- connected --- ");

                PlaybackStateManager.getInstance().setState(3);
                NotificationCompat.Builder notificationBuilder = service.buildNotification();

                service.addPlayAction(notificationBuilder);

                service.startForeground(1, notificationBuilder.build());

            } else if (service.castSession.getMediaStatus().getPlayerState() == 3) {
                service.castSession.play(CastManager.getInstance(service.getApplicationContext()).getApiClient());

                PlaybackStateManager.getInstance().setState(2);
                NotificationCompat.Builder newMessageNotification = service.buildNotification();
                service.addPauseAction(newMessageNotification);
                service.startForeground(1, newMessageNotification.build());

                service.updateProgress();
            }
        }
    }
}
