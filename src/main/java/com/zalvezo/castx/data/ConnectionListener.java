/*
 * Receives connection states from the Cast flow: 1 once the receiver application is connected, 2
 * when launching it fails.
 */
package com.zalvezo.castx.data;

public interface ConnectionListener {
	public void onConnectionState(int connectionState);
}
