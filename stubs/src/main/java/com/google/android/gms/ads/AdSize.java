/*
 * Stand-in for the ad service's banner sizes (no registry here serves the ad library).
 */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
	public static final AdSize FULL_BANNER = new AdSize();
	public static final AdSize LEADERBOARD = new AdSize();
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
