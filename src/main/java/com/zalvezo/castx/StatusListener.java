package com.zalvezo.castx;

/**
 * Single-method callback that receives an integer status result.
 */
public interface StatusListener {

    /**
     * Called with a status result.
     *
     * @param result status value
     */
    void onResult(int result);
}
