package com.dalmevel.framework.impl;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dalmevel.framework.Screen;
import com.quasatro.perfectpianoplus.AndroidBandGame;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the display's part for the tests: Robolectric gives the render view no surface, so the
 * tests run the current screen's update and present as the render loop does, and touch the
 * render view as a finger would.
 */
public class Host {
	public static final int TRACK_MS = 10000;

	public static ActivityController<AndroidBandGame> controller;

	/**
	 * Launches AndroidBandGame and runs the loading screen to the main menu.
	 */
	public static AndroidBandGame start() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
		controller = Robolectric.buildActivity(AndroidBandGame.class).setup();
		AndroidBandGame game = controller.get();
		frame(game);
		return game;
	}

	public static Screen frame(AndroidGame game) {
		return frame(game, 1 / 60f);
	}

	public static Screen frame(AndroidGame game, float deltaTime) {
		Screen screen = game.getCurrentScreen();
		screen.update(deltaTime);
		game.getCurrentScreen().present(deltaTime);
		shadowOf(Looper.getMainLooper()).idle();
		return game.getCurrentScreen();
	}

	/**
	 * A finger put down at (x, y) of the 800x480 frame, then a frame.
	 */
	public static void down(AndroidGame game, int x, int y) {
		touch(game, MotionEvent.ACTION_DOWN, x, y);
		frame(game);
	}

	/**
	 * A finger put down and lifted at (x, y), with a frame after each.
	 */
	public static void tap(AndroidGame game, int x, int y) {
		down(game, x, y);
		touch(game, MotionEvent.ACTION_UP, x, y);
		frame(game);
	}

	public static void touch(AndroidGame game, int action, int x, int y) {
		AndroidInput input = (AndroidInput) game.input;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x / input.scaleX, y / input.scaleY, 0);
		game.renderView.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * The row at position as the window shows it, after the list is laid out: it must stand inside
	 * the window with a height.
	 */
	public static View row(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertNotNull("row " + position + " is not laid out", row);
		int[] at = new int[2];
		row.getLocationInWindow(at);
		assertTrue(row.getHeight() > 0 && at[1] >= 0 && at[1] + row.getHeight() <= list.getRootView().getHeight());
		return row;
	}

	/**
	 * A finger put down and lifted on the middle of the row at position, where the window shows it.
	 */
	public static void tapRow(ListView list, int position) {
		View row = row(list, position);
		int[] at = new int[2];
		row.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f, 0);
			list.getRootView().dispatchTouchEvent(event);
			event.recycle();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	public static Bitmap frameBuffer(AndroidGame game) {
		return ((AndroidGraphics) game.graphics).frameBuffer;
	}
}
