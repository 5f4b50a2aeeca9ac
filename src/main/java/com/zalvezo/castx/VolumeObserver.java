/*
 * Watches for content changes and tracks the music-stream volume, starting from the level read at
 * construction. Each change re-reads STREAM_MUSIC and stores it in volume, so the field always
 * holds the last observed level. delta is the old level minus the new one; for example, 7 then 5
 * gives 2.
 */
package com.zalvezo.castx;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

/**
 * Tracks the music stream volume.
 */
public class VolumeObserver extends ContentObserver {
    final CastService service;

    /**
     * Used for every AudioManager lookup, at construction and on each change.
     */
    Context context;
    int volume;

    public VolumeObserver(CastService service, Context c, Handler handler) {
        super(handler);

        this.service = service;
        context = c;

        AudioManager audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        AudioManager audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // The level is fetched fresh on every change instead of being taken from the notification.
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

        int delta = volume-currentVolume;

        if(delta>0) {
            volume = currentVolume;
        }
        else if(delta<0) {
          volume = currentVolume;
        }
    }
}
