/*
 * Stand-in for the ad service's listener (no registry here serves the ad library). The stand-in
 * never loads an ad, so it never calls a listener.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
