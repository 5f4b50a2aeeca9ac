/*
 * Turns failure messages from the thumbnail tasks into onLoadFailed calls. It runs on the looper
 * of the thread that created it, and messages with what equal to 1 must carry a ThumbnailListener
 * in obj.
 */
package com.zalvezo.castx.image;

import android.os.Handler;
import android.os.Message;

class LoaderHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            ((ThumbnailListener)msg.obj).onLoadFailed();
        }
    }
}
