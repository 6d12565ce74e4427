// Stand-in for the ad service's listener (the ad SDK is not served here): callers override what
// they need, the rest does nothing.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
