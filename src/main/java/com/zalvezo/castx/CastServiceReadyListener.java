package com.zalvezo.castx;

import com.google.android.gms.cast.ah;

class CastServiceReadyListener implements ah {
    final CastService service;

    CastServiceReadyListener(CastService castService) {
        service = castService;
    }

    @Override
    public void a() {
        if (service.stopCallback != null) {
            service.stopCallback.onResult(service.castSession.b().b());
        }
    }
}
