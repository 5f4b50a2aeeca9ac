/*
 * Slideshow step that advances the service's current position on each run. For photos and music it
 * broadcasts the new position and reposts progressRunnable after ten seconds; other types repost
 * it immediately.
 */
package com.zalvezo.castx;

import android.content.Intent;

import com.google.android.gms.cast.MediaMetadata;

class PositionUpdater implements Runnable {
    final CastService service;
    int position;

    PositionUpdater(CastService castService) {
        service = castService;
        position = 0;
    }

    @Override
    public void run() {

        // Once slideshowStopped is set, nothing is reposted, so the loop ends.
        if (!service.slideshowStopped) {
            ++service.currentPosition;
            // Wraps the counter into range, e.g. with itemCount 5 a currentPosition of 5 gives 0.
            position = (service.currentPosition + service.itemCount) % service.itemCount;
            if (service.dataType == MediaMetadata.MEDIA_TYPE_PHOTO || service.dataType == MediaMetadata.MEDIA_TYPE_MUSIC_TRACK) {
                Intent intent = new Intent("com.zalvezo.castx.ServiceReceiver.status");
                // Action 8 carries the wrapped position, not the raw counter.
                intent.putExtra("action", 8);
                intent.putExtra("position", position);
                service.sendBroadcast(intent);

                service.handler.postDelayed(service.progressRunnable, 10000);
            } else {
                service.handler.post(service.progressRunnable);
            }
        }

    }
}
