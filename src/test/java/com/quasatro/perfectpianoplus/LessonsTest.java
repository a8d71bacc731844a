/*
 * Walks the Learn book as a user would: stored progress in the default preferences picks the
 * lesson and page, Host starts the app, and the Learn tile opens LessonsScreen. run() idles the
 * looper by 100 ms before each 0.1 s frame, so the looper's clock and the screen's frame time
 * advance together. The tests judge the screen by three things: frame-buffer pixels compared with
 * the asset images, plays counted by Count sounds put into Assets, and prefPage read back. The
 * lesson 2 and 3 unlock dialogs store their flags in the preferences, and AndroidGame reads them
 * on resume.
 */
package com.quasatro.perfectpianoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.dalmevel.framework.Sound;
import com.dalmevel.framework.impl.AndroidGame;
import com.dalmevel.framework.impl.Host;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's package is instrumented so that the book's System.nanoTime clock follows the looper's
 * clock, which run() advances with each frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", instrumentedPackages = "com.quasatro.perfectpianoplus")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LessonsTest {

	/**
	 * Put into the static Assets fields in place of a note or the star, so a test can count how
	 * often the screen plays it.
	 */
	static class Count implements Sound {
		int plays;

		@Override
		public void play(float volume) {
			plays++;
		}
	}

	/**
	 * The default preferences the app reads, so edits made before start or before a new screen set
	 * its progress.
	 */
	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Stored progress, then the app started and the Learn tile tapped. */
	static AndroidBandGame learn(int lesson, int page, int started) {
		// prefLessonsStarted is set to the lesson given, so that lesson counts as reached.
		prefs().edit().putInt("prefLesson", lesson).putInt("prefPage", page)
				.putInt("prefLessonsStarted", started).commit();
		AndroidBandGame game = Host.start();
		// 300,200 is the Learn tile on the main menu.
		Host.tap(game, 300, 200);
		return game;
	}

	/**
	 * 100 ms of looper time per frame of 0.1 s, so 90 frames cover 9 seconds on both clocks.
	 */
	static void run(AndroidBandGame game, int frames) {
		for (int i = 0; i < frames; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Host.frame(game, 0.1f);
		}
	}

	/** Frames until the book has risen, flipped and sunk, and the page is taught. */
	static void book(AndroidBandGame game) {
		// 90 frames, 9 seconds, which covers the rise, the flip and the sink.
		run(game, 90);
	}

	/** A new screen on stored progress, taught once the book is done. */
	static void open(AndroidBandGame game, int lesson, int page) {
		prefs().edit().putInt("prefLesson", lesson).putInt("prefPage", page).commit();
		// A new screen reads the preferences just written, which is how a test jumps to any page.
		game.setScreen(new LessonsScreen(game));
		book(game);
	}

	static void next(AndroidBandGame game) {
		// 620,140 is Next and 30,140 is Prev, where next.png and prev.png are drawn.
		Host.tap(game, 620, 140);
	}

	static void prev(AndroidBandGame game) {
		Host.tap(game, 30, 140);
	}

	static int page() {
		// -1 means no page was stored.
		return prefs().getInt("prefPage", -1);
	}

	/** Frames until the sound plays, at most a score's three passes. */
	static void playThrough(AndroidBandGame game, Count star) {
		int plays = star.plays;
		// 500 frames are 50 seconds. The loop stops as soon as the sound plays, and exactly one
		// more play is expected.
		for (int i = 0; i < 500 && star.plays == plays; i++)
			run(game, 1);
		assertEquals(plays + 1, star.plays);
	}

	static boolean shows(AndroidBandGame game, String asset, int x, int y) throws IOException {
		Bitmap image = BitmapFactory.decodeStream(game.getAssets().open(asset));
		// One pixel 10 px in from the image's bottom-left corner is compared with the same point
		// of the image drawn at x,y. For book1.png of height h at 180,146, that is the frame's
		// pixel at 190, 136+h.
		int want = image.getPixel(10, image.getHeight() - 10), got = Host.frameBuffer(game).getPixel(x + 10, y + image.getHeight() - 10);
		// A difference under 24 in each channel passes, which allows for blending and scaling.
		return Math.abs(Color.red(want) - Color.red(got)) < 24 && Math.abs(Color.green(want) - Color.green(got)) < 24
				&& Math.abs(Color.blue(want) - Color.blue(got)) < 24;
	}

	static View find(View view) {
		// Depth first, the first AdView found; bannerShown expects one in the window.
		if (view instanceof AdView)
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	static boolean bannerShown(AndroidBandGame game) {
		// The banner counts as shown only while its view is VISIBLE.
		return find(game.getWindow().getDecorView()).getVisibility() == View.VISIBLE;
	}

	@Test
	public void learnsLessonOneFromTheLearnTile() throws IOException {
		AndroidBandGame game = Host.start();
		Host.tap(game, 300, 200);
		assertTrue(game.getCurrentScreen() instanceof LessonsScreen);
		assertFalse(LoadingScreen.progressD.isShowing());
		// The fakes go in after the screen is open, so they replace the sounds the loading screen
		// set.
		Count star = new Count(), c1 = new Count(), c4 = new Count();
		Assets.starSound = star;
		Assets.c1 = c1;
		Assets.c4 = c4;

		// The book rises from below; a tap puts it at the top, where it flips.
		run(game, 1);
		// After one frame the book is still below, so its corner is not yet where it will rest.
		assertFalse(shows(game, "book1.png", 180, 146));
		Host.tap(game, 400, 300);
		Set<Integer> frames = new HashSet<Integer>();
		// At least four different colours at the centre over 12 frames show that the flip
		// animates.
		for (int i = 0; i < 12; i++) {
			run(game, 1);
			frames.add(Host.frameBuffer(game).getPixel(400, 300));
		}
		assertTrue(frames.size() >= 4);
		// Next is not drawn until the flip and sink are done.
		assertFalse(shows(game, "next.png", 590, 106));
		book(game);
		assertTrue(shows(game, "prev.png", -8, 106));
		assertTrue(shows(game, "next.png", 590, 106));
		assertTrue(bannerShown(game));

		// The keys are silent up to page 6; page 7's image fades in.
		while (page() < 6)
			next(game);
		// 20,400 is the lowest white key, C4 on the keyboard's starting range.
		Host.tap(game, 20, 400);
		assertEquals(0, c4.plays);
		next(game);
		assertFalse(shows(game, "low_high_sounds.png", 90, 75));
		// 210 frames, 21 seconds, for the fade.
		run(game, 210);
		assertTrue(shows(game, "low_high_sounds.png", 90, 75));
		Host.tap(game, 20, 400);
		assertEquals(1, c4.plays);

		// Pages 9 to 17 slide the keyboard to C1, page 21 back to C4.
		next(game);
		next(game);
		// 15 frames let the keyboard slide before the key is pressed.
		run(game, 15);
		Host.tap(game, 20, 400);
		assertEquals(1, c1.plays);
		while (page() < 21)
			next(game);
		run(game, 15);
		Host.tap(game, 20, 400);
		assertEquals(2, c4.plays);

		// The warm-up holds Next until its three passes are played, then the star and perfect.
		while (page() < 34)
			next(game);
		// On the score page, Next does nothing until the three passes are played.
		next(game);
		assertEquals(34, page());
		playThrough(game, star);
		assertTrue(prefs().getBoolean("prefHasPlayedRHWarmUp", false));
		run(game, 15);
		assertTrue(shows(game, "perfect.png", 249, 72));
		// After a perfect play, Next skips page 35 and goes to 36.
		next(game);
		assertEquals(36, page());
		while (page() < 43)
			next(game);
		playThrough(game, star);
		assertTrue(prefs().getBoolean("prefHasLearnedOdeToJoy", false));
		run(game, 15);
		assertTrue(shows(game, "perfect.png", 249, 72));

		// The last Next starts lesson 2, and a new start picks it up where it was.
		next(game);
		assertEquals(1, page());
		assertEquals(2, prefs().getInt("prefLessonsStarted", 0));
		// Pausing stores the lesson, so the new start reads lesson 2.
		Host.controller.pause();
		assertEquals(2, prefs().getInt("prefLesson", 0));
		game = Host.start();
		Host.tap(game, 300, 200);
		book(game);
		// Lesson 2 opens behind its unlock dialog until its flag is set.
		assertEquals(game.getString(R.string.unlock_lesson_two), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void theNavigatorSlidesTheKeyboardToTheRangePicked() throws Exception {
		AndroidBandGame game = learn(1, 1, 1);
		book(game);
		// 290,195 and 320,195 are the navigator's C1 and C2 buttons, as FreestyleTest uses them.
		Host.tap(game, 290, 195);
		run(game, 15);
		assertEquals(1, FreestyleTest.keyboard(game));
		Host.tap(game, 320, 195);
		run(game, 15);
		assertEquals(2, FreestyleTest.keyboard(game));
	}

	@Test
	public void prevFromAResultPageAndNextOnAScorePage() {
		// {lesson, page, after Prev}: back to the page before the score's intro.
		int[][] back = { { 1, 36, 33 }, { 1, 44, 41 }, { 2, 15, 12 }, { 2, 19, 16 }, { 3, 14, 10 }, { 3, 18, 14 } };
		AndroidBandGame game = learn(1, 1, 1);
		for (int[] c : back) {
			// open() teaches the page first, so Prev acts on a settled book.
			open(game, c[0], c[1]);
			prev(game);
			assertEquals(c[2], page());
		}
		// {lesson, score page, after Next once played}, with the stored flag of its piece.
		int[][] ahead = { { 1, 34, 36 }, { 1, 43, 44 }, { 2, 13, 15 }, { 2, 18, 19 }, { 3, 12, 14 }, { 3, 17, 19 } };
		String[] played = { "prefHasPlayedRHWarmUp", "prefHasLearnedOdeToJoy", "prefHasPlayedLHWarmUp",
				"prefHasLearnedAuraLee", "prefHasLearnedGrandStaff", "prefHasLearnedMexicanHatDance" };
		for (int i = 0; i < ahead.length; i++) {
			int[] c = ahead[i];
			open(game, c[0], c[1]);
			// With the piece's flag unset, Next stays on the score page.
			next(game);
			assertEquals(c[1], page());
			// Once the flag is stored, a new screen on the same page lets Next move past the
			// score.
			prefs().edit().putBoolean(played[i], true).commit();
			open(game, c[0], c[1]);
			next(game);
			assertEquals(c[2], page());
		}
	}

	@Test
	public void lessonThreePlaysEachPieceOnceMoreWithoutTheBanner() throws IOException {
		AndroidBandGame game = learn(3, 11, 3);
		Count star = new Count();
		Assets.starSound = star;
		book(game);
		assertTrue(bannerShown(game));
		// Pieces on pages 12 and 17; the banner hides on each score page.
		for (int piece = 12; piece <= 17; piece += 5) {
			next(game);
			assertEquals(piece, page());
			assertFalse(bannerShown(game));
			playThrough(game, star);
			run(game, 15);
			assertTrue(shows(game, "perfect.png", 249, 72));
			next(game);
			assertTrue(bannerShown(game));
			// The first Next after the piece plays it again; the second goes on.
			next(game);
			assertEquals(piece, page());
			assertFalse(bannerShown(game));
			playThrough(game, star);
			next(game);
			// After piece 12, Next leads to 14; two more Nexts reach 16, and the next loop's Next
			// reaches 17.
			if (piece == 12) {
				assertEquals(14, page());
				next(game);
				next(game);
			}
		}
		// After piece 17, lesson 4 starts at page 1, and four lessons are now reached.
		assertEquals(1, page());
		assertEquals(4, prefs().getInt("prefLessonsStarted", 0));
		book(game);
		// Lesson 4's page opens the contents.
		assertTrue(shows(game, "toc.png", 274, 185));
	}

	@Test
	public void theContentsOpenOnlyReachedLessons() throws IOException {
		AndroidBandGame game = learn(1, 5, 1);
		book(game);
		// 750,160 is the book icon, which opens the contents.
		Host.tap(game, 750, 160);
		assertTrue(shows(game, "toc.png", 274, 185));
		// Only lesson 1 is reached. The lesson 2 spot at 470,240 and the lesson 3 spot at 360,345
		// each ask for the lesson before.
		Host.tap(game, 470, 240);
		assertEquals(game.getString(R.string.complete_lesson_one), ShadowToast.getTextOfLatestToast());
		Host.tap(game, 360, 345);
		assertEquals(game.getString(R.string.complete_lesson_two), ShadowToast.getTextOfLatestToast());
		// 360,240 opens lesson 1 at page 1 and closes the contents.
		Host.tap(game, 360, 240);
		assertEquals(1, page());
		assertFalse(shows(game, "toc.png", 274, 185));
		book(game);
		assertTrue(shows(game, "next.png", 590, 106));

		// Book icon twice: open, closed.
		Host.tap(game, 750, 160);
		Host.tap(game, 750, 160);
		assertFalse(shows(game, "toc.png", 274, 185));

		// With three lessons reached, the lesson 3 spot opens it, and its unlock dialog follows
		// the book.
		prefs().edit().putInt("prefLessonsStarted", 3).commit();
		game.setScreen(new LessonsScreen(game));
		book(game);
		Host.tap(game, 750, 160);
		Host.tap(game, 360, 345);
		book(game);
		assertEquals(game.getString(R.string.unlock_lesson_three), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void theUnlockDialogsOpenTheirLessonOnceTheFlagIsReadOnResume() {
		// Each lesson's flag, and a part of the page its dialog opens.
		String[] keys = { "hasRatedLesson2", "hasUnlockedLesson3" };
		String[] pages = { "play.google.com", "facebook.com" };
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int lesson = 2; lesson <= 3; lesson++) {
			AndroidBandGame game = learn(lesson, 1, lesson);
			book(game);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());

			// No: nothing opens, and Next asks again.
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(shadowOf(game).getNextStartedActivity());
			// Next stays on page 1 and shows a new dialog.
			next(game);
			run(game, 1);
			assertEquals(1, page());
			assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

			// Yes offline: only a toast.
			shadowOf(net).setActiveNetworkInfo(null);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(shadowOf(game).getNextStartedActivity());
			assertEquals("Please connect to the internet", ShadowToast.getTextOfLatestToast());
			assertFalse(prefs().getBoolean(keys[lesson - 2], false));

			// Yes online: the page opens, the flag is stored and read back on resume.
			next(game);
			run(game, 1);
			shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent store = shadowOf(game).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertTrue(store.getDataString().contains(pages[lesson - 2]));
			assertTrue(prefs().getBoolean(keys[lesson - 2], false));
			// Resuming reads the stored flag back into AndroidGame's static field.
			Host.controller.pause().resume();
			assertTrue(lesson == 2 ? AndroidGame.HasRatedLesson2 : AndroidGame.HasUnlockedLesson3);
			// With the flag read, Next goes on to page 2.
			next(game);
			assertEquals(2, page());
		}
	}
}
