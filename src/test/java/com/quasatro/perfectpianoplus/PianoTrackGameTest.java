/*
 * Robolectric tests that drive the launcher activity through Host's taps and frames into the song
 * menu, the track list, the falling-disc game with its pause menu, and the encrypted score store.
 * Most tests run openTrackList and then pick: the list activity is built from the intent the game
 * asked a result for, the named row is tapped, and the list's result code and intent are handed
 * back to the game so its current screen becomes a GameScreen. State passes between steps through
 * static fields on GameScreen, AndroidGame and Disc, and through the "besiPreferences" store that
 * tests fill before the game starts. The game field must be set by openTrackList or play before
 * pick or tapKey runs.
 */
package com.quasatro.perfectpianoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevel.framework.impl.AndroidGame;
import com.dalmevel.framework.impl.Host;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Jobs 2 to 5: the song menu, the track list, the game with its falling discs, and the pause
 * menu, each from the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PianoTrackGameTest {
	/**
	 * Row 0 of the track list; the tests read its stored value back at that position.
	 */
	static final String TWINKLE = MHeroTracksActivity.tracks[0];
	/**
	 * Row 3 of the track list, the row whose value the list test expects to read as "14".
	 */
	static final String BIRTHDAY = MHeroTracksActivity.tracks[3];
	// Where a finger hits the key under each of Disc.COLUMNS: white keys low, black keys high.
	static final int[] KEY_X = { 20, 76, 120, 169, 200, 280, 312, 360, 400, 440, 493, 520, 600,
			636, 680, 729, 760 };

	/**
	 * Set by openTrackList; pick, tapKey and the tests tap and read screens through it, so it is
	 * null until a test starts the game.
	 */
	AndroidBandGame game;

	/**
	 * Each call opens a new SecurePreferences on the same file and key, so a value put through one
	 * instance is read through another, as the last test checks.
	 */
	static SecurePreferences store(Activity activity) {
		return new SecurePreferences(activity, "besiPreferences", "SECURE_PREFERENCES_KEY", true);
	}

	/** Game tile, then the song menu's left panel: the track list asked for a result. */
	IntentForResult openTrackList() {
		game = Host.start();
		Host.tap(game, 100, 200);
		Host.tap(game, 200, 300);
		// The shadow keeps the started intent and request code, so pick can build the list from
		// the intent and answer it as the reply to that request.
		return shadowOf(game).getNextStartedActivityForResult();
	}

	MHeroTracksActivity list(Intent intent) {
		return Robolectric.buildActivity(MHeroTracksActivity.class, intent).setup().get();
	}

	GameScreen play(String name) {
		return pick(openTrackList(), name);
	}

	/** Picks track name in the list started and hands the list's result back to the game. */
	GameScreen pick(IntentForResult started, String name) {
		// Built and set up outside the game, as the system would after the game's
		// startActivityForResult.
		MHeroTracksActivity list = list(started.intent);
		ListView lv = list.getListView();
		// Scans every row and taps the one named; the tap is what gives the list a result code and
		// intent, which receiveResult then delivers to the game.
		for (int i = 0; i < lv.getCount(); i++)
			if (((Item) lv.getItemAtPosition(i)).getItemName().equals(name))
				Host.tapRow(lv, i);
		shadowOf(game).receiveResult(started.intent, shadowOf(list).getResultCode(),
				shadowOf(list).getResultIntent());
		// Throws ClassCastException if the list's result did not put a GameScreen up.
		return (GameScreen) game.getCurrentScreen();
	}

	/** Puts a finger on the key under disc, and lifts it when lift is true. */
	void tapKey(Disc disc, boolean lift) {
		// Finds the index of disc.x in Disc.COLUMNS; an x that is in no column walks past the end
		// of the array and throws.
		int column = 0;
		while (Disc.COLUMNS[column] != disc.x)
			column++;
		// These seven indices are the black keys, pressed high at y 260; the others are white keys
		// pressed at y 400. A disc in column 3, for example, is pressed at (169, 260).
		boolean black = (column == 1 || column == 3 || column == 6 || column == 8
				|| column == 10 || column == 13 || column == 15);
		// With lift false only the down event is sent, so the finger stays on the key.
		if (lift)
			Host.tap(game, KEY_X[column], black ? 260 : 400);
		else
			Host.down(game, KEY_X[column], black ? 260 : 400);
	}

	static String rowValue(ListView lv, int position) {
		// Reads the item_value text of the row view Host.row gives for that position, the column
		// where a track's stored score shows.
		return ((TextView) Host.row(lv, position).findViewById(R.id.item_value)).getText().toString();
	}

	@Test
	public void songMenuShowsTheBestScoreAndOpensTheTrackList() {
		// A bare activity only gives a context for the store, so scores are in place before the
		// game starts.
		Activity app = Robolectric.buildActivity(Activity.class).get();
		store(app).put(BIRTHDAY, "14");
		store(app).put(TWINKLE, "6");

		IntentForResult started = openTrackList();

		SongMenuScreen menu = (SongMenuScreen) game.getCurrentScreen();
		// With 14 stored for Birthday and 6 for Twinkle, the song menu shows 14.
		assertEquals(14, menu.score);
		assertEquals(MHeroTracksActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1, started.requestCode);
	}

	@Test
	public void theGameTileTappedOnTheRenderThreadLeavesNoLoadingDialogUp() throws InterruptedException {
		game = Host.start();
		// Only the down event is sent; the tile's work runs in the update below, not in a lifted
		// tap.
		Host.touch(game, MotionEvent.ACTION_DOWN, 100, 200);
		// As the render loop does: the update runs off the UI thread, which shows the dialog later.
		Thread render = new Thread(() -> game.getCurrentScreen().update(1 / 60f));
		render.start();
		render.join();
		// Runs whatever the update posted to the main thread, so the dialog check sees its final
		// state.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.getCurrentScreen() instanceof SongMenuScreen);
		assertFalse(LoadingScreen.progressD.isShowing());
	}

	@Test
	public void pickingATrackInTheListStartsTheGameOnIt() {
		Activity app = Robolectric.buildActivity(Activity.class).get();
		store(app).put(BIRTHDAY, "14");
		IntentForResult started = openTrackList();
		ListView lv = list(started.intent).getListView();
		// Fifteen rows; Birthday's row shows the stored 14 and Twinkle's, with nothing stored,
		// shows an empty string.
		assertEquals(15, lv.getCount());
		assertEquals("14", rowValue(lv, 3));
		assertEquals("", rowValue(lv, 0));

		pick(started, TWINKLE);

		assertTrue(game.getCurrentScreen() instanceof GameScreen);
		assertTrue(AndroidGame.IsPianoTrack);
		assertEquals(TWINKLE, AndroidGame.TrackName);
		assertEquals(GameScreen.GAME_RUNNING, GameScreen.state);
		// A fresh game on a picked track starts at disc speed 100.
		assertEquals(100, Disc.discVel, 0);
	}

	@Test
	public void aTrackPlayedToItsEndCompletesAndSavesTheBest() {
		// Fifteen tracks completed before: King, once earned, stays earned.
		store(Robolectric.buildActivity(Activity.class).get()).put("tracksCompleted", "15");
		// With 15 completions stored, the one this test adds makes 16.
		GameScreen screen = play(TWINKLE);
		Disc disc = screen.world.discOne;
		// Frames of 0.1 s move the first disc down until it is at least at y 300, where the press
		// below counts as a hit.
		while (disc.y < 300)
			Host.frame(game, 0.1f);
		// A hit plays the track; the looper then runs it to its end.
		tapKey(disc, false);
		// That hit grades 1 and scores 2.
		assertEquals(2, GameScreen.score);
		assertEquals(1, GameScreen.Grade);
		assertTrue(GameScreen.music.isPlaying());

		// Advances the main looper's clock by the track's length so the playing music reaches its
		// end; the next frame then sees the game over.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Host.TRACK_MS));
		Host.frame(game);
		assertEquals(GameScreen.GAME_OVER, GameScreen.state);
		assertTrue(GameScreen.IsGameCompleted);

		// The Completed panel leads back to the song menu, which shows the score just saved.
		Host.tap(game, 400, 250);
		assertEquals(2, ((SongMenuScreen) game.getCurrentScreen()).score);
		// 15 stored before plus this completion.
		assertEquals(16, game.getTracksCompleted());
		assertEquals("2", store(game).getString(TWINKLE));
		assertEquals("true", store(game).getString("survivor"));
		assertEquals("false", store(game).getString("fastfingers"));
		assertEquals("true", store(game).getString("isKing"));
		// Reopens the track list from the song menu; row 0, Twinkle, now shows the saved 2.
		Host.tap(game, 200, 300);
		ListView lv = list(shadowOf(game).getNextStartedActivityForResult().intent).getListView();
		assertEquals("2", rowValue(lv, 0));
	}

	@Test
	public void pauseMenuResumesAfterTheLightRestartsAndLeaves() {
		GameScreen screen = play(BIRTHDAY);
		// The tap at (760, 150) is the pause control used throughout this test.
		Host.tap(game, 760, 150);
		assertEquals(GameScreen.GAME_PAUSED, GameScreen.state);

		// Resume waits for the three-second light.
		Host.tap(game, 270, 300);
		assertEquals(GameScreen.GAME_PAUSED, GameScreen.state);
		// resumeStartTime counts nanoseconds: moving it back 2000000000 is two seconds gone, still
		// short of three, so the frame keeps the pause.
		screen.resumeStartTime -= 2000000000L;
		Host.frame(game);
		assertEquals(GameScreen.GAME_PAUSED, GameScreen.state);
		// One more second makes three in all, and the next frame resumes the game.
		screen.resumeStartTime -= 1000000000L;
		Host.frame(game);
		assertEquals(GameScreen.GAME_RUNNING, GameScreen.state);

		// Back pauses too, and a second Back starts the light.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(GameScreen.GAME_PAUSED, GameScreen.state);
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(GameScreen.isResumed);
		Host.frame(game);
		// Three seconds back in one step also ends the light that the second Back started.
		screen.resumeStartTime -= 3000000000L;
		Host.frame(game);
		assertEquals(GameScreen.GAME_RUNNING, GameScreen.state);

		// Score 4 is set so the restart's save can be read back as "4".
		GameScreen.score = 4;
		Host.tap(game, 760, 150);
		// (520, 300) restarts: a new GameScreen with score 0, while the old score is saved for
		// Birthday.
		Host.tap(game, 520, 300);
		assertTrue(game.getCurrentScreen() instanceof GameScreen);
		assertNotSame(screen, game.getCurrentScreen());
		assertEquals(0, GameScreen.score);
		assertEquals(GameScreen.GAME_RUNNING, GameScreen.state);
		assertEquals("4", store(game).getString(BIRTHDAY));

		Host.tap(game, 760, 150);
		// (400, 300) leaves for the song menu and clears GameScreenOn.
		Host.tap(game, 400, 300);
		assertTrue(game.getCurrentScreen() instanceof SongMenuScreen);
		assertFalse(GameScreen.GameScreenOn);
	}

	@Test
	public void discsFallMissComeBackAndLeaveTheParkInTurn() {
		// At speed 100 one update of 0.1 s moves a disc 10 down, from -150 to -140; with
		// discOneVel at 200 the next update moves discOne 20, to -120.
		Disc.discVel = 100;
		World world = new World();
		Disc one = world.discOne, two = world.discTwo, three = world.discThree;
		world.update(0.1f);
		assertEquals(-140, one.y, 0.01);
		one.discOneVel = 200;
		world.update(0.1f);
		assertEquals(-120, one.y, 0.01);
		one.discOneVel = 100;

		// discTwo waits at 481 until discOne is far enough down, and discThree waits for discTwo.
		while (two.y > 480) {
			assertTrue(one.y < Disc.RELEASE_Y);
			world.update(0.05f);
		}
		assertTrue(one.y >= Disc.RELEASE_Y && two.y < 0 && three.y > 480);
		while (three.y > 480) {
			assertTrue(two.y < Disc.RELEASE_Y);
			world.update(0.05f);
		}
		assertTrue(two.y >= Disc.RELEASE_Y && three.y < 0 && two.y < one.y);
		assertEquals(0, world.misses);

		// Past the keys: a miss, and the disc is back above the screen in one of the columns.
		while (world.misses == 0)
			world.update(0.05f);
		assertTrue(one.y < 0);
		assertTrue(java.util.Arrays.binarySearch(Disc.COLUMNS, one.x) >= 0);

		// Parked again, as GameScreen does when a slide ends: no miss, and they wait their turn.
		one.y = -150;
		two.y = 481;
		three.y = 481;
		// After a full second discOne is still above RELEASE_Y, so discTwo stays parked, and the
		// discs waiting at 481 add no miss.
		world.update(1f);
		assertEquals(481, two.y, 0);
		assertEquals(1, world.misses);
	}

	@Test
	public void aTapTakesTheLowestDiscFirstGradesItByHeightAndPaysBackAMiss() {
		GameScreen screen = play(BIRTHDAY);
		World world = screen.world;
		// -4 must be one of Disc.COLUMNS, or tapKey would throw.
		world.discOne.x = -4;
		world.discOne.y = 230;
		world.discTwo.x = 318;
		world.discTwo.y = 255;
		// Pushes discThree far up so the taps concern only discOne and discTwo.
		world.discThree.y = -400;

		// Pressing discOne's key while discOne is at 230 grades 0, adds a miss and scores nothing.
		tapKey(world.discOne, true);
		assertEquals(0, GameScreen.Grade);
		assertEquals(1, world.misses);
		assertEquals(0, GameScreen.score);

		// discTwo at 255 grades 1, pays back the miss and scores 2, and goes back above the
		// screen.
		tapKey(world.discTwo, true);
		assertEquals(1, GameScreen.Grade);
		assertEquals(0, world.misses);
		assertEquals(2, GameScreen.score);
		assertTrue(world.discTwo.y < 0);

		// A second press on discOne's key grades 2 and brings the score to 4.
		tapKey(world.discOne, true);
		assertEquals(2, GameScreen.Grade);
		assertEquals(4, GameScreen.score);
		assertTrue(world.discOne.y < 0);
	}

	@Test
	public void twentyFiveMissesEndTheGameAndBackLeavesForTheSongMenu() {
		GameScreen screen = play(BIRTHDAY);
		// discOne is above the screen, so the press at (20, 400), the lowest white key, finds no
		// disc and counts as a miss: 23 goes to 24, then 25 ends the game.
		screen.world.discOne.y = -100;
		screen.world.misses = 23;
		Host.tap(game, 20, 400);
		assertEquals(24, screen.world.misses);
		assertEquals(GameScreen.GAME_RUNNING, GameScreen.state);
		Host.tap(game, 20, 400);
		assertEquals(GameScreen.GAME_OVER, GameScreen.state);
		assertFalse(GameScreen.IsGameCompleted);

		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(game.getCurrentScreen() instanceof SongMenuScreen);
		// A game lost to misses adds nothing to the completed tracks.
		assertEquals(0, game.getTracksCompleted());
	}

	@Test
	public void searchMatchesNameOrScoreWithANoMatchRowAndBackShowsAll() {
		Activity app = Robolectric.buildActivity(Activity.class).get();
		store(app).put(BIRTHDAY, "14");
		// The list is built with an empty intent, with no game as its caller.
		MHeroTracksActivity list = list(new Intent());
		ListView lv = list.getListView();
		EditText edit = (EditText) list.findViewById(R.id.search_rec_edit);

		// "BELL" matches a name and keeps one row; "14" matches Birthday through its stored score.
		edit.setText("BELL");
		list.findViewById(R.id.search_rec_button).performClick();
		assertEquals(1, lv.getCount());
		assertEquals(MHeroTracksActivity.tracks[1], ((Item) lv.getItemAtPosition(0)).getItemName());
		edit.setText("14");
		list.findViewById(R.id.search_rec_button).performClick();
		assertEquals(BIRTHDAY, ((Item) lv.getItemAtPosition(0)).getItemName());
		assertEquals("14", rowValue(lv, 0));

		// Keys typed into the field do not search; Enter does.
		edit.setText("zz");
		// A typed key leaves the list as it was; only Enter runs the search on "zz", which leaves
		// the single no-match row.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Z));
		assertEquals(BIRTHDAY, ((Item) lv.getItemAtPosition(0)).getItemName());
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(1, lv.getCount());
		assertEquals(list.getString(R.string.no_match), ((Item) lv.getItemAtPosition(0)).getItemName());
		// Tapping the no-match row leaves the list open, and searching again keeps that one row.
		Host.tapRow(lv, 0);
		assertFalse(list.isFinishing());
		list.findViewById(R.id.search_rec_button).performClick();
		assertEquals(1, lv.getCount());

		// Back opens the full list, which hands its pick on to the list's caller.
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(list.isFinishing());
		Intent again = shadowOf(list).getNextStartedActivity();
		assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
		assertEquals(15, list(again).getListView().getCount());
	}

	@Test
	public void aStoredValueIsReadBackOnlyWithItsKeyAndAMissingOneIsEmpty() {
		Activity app = Robolectric.buildActivity(Activity.class).get();
		store(app).put(BIRTHDAY, "14");

		assertEquals("14", store(app).getString(BIRTHDAY));
		// A key with nothing stored reads as "", and so does a stored key read with another
		// secret.
		assertEquals("", store(app).getString(TWINKLE));
		assertEquals("", new SecurePreferences(app, "besiPreferences", "YOUR_SECRET_KEY", true)
				.getString(BIRTHDAY));
		// Reads the raw file behind the store: the plain track name is not in it.
		String file = app.getSharedPreferences("besiPreferences", Activity.MODE_PRIVATE).getAll()
				.toString();
		assertFalse(file.contains("Birthday"));
	}
}
