/*
 * Records each player-state code in PlaybackStateManager and broadcasts it. The playing state
 * sends action 1 with the current position; every other state sends action 3 with no position.
 */
package com.zalvezo.castx;

import android.content.Intent;

import com.google.android.gms.cast.MediaStatus;
import com.zalvezo.castx.data.PlaybackStateManager;

class PlaybackStatusListener implements StatusListener {
    final CastService service;

    PlaybackStatusListener(CastService castService) {
        service = castService;
    }

    @Override
    public void onResult(int statusCode) {
        PlaybackStateManager.getInstance().setState(statusCode);
        Intent intent = new Intent("com.zalvezo.castx.ServiceReceiver.status");
        if(statusCode == MediaStatus.PLAYER_STATE_PLAYING) {
            intent.putExtra("action", 1);
            intent.putExtra("position", service.position);
        } else
            intent.putExtra("action", 3);
        service.sendBroadcast(intent);
    }
}
