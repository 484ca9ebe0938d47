/*
 * Told by NetworkStatusReceiver, after a broadcast, whether the network is available.
 */
package com.alritix.android.task;

public interface NetworkStateListener {
	void onNetworkStateChanged(boolean available);

}
