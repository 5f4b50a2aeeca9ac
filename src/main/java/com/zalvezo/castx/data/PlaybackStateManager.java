package com.zalvezo.castx.data;

/**
 * Holds the play state of the remote player: MediaStatus.PLAYER_STATE_PLAYING or PLAYER_STATE_PAUSED.
 */
public class PlaybackStateManager {
    /**
     * One instance per process, shared by every caller.
     */
    private static PlaybackStateManager instance;
    private int state;

    /**
     * Synchronized so that two first callers cannot each create an instance.
     */
    public static synchronized PlaybackStateManager getInstance() {
        if (instance == null) {
            instance = new PlaybackStateManager();
        }
        return instance;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
