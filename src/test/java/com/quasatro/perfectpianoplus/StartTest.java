/*
 * Starts the game under Robolectric on a landscape 800 by 480 screen and checks what it reaches:
 * the loading dialog dismissed, the assets loaded, the main menu current, the screen kept on, and
 * a drawn frame with white labels.
 */
package com.quasatro.perfectpianoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.WindowManager;

import com.dalmevel.framework.impl.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The mdpi qualifier makes one dp one pixel, so the 800dp width gives the 800-pixel frame checked
 * below, and native graphics mode makes drawn pixels readable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void startsToTheMainMenu() {
		AndroidBandGame game = Host.start();

		assertEquals(Configuration.ORIENTATION_LANDSCAPE,
				game.getResources().getConfiguration().orientation);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog);
		// The latest dialog must be the loading one, and it is already dismissed by the time start
		// returns.
		assertFalse(loading.isShowing());
		assertNotNull(Assets.c4);
		assertNotNull(Assets.c4m);
		assertNotNull(Assets.mainMenuBg);
		assertNotNull(Assets.applauseSound);
		assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
		assertTrue((game.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		// The background fills the frame, and the tile labels are drawn in white over it.
		Bitmap frame = Host.frameBuffer(game);
		assertEquals(800, frame.getWidth());
		assertTrue(Color.alpha(frame.getPixel(100, 250)) == 255 && frame.getPixel(100, 250) != Color.BLACK);
		assertTrue(hasWhite(frame, 20, 130, 160, 50));
		assertTrue(hasWhite(frame, 625, 140, 160, 40));
	}

	/**
	 * Scans columns x to x+width-1 and rows y to y+height-1, returning at the first exactly white
	 * pixel, so a zero width or height gives false.
	 */
	static boolean hasWhite(Bitmap frame, int x, int y, int width, int height) {
		for (int i = x; i < x + width; i++)
			for (int j = y; j < y + height; j++)
				if (frame.getPixel(i, j) == Color.WHITE)
					return true;
		return false;
	}
}
