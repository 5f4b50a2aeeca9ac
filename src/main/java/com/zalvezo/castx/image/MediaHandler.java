/*
 * Delivers scan completion on the handler's thread by casting msg.obj to a MediaCallback and
 * calling onFinished(true). The what codes 1, 2 and 3 are sent by the image, video and song scans;
 * any other code is ignored.
 */
package com.zalvezo.castx.image;

import android.os.Handler;
import android.os.Message;

class MediaHandler extends Handler {

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);

    if (msg.what == 1) {
      ((MediaCallback) msg.obj).onFinished(true);
    } else if (msg.what == 2) {
      ((MediaCallback) msg.obj).onFinished(true);
    } else if (msg.what == 3) {
      ((MediaCallback) msg.obj).onFinished(true);
    }
  }
}
