// Stand-in for the ad service's full-screen ad (the ad SDK is not served here): it never loads,
// so isLoaded() is false and the screens go straight on.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Always fails synchronously, whereas the real ad loads and reports back asynchronously.
	 */
	public void loadAd(AdRequest request) {
		if (listener != null) {
			// 3: the service has no ad to give
			listener.onAdFailedToLoad(3);
		}
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
