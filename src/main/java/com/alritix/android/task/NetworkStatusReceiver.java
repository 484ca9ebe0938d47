/*
 * Broadcast receiver that, for any intent it gets, asks AppUtils whether the network is available
 * and passes the answer to one listener. The listener is held weakly, so broadcasts are ignored
 * before setListener is called or after the listener is collected.
 */
package com.alritix.android.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alritix.util.AppUtils;

import java.lang.ref.WeakReference;

public final class NetworkStatusReceiver extends BroadcastReceiver {
	private WeakReference<NetworkStateListener> listener;
	
	
	public void setListener(NetworkStateListener aListener) {
		listener = new WeakReference<NetworkStateListener>(aListener);
	}
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (context != null && listener != null)
		{
			NetworkStateListener l = listener.get();
			
			if (l != null)
			{
				l.onNetworkStateChanged(AppUtils.INSTANCE.isNetworkAvailable(context));
			}
		}
	}
}
