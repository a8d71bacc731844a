/*
 * Drives the song browser, the recordings list, the recording service and their dialogs through
 * the game's own screens, with Host standing in for touches and frames and the Robolectric shadows
 * standing in for the system. setUp mounts a fake external storage with two songs. It makes every
 * player's data source read as the bytes of its file, so a test finds a player by that file's
 * text. It also clears static screen flags, because they outlive a test. The helpers feed a list
 * activity's result back into the game, play the system's part in starting and binding
 * PianoRecordingService, and read list rows, so the tests only assert.
 */
package com.quasatro.perfectpianoplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.dalmevel.framework.impl.AndroidGame;
import com.dalmevel.framework.impl.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The 800x480 landscape mdpi screen makes one dp one pixel, so the fixed tap points land on the
 * buttons that the screens draw.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DeviceSongsAndRecordingTest {
	/**
	 * recordings is the folder where recordings land when no folder is chosen in the preferences.
	 */
	File storage, recordings;
	/**
	 * Filled by the create listener in setUp with every MediaPlayer the test makes; player()
	 * searches it.
	 */
	List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	/**
	 * Set by record() from the service's start time, in the pattern the file name uses, so a test
	 * can build the expected name.
	 */
	String date;

	@Before
	public void setUp() throws IOException {
		// Storage must read as mounted before anything is written under it or the service looks
		// for its folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		storage = Environment.getExternalStorageDirectory();
		recordings = new File(storage, "Android/data/com.quasatro.perfectpianoplus/PianoRecordings");
		// The browser lists by name ignoring case: alpha.mp3 is row 0 and beta.ogg row 1, although
		// they sit in different folders.
		write(new File(storage, "Music/alpha.mp3"), "song alpha");
		write(new File(storage, "Download/beta.ogg"), "song beta");
		// A player's source reads as the bytes of the file it was given (assets sit at an offset).
		DataSource.setFileDescriptorTransform((fd, offset) -> offset != 0 ? "asset " + offset : read(fd));
		// Each player is kept as it is created, because the screens hold theirs privately.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// The screens' flags are static and outlive a test.
		GameScreen.GameScreenOn = SongMenuScreen.SongMenuScreenOn = SpeedSeleScreen.SpeedSeleScreenOn = false;
		// Recording and track flags are static too; a test that stopped midway would leave them
		// set for the next.
		PianoScreen.recording = false;
		PianoScreen.TrackLoaded = PianoScreen.TrackPlaying = false;
	}

	@Test
	public void songFromTheDevicePlaysAtTheSavedSpeed() {
		AndroidBandGame game = Host.start();
		// Row 1 is beta.ogg. The bar dragged to x 447 comes back as a saved speed of 447.
		playDeviceSong(game, 1, 447);

		assertEquals(447f, game.loadLocalTrackSpeed(), 0f);
		assertTrue(game.getCurrentScreen() instanceof GameScreen);
		assertEquals("beta", AndroidGame.TrackName);
		// Through the transform in setUp, the source reads as the bytes of beta.ogg.
		assertEquals(DataSource.toDataSource("song beta"), shadowOf(((Music) GameScreen.music).mediaPlayer).getDataSource());
		assertEquals(150f, Disc.discVel, 0.01f);
	}

	@Test
	public void recordButtonsKeepTheRecordingNamedAfterTrackDateAndDuration() throws IOException {
		AndroidBandGame game = Host.start();
		// The Freestyle tile opens PianoScreen, where the record button sits at 630,150.
		Host.tap(game, 700, 200);
		assertTrue(game.getCurrentScreen() instanceof PianoScreen);
		// 3725200 ms is 3600000 + 120000 + 5200, so 1 h, 2 min and 5 s; the 200 ms are dropped and
		// the seconds are written with two digits.
		record(game, 4096, Duration.ofMillis(3725200));
		String piano = "Piano recording " + date + ". Duration 1hr,2 min 05 secs.3gp";
		assertArrayEquals(new String[] {piano}, recordings.list());

		// Back returns to the main menu, so the next recording is made from a game song.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		playDeviceSong(game, 0, 300);
		// 30200 ms gives 30 s and no minutes. A game recording's name starts with the track name,
		// here alpha.
		record(game, 4096, Duration.ofMillis(30200));
		assertTrue(new File(recordings, "alpha Game recording " + date + ". Duration 30 sec.3gp").exists());
		// The first file stays beside the second; nothing is overwritten.
		assertEquals(2, recordings.list().length);
	}

	@Test
	public void freestyleTrackButtonLoopsThePickedSongWithPlayPause() throws IOException {
		// An empty file, which the player refuses: a toast, and freestyle goes on with no track.
		write(new File(storage, "song.mp3"), "");
		// The empty file reads as an empty data source, so preparing that source throws.
		ShadowMediaPlayer.addException(DataSource.toDataSource(""), new IOException("Prepare failed"));
		AndroidBandGame game = Host.start();
		Host.tap(game, 700, 200);
		// In freestyle, 130,160 asks the browser for a track.
		Host.tap(game, 130, 160);
		IntentForResult browse = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(AudioBrowser.class.getName(), browse.intent.getComponent().getClassName());
		// The songs sorted by name are alpha.mp3, beta.ogg and song.mp3, so row 2 is the empty
		// file.
		pick(game, browse, AudioBrowser.class, 2);
		assertEquals(game.getString(R.string.cannot_play), ShadowToast.getTextOfLatestToast());
		assertTrue(game.getCurrentScreen() instanceof PianoScreen);
		assertFalse(PianoScreen.TrackPlaying || PianoScreen.TrackLoaded);

		Host.tap(game, 130, 160);
		// Row 0 is alpha, which prepares without an exception.
		pick(game, shadowOf(game).getNextStartedActivityForResult(), AudioBrowser.class, 0);

		MediaPlayer track = player("song alpha");
		assertTrue(track.isPlaying() && track.isLooping());
		assertEquals("Playing alpha", ShadowToast.getTextOfLatestToast());
		// 220,170 toggles the track: the first tap pauses it and the second plays it again.
		Host.tap(game, 220, 170);
		assertFalse(track.isPlaying());
		Host.tap(game, 220, 170);
		assertTrue(track.isPlaying());
	}

	@Test
	public void recordingsTileListsThemAndAPickLoopsInFreestyle() throws IOException {
		// The files are written b first, yet the list shows them by name.
		write(new File(recordings, "b.3gp"), "recording b");
		write(new File(recordings, "a.3gp"), "recording a");
		AndroidBandGame game = Host.start();
		// The main menu's recordings tile, 400,420, opens PianoRecsActivity. Picking row 1, b.3gp,
		// loops it in freestyle.
		Host.tap(game, 400, 420);
		IntentForResult list = shadowOf(game).getNextStartedActivityForResult();
		PianoRecsActivity recs = pick(game, list, PianoRecsActivity.class, 1);

		assertEquals("[a.3gp, b.3gp]", rows(recs));
		assertTrue(game.getCurrentScreen() instanceof PianoScreen);
		MediaPlayer track = player("recording b");
		assertTrue(track.isPlaying() && track.isLooping());
		assertTrue(PianoScreen.TrackPlaying);
	}

	@Test
	public void audioFilesAreListedByNameFromEveryFolder() throws IOException {
		// A file counts as audio by its extension, in any case and at any depth. notes.txt,
		// song.mp3.txt and a bare file named mp3 stay out, and Gamma.WAV sorts after clip.M4A.
		write(new File(storage, "deep/er/Gamma.WAV"), "");
		write(new File(storage, "a.mid"), "");
		write(new File(storage, "Music/clip.M4A"), "");
		write(new File(storage, "notes.txt"), "");
		write(new File(storage, "song.mp3.txt"), "");
		write(new File(storage, "Music/mp3"), "");
		assertEquals("[a.mid, alpha.mp3, beta.ogg, clip.M4A, Gamma.WAV]", rows(Robolectric.buildActivity(AudioBrowser.class).setup().get()));

		for (String audio : new String[] {"deep/er/Gamma.WAV", "a.mid", "Music/clip.M4A", "Music/alpha.mp3", "Download/beta.ogg"})
			new File(storage, audio).delete();
		assertEquals("[]", rows(Robolectric.buildActivity(AudioBrowser.class).setup().get()));
	}

	@Test
	public void aPickReturnsPathNameKnownDurationAndFromMainOnlyWhenAsked() throws IOException {
		File alpha = new File(storage, "Music/alpha.mp3");
		// Only alpha gets duration metadata, so row 1, beta, returns no trackDuration extra.
		ShadowMediaMetadataRetriever.addMetadata(alpha.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "150000");
		Intent result = result(Robolectric.buildActivity(AudioBrowser.class).setup().get(), 0);
		assertEquals(alpha.getAbsolutePath(), result.getStringExtra("audioFilePath"));
		assertEquals("alpha", result.getStringExtra("trackName"));
		assertEquals("150000", result.getStringExtra("trackDuration"));
		assertFalse(result(Robolectric.buildActivity(AudioBrowser.class).setup().get(), 1).hasExtra("trackDuration"));
		AudioBrowser back = Robolectric.buildActivity(AudioBrowser.class).setup().get();
		// Back cancels with no result intent, so the caller gets no path.
		back.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
		assertNull(shadowOf(back).getResultIntent());

		File rec = new File(recordings, "take.3gp");
		write(rec, "recording");
		// fromMain comes back only when it was true, so a result can tell where the list was
		// opened from.
		Intent fromFreestyle = new Intent().putExtra("fromMain", false);
		result = result(Robolectric.buildActivity(PianoRecsActivity.class, fromFreestyle).setup().get(), 0);
		assertEquals(rec.getAbsolutePath(), result.getStringExtra("audioFilePath"));
		assertEquals("take", result.getStringExtra("trackName"));
		assertFalse(result.hasExtra("fromMain"));
		Intent fromMain = new Intent().putExtra("fromMain", true);
		assertTrue(result(Robolectric.buildActivity(PianoRecsActivity.class, fromMain).setup().get(), 0).getBooleanExtra("fromMain", false));
	}

	@Test
	public void recordingsGoToTheChosenFolderElseTheFallbackWhichTheListFollows() throws IOException {
		File chosen = new File(storage, "Mine");
		// prefChosenDir is the preference the service reads for the recordings folder, and the
		// list reads it too.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("prefChosenDir", chosen.getAbsolutePath()).commit();
		recordDirectly(4096);
		assertEquals(1, chosen.list().length);
		// The list reads the same folder, so it shows the one new file.
		assertEquals("[" + chosen.list()[0] + "]", rows(Robolectric.buildActivity(PianoRecsActivity.class).setup().get()));

		// A chosen folder that cannot be made gives way to the storage's own, kept for next time.
		write(new File(storage, "blocker"), "");
		// storage/blocker is a file, so the folder under it cannot be made.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("prefChosenDir", storage + "/blocker/recs").commit();
		recordDirectly(4096);
		// This fallback differs from the default recordings folder; after the fallback, the list
		// follows it.
		File fallback = new File(storage, "PianoRecordings");
		assertEquals(1, fallback.list().length);
		assertEquals("[" + fallback.list()[0] + "]", rows(Robolectric.buildActivity(PianoRecsActivity.class).setup().get()));
	}

	@Test
	public void aRecordingIsKeptFromTwoKilobytes() throws IOException {
		// 2047 bytes are dropped and 2048 kept, so the threshold sits exactly at two kilobytes.
		recordDirectly(2047);
		assertArrayEquals(new String[0], recordings.list());
		recordDirectly(2048);
		assertEquals(1, recordings.list().length);
	}

	@Test
	public void aRecorderWithNoDataYetIsFreedAtStopAndNothingKept() {
		// The service is started directly, with no game or binding, as recordDirectly does.
		PianoRecordingService service = Robolectric.buildService(PianoRecordingService.class).create().startCommand(0, 1).get();
		// As a device's does, a recorder that has had no data yet refuses to stop.
		MediaRecorder recorder = new MediaRecorder() {
			@Override
			public void stop() {
				throw new RuntimeException("stop failed");
			}
		};
		// The service's recorder is swapped for the one that refuses to stop, so stopRecording
		// meets the failure.
		service.recorder = recorder;
		service.stopRecording(service, false);
		assertFalse(service.isRecording);
		// The recorder is released even though its stop threw, and no file is left behind.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
		assertArrayEquals(new String[0], recordings.list());
	}

	@Test
	public void aStopBeforeTheServiceConnectsStillStopsItAndKeepsTheRecording() throws IOException {
		AndroidBandGame game = Host.start();
		Host.tap(game, 700, 200);
		Intent intent = new Intent(game, PianoRecordingService.class);
		ServiceController<PianoRecordingService> service = Robolectric.buildService(PianoRecordingService.class, intent).create().startCommand(0, 1);
		shadowOf(game.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(game, PianoRecordingService.class), service.get().onBind(intent));
		// 4096 bytes are enough for the recording to be kept once the service stops.
		write(service.get().audioFile, new String(new char[4096]));
		// Record and stop in one frame, before the looper brings the connection.
		Host.touch(game, MotionEvent.ACTION_DOWN, 630, 150);
		Host.touch(game, MotionEvent.ACTION_UP, 630, 150);
		Host.touch(game, MotionEvent.ACTION_DOWN, 630, 150);
		// The looper is not idled, so the bound connection has not arrived when the screen handles
		// the three touches.
		game.getCurrentScreen().update(1 / 60f);
		assertFalse(PianoScreen.recording);
		// Without the connection, the game still asks the system to stop the service.
		assertEquals(intent.getComponent(), shadowOf(game.getApplication()).getNextStoppedService().getComponent());
		// Destroying the service ends the recording, and the file is then kept.
		service.destroy();
		assertEquals(1, recordings.list().length);
	}

	@Test
	public void longPressDeletesOrSharesAndTheListIsReadAgain() throws IOException {
		File rec = new File(recordings, "a.3gp");
		write(rec, "recording a");
		write(new File(recordings, "b.3gp"), "recording b");
		PianoRecsActivity recs = Robolectric.buildActivity(PianoRecsActivity.class).setup().get();
		// The long press goes straight to the listener; row 0 is a.3gp, the first by name.
		recs.getListView().getOnItemLongClickListener().onItemLongClick(recs.getListView(), null, 0, 0);
		IntentForResult options = shadowOf(recs).getNextStartedActivityForResult();
		assertEquals(rec.getAbsolutePath(), options.intent.getStringExtra("filePath"));
		assertEquals("a.3gp", options.intent.getStringExtra("file"));

		MiniDialog dialog = Robolectric.buildActivity(MiniDialog.class, options.intent).setup().get();
		// Row 1 of the dialog shares; the send intent arrives wrapped in a chooser as
		// EXTRA_INTENT.
		dialog.getListView().performItemClick(null, 1, 1);
		Intent send = shadowOf(dialog).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(rec), send.getParcelableExtra(Intent.EXTRA_STREAM));
		// Now the shadow checks that an activity resolves each intent, and none does for the
		// chooser, so the dialog shows a toast instead.
		shadowOf(dialog.getApplication()).checkActivities(true);
		dialog.getListView().performItemClick(null, 1, 1);
		assertEquals("No app found to share with", ShadowToast.getTextOfLatestToast());

		// Row 0 deletes. The dialog is tapped where the window shows the row, as a finger would
		// tap it.
		Host.tapRow(dialog.getListView(), 0);
		assertFalse(rec.exists());
		assertEquals("Recording deleted", ShadowToast.getTextOfLatestToast());
		// The dialog's result is handed back to the list, which then reads its folder again.
		shadowOf(recs).receiveResult(options.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		assertEquals("[b.3gp]", rows(recs));
	}

	/** The service started and stopped as AndroidGame does, with bytes fed to its recorder's file. */
	void recordDirectly(int bytes) throws IOException {
		PianoRecordingService service = Robolectric.buildService(PianoRecordingService.class).create().startCommand(0, 1).get();
		// The size written decides whether the file is kept; see the two-kilobyte threshold.
		write(service.audioFile, new String(new char[bytes]));
		service.stopRecording(service, false);
	}

	/**
	 * Item names in adapter order, as a list string such as [a.3gp, b.3gp]; the adapter must hold
	 * Item rows.
	 */
	static String rows(ListActivity list) {
		ListAdapter adapter = list.getListAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			names.add(((Item) adapter.getItem(i)).getItemName());
		return names.toString();
	}

	static Intent result(ListActivity list, int row) {
		// The click calls the activity's item listener, which must set RESULT_OK; the shadow keeps
		// the result intent for the caller.
		list.getListView().performItemClick(null, row, row);
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		return shadowOf(list).getResultIntent();
	}

	/** Game tile, right panel, the row picked in AudioBrowser, the speed bar dragged to x, Play. */
	void playDeviceSong(AndroidBandGame game, int row, int x) {
		// The Game tile, then the right panel, which opens the browser with request code 2.
		Host.tap(game, 100, 200);
		Host.tap(game, 600, 300);
		IntentForResult browse = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(2, browse.requestCode);
		pick(game, browse, AudioBrowser.class, row);
		assertTrue(game.getCurrentScreen() instanceof SpeedSeleScreen);
		// Each touch is followed by a frame, so the screen sees the down, the move to x and the up
		// in turn.
		Host.touch(game, MotionEvent.ACTION_DOWN, 230, 280);
		Host.frame(game);
		Host.touch(game, MotionEvent.ACTION_MOVE, x, 290);
		Host.frame(game);
		Host.touch(game, MotionEvent.ACTION_UP, x, 290);
		Host.frame(game);
		// 400,390 is Play, which moves SpeedSeleScreen on to GameScreen.
		Host.tap(game, 400, 390);
	}

	<T extends ListActivity> T pick(AndroidBandGame game, IntentForResult request, Class<T> type, int row) {
		// Built from the game's own request intent, so extras such as fromMain reach the list.
		T list = Robolectric.buildActivity(type, request.intent).setup().get();
		// The game receives the result as if the list had finished, and a frame lets the screen
		// act on it.
		shadowOf(game).receiveResult(request.intent, Activity.RESULT_OK, result(list, row));
		Host.frame(game);
		return list;
	}

	/** The record button tapped, the system's part of the service played, bytes fed, stopped. */
	void record(AndroidBandGame game, int bytes, Duration length) throws IOException {
		Intent intent = new Intent(game, PianoRecordingService.class);
		// Created but not started; binding returns this service's binder, so the game's connection
		// reaches it.
		ServiceController<PianoRecordingService> service = Robolectric.buildService(PianoRecordingService.class, intent).create();
		shadowOf(game.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(game, PianoRecordingService.class), service.get().onBind(intent));
		Host.tap(game, 630, 150);
		// The tap must start the service; startCommand then plays the system's part.
		assertEquals(intent.getComponent(), shadowOf(game).getNextStartedService().getComponent());
		service.startCommand(0, 1);
		// A frame lets the screen act on the started recording and show its toast.
		Host.frame(game);
		assertEquals("Recording started", ShadowToast.getTextOfLatestToast());
		write(service.get().audioFile, new String(new char[bytes]));
		// The service reads the wall clock, which the host does not move: it started that long ago.
		service.get().startTimeInMilli -= length.toMillis();
		Host.tap(game, 630, 150);
		assertEquals("Recording saved", ShadowToast.getTextOfLatestToast());
		// Read after the shift, so the date matches the one the service wrote into the file name.
		date = DateFormat.format("dd-MM-yyyy hh-mm-aa", service.get().startTime).toString();
	}

	MediaPlayer player(String source) {
		for (MediaPlayer player : players)
			if (DataSource.toDataSource(source).equals(shadowOf(player).getDataSource()))
				return player;
		// Failing here means no player was ever given that file.
		throw new AssertionError("no player on " + source);
	}

	static void write(File file, String text) throws IOException {
		// Parent folders are made first; an existing file is overwritten.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	static String read(java.io.FileDescriptor fd) {
		try {
			FileInputStream in = new FileInputStream(fd);
			// available() covers the whole file here. An IOException returns its own text, which
			// matches no expected source.
			byte[] bytes = new byte[in.available()];
			in.read(bytes);
			return new String(bytes, "UTF-8");
		} catch (IOException e) {
			return e.toString();
		}
	}
}
