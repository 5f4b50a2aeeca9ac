package com.zalvezo.castx;

import android.os.Binder;

/**
 * Binder to access the Service itself.
 */
public class CastBinder extends Binder {
    /**
     * Bound clients reach the service instance directly through this field.
     */
    final CastService service;

    public CastBinder(CastService service) {
        this.service = service;
    }
}
