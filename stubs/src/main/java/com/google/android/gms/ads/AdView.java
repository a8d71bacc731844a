/*
 * Stand-in for the ad service's banner view (no registry here serves the ad library). It is an
 * empty container that can stand in a layout and be shown or hidden; as a banner with no ad
 * loaded it takes no room. No ad ever loads and no listener is called.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest adRequest) {
	}
}
