/*
 * Answers whether the device has a connected network, so callers start their web service tasks
 * only then.
 */
package com.garnoro.pixel.camera.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppClass {

	/**
	 * True when the device has a connected network, so the promotion tasks are worth starting.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager connectivity_manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when there is no network at all, and the null check
		// turns that into false.
		NetworkInfo network_info = connectivity_manager.getActiveNetworkInfo();
		return network_info != null && network_info.isConnected();
	}
}
