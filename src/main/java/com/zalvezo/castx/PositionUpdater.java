package com.zalvezo.castx;

import android.content.Intent;

class PositionUpdater implements Runnable {
    final CastService service;
    int position;

    PositionUpdater(CastService castService) {
        service = castService;
        position = 0;
    }

    @Override
    public void run() {

        if (!service.isCycleStop) {
            ++service.currentPosition;
            position = (service.currentPosition + service.itemCount) % service.itemCount;
            if (service.dataType == 4 || service.dataType == 3) {
                Intent intent = new Intent("com.zalvezo.castx.ServiceReceiver.status");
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
