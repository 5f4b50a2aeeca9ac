/*
 * Completion callback for MediaCache loads; every call shown passes true.
 */
package com.zalvezo.castx.image;

public interface MediaCallback {
  void onFinished(boolean result);
}
