package com.quasatro.perfectpianoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dalmevel.framework.Sound;
import com.dalmevel.framework.impl.Host;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreestyleTest {
	/** The notes played, each the name of the Assets field of its sample without "piano". */
	static final List<String> played = new ArrayList<String>();
	/** Where to touch the ten white keys, then the seven black ones. */
	static final int[][] KEYS = { { 40, 400 }, { 120, 400 }, { 200, 400 }, { 280, 400 },
			{ 360, 400 }, { 440, 400 }, { 520, 400 }, { 600, 400 }, { 680, 400 }, { 760, 400 },
			{ 76, 300 }, { 169, 300 }, { 312, 300 }, { 402, 300 }, { 493, 300 }, { 636, 300 },
			{ 729, 300 } };
	/** The navigator's C1 to C6 buttons, y 195. */
	static final int[] OCTAVE_X = { 290, 320, 360, 410, 450, 500 };

	/** From the main menu's Freestyle tile; every note sample is then a fake that records it. */
	static AndroidBandGame freestyle() throws Exception {
		AndroidBandGame game = Host.start();
		Host.tap(game, 700, 200);
		for (Field field : Assets.class.getFields())
			if (field.getType() == Sound.class) {
				final String note = field.getName().replace("piano", "");
				field.set(null, (Sound) volume -> played.add(note));
			}
		played.clear();
		return game;
	}

	static void frames(AndroidBandGame game, int count) {
		for (int i = 0; i < count; i++)
			Host.frame(game, 0.1f);
	}

	static int pixel(AndroidBandGame game, int x, int y) {
		return Host.frameBuffer(game).getPixel(x, y);
	}

	static int asset(AndroidBandGame game, String name, int x, int y) throws Exception {
		return BitmapFactory.decodeStream(game.getAssets().open(name)).getPixel(x, y);
	}

	/** The range 1 to 6 whose keyboard image is drawn (and unshaded) at its top C key, or 0. */
	static int keyboard(AndroidBandGame game) throws Exception {
		for (int n = 1; n <= 6; n++)
			if (near(asset(game, "c" + n + "piano.png", 20, 8), pixel(game, 20, 198)))
				return n;
		return 0;
	}

	/** The range 1 to 6 the navigator's marker stands on, or 0. */
	static int marker(AndroidBandGame game) throws Exception {
		int marker = asset(game, "current_piano.png", 22, 10);
		for (int x = 280; x < 520; x++)
			if (near(marker, pixel(game, x, 200)))
				return 1 + Arrays.asList(283, 307, 342, 388, 434, 475).indexOf(x);
		return 0;
	}

	static void tapKey(AndroidBandGame game, int key) {
		Host.tap(game, KEYS[key][0], KEYS[key][1]);
	}

	static void back(AndroidBandGame game) {
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.frame(game);
	}

	@Test
	public void freestyleTilePlaysKeysAndABeatAndBackSavesTheRecording() throws Exception {
		AndroidBandGame game = freestyle();
		assertTrue(game.getCurrentScreen() instanceof PianoScreen);
		assertFalse(LoadingScreen.progressD.isShowing());
		assertEquals(4, keyboard(game));
		assertEquals(4, marker(game));
		tapKey(game, 0);
		assertEquals(Arrays.asList("c4"), played);

		Host.tap(game, 30, 160);
		Host.tap(game, 199, 191);
		assertTrue(Assets.beatJ.isPlaying());
		Host.tap(game, 360, 170);
		assertFalse(Assets.beatJ.isPlaying());

		// The recording service, bound as the system would bind it.
		Intent intent = new Intent(game, PianoRecordingService.class);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PianoRecordingService service = Robolectric.buildService(PianoRecordingService.class, intent)
				.create().startCommand(0, 1).get();
		shadowOf(game.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(game, PianoRecordingService.class), service.onBind(intent));
		Host.tap(game, 630, 150);
		assertTrue(PianoScreen.recording);
		back(game);
		assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
		assertFalse(PianoScreen.recording);
		assertEquals(game.getString(R.string.success_rec_saved), ShadowToast.getTextOfLatestToast());
		assertEquals(PianoRecordingService.class.getName(),
				shadowOf(game.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void eachKeyPlaysItsOwnNoteInEachRangeAndIsShadedUntilLifted() throws Exception {
		AndroidBandGame game = freestyle();
		for (int n = 1; n <= 6; n++) {
			Host.tap(game, OCTAVE_X[n - 1], 195);
			frames(game, 15);
			assertEquals(n, keyboard(game));
			for (int key = 0; key < KEYS.length; key++) {
				int x = KEYS[key][0], y = KEYS[key][1], unshaded = pixel(game, x, y);
				Host.down(game, x, y);
				Host.frame(game);
				assertNotEquals("key " + key + " in C" + n, unshaded, pixel(game, x, y));
				Host.touch(game, MotionEvent.ACTION_UP, x, y);
				Host.frame(game);
				assertEquals(unshaded, pixel(game, x, y));
			}
			// White keys C to B of range n, then C, D and E of the next; black keys C# to A#,
			// then C# and D# of the next. There is no C#7 sample: the top C# of C6 plays C#6.
			int m = n + 1;
			List<String> notes = Arrays.asList("c" + n, "d" + n, "e" + n, "f" + n, "g" + n,
					"a" + n, "b" + n, "c" + m, "d" + m, "e" + m, "c" + n + "m", "d" + n + "m",
					"f" + n + "m", "g" + n + "m", "a" + n + "m", "c" + (n == 6 ? 6 : m) + "m",
					"d" + m + "m");
			assertEquals("C" + n, notes, played);
			played.clear();
		}
	}

	@Test
	public void rangeButtonsActAtOnceAndTheArrowsStepWithinC1ToC6() throws Exception {
		AndroidBandGame game = freestyle();
		// A button switches the keys before the keyboard has slid to its range.
		Host.tap(game, OCTAVE_X[0], 195);
		tapKey(game, 0);
		frames(game, 15);
		assertEquals(1, keyboard(game));
		// The left arrow does nothing on C1; the right one steps up once its sweep ends.
		Host.tap(game, 230, 195);
		frames(game, 15);
		tapKey(game, 0);
		Host.tap(game, 570, 195);
		frames(game, 15);
		tapKey(game, 0);
		assertEquals(2, keyboard(game));
		Host.tap(game, OCTAVE_X[5], 195);
		frames(game, 15);
		Host.tap(game, 570, 195);
		frames(game, 15);
		tapKey(game, 0);
		Host.tap(game, 230, 195);
		frames(game, 15);
		tapKey(game, 0);
		assertEquals(5, keyboard(game));
		assertEquals(Arrays.asList("c1", "c1", "c2", "c6", "c5"), played);
	}

	@Test
	public void eachBeatLoopsNamingItsTrackWithHandsAndAnimatedKeysUntilStopped() throws Exception {
		AndroidBandGame game = freestyle();
		int[][] loaders = { { 30, 130 }, { 87, 130 }, { 144, 130 }, { 199, 130 }, { 255, 130 },
				{ 30, 191 }, { 87, 191 }, { 144, 191 }, { 199, 191 }, { 256, 191 } };
		com.dalmevel.framework.Music[] beats = { Assets.beatA, Assets.beatG, Assets.beatB, Assets.beatC, Assets.beatD,
				Assets.beatE, Assets.beatF, Assets.beatH, Assets.beatJ, Assets.beatI };
		String[] tracks = { "Beethoven_Fur_Elise", "We Wish You a Merry Christmas",
				"Apologize-One public, Timbaland", "Green sleeves", "Canon in D-Johann Pachelbel",
				"Silent Night", "Amazing Grace", "Jingle Bells-James Pierpont",
				"Twinkle Twinkle Little Star", "Happy Birthday" };
		int note = asset(game, "note.png", 15, 15);
		for (int i = 0; i < beats.length; i++) {
			Host.tap(game, 30, 160);
			Host.tap(game, loaders[i][0], loaders[i][1]);
			assertTrue(tracks[i], beats[i].isPlaying());
			assertTrue(((Music) beats[i]).mediaPlayer.isLooping());
			assertEquals(tracks[i], ShadowToast.getTextOfLatestToast());
			// Over a few hand ticks the keyboard and its marker walk the ranges, and the hands
			// with their notes are drawn.
			Set<Integer> shown = new HashSet<Integer>();
			for (int f = 0; f < 8; f++) {
				frames(game, 1);
				shown.add(marker(game));
			}
			assertTrue(shown.size() > 1);
			assertTrue(shows(game, note));
			Host.tap(game, 360, 170);
			for (com.dalmevel.framework.Music beat : beats)
				assertFalse(beat.isPlaying());
			assertEquals(4, keyboard(game));
			assertFalse(shows(game, note));
		}
		// The close box shuts the chooser: the keys play again.
		Host.tap(game, 30, 160);
		tapKey(game, 0);
		Host.tap(game, 290, 90);
		tapKey(game, 0);
		assertEquals(Arrays.asList("c4"), played);
	}

	@Test
	public void withAnimateOffTheKeysHoldTheirRangeAndAPauseStopsTheBeat() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("animate", false).commit();
		AndroidBandGame game = freestyle();
		Host.tap(game, 30, 160);
		Host.tap(game, 30, 191);
		assertTrue(Assets.beatE.isPlaying());
		for (int f = 0; f < 8; f++) {
			frames(game, 1);
			assertEquals(4, marker(game));
		}
		Host.controller.pause();
		assertFalse(Assets.beatE.isPlaying());
		Host.controller.resume();
		Host.frame(game);
		assertFalse(Assets.beatE.isPlaying());
	}

	static boolean shows(AndroidBandGame game, int color) {
		Bitmap frame = Host.frameBuffer(game);
		for (int x = 0; x < 800; x += 2)
			for (int y = 190; y < 480; y += 2)
				if (near(frame.getPixel(x, y), color))
					return true;
		return false;
	}

	static boolean near(int a, int b) {
		return Math.abs(Color.red(a) - Color.red(b)) < 9 && Math.abs(Color.green(a) - Color.green(b)) < 9
				&& Math.abs(Color.blue(a) - Color.blue(b)) < 9;
	}
}
