/*
 * Starts the app on the AndroidGame framework: getStartScreen supplies a LoadingScreen as the
 * first screen, and the other overrides only hand their calls on to AndroidGame.
 */
package com.quasatro.perfectpianoplus;

import android.os.Bundle;

import com.dalmevel.framework.Screen;
import com.dalmevel.framework.impl.AndroidGame;

public class AndroidBandGame extends AndroidGame {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Screen getStartScreen() {
		// displayInterstitial runs before the LoadingScreen is built, on each call to
		// getStartScreen.
		displayInterstitial();
		return new LoadingScreen(this);
	}

	/**
	 * rec, stopRec and loadRec add no behaviour; each passes its argument unchanged to
	 * AndroidGame.
	 */
	@Override
	public void rec() { super.rec(); }

	@Override
	public void stopRec(boolean isGame) { super.stopRec(isGame); }

	@Override
	public void loadRec(boolean fromMain) { super.loadRec(fromMain); }

	@Override
	public void onPause() { super.onPause(); }

	@Override
	public void onResume() { super.onResume(); }
}
