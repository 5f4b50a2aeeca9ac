package com.zalvezo.castx;

class ApplicationResultCallback implements com.google.android.gms.common.api.u<com.google.android.gms.cast.af> {
    final SessionStartCallback owner;

    private final CastCallback listener;
    private final boolean shouldRefresh;

    ApplicationResultCallback(SessionStartCallback owner, final CastCallback listener,
                       final boolean autoPlay) {
        this.owner = owner;
        this.listener = listener;
        this.shouldRefresh = autoPlay;
    }

    @Override
    public void a(com.google.android.gms.cast.af result) {
        boolean wasLaunched = result.b().e();
        if (wasLaunched) {
            owner.service.isCastPending = true;
            if (listener != null) {
                listener.onSessionReady();
            }
        }
        if (shouldRefresh) {
            owner.service.updateProgress();
        }
    }
}
