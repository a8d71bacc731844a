/*
 * Robolectric tests for the launcher's paths outside the track game: the home shortcut, the score
 * screen, settings, outside web pages, Back and the exit dialog, the rate and like prompts with
 * their interstitial ad, and the reminder raised by phone-state changes. Tests start
 * AndroidBandGame through Host, tap its tiles at fixed points, then read what the shadows saw,
 * such as started intents, broadcasts, dialogs, notifications and the recorder's settings. The
 * default SharedPreferences hold the counters the prompts and the reminder run on, start() swaps
 * in an ad that counts its shows into interstitials, and callStates steps the phone state held in
 * callState. The helpers back and click drain the main looper after acting, so posted work has run
 * before the next check.
 */
package com.quasatro.perfectpianoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalmevel.framework.impl.AndroidGame;
import com.dalmevel.framework.impl.Host;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ScoreSettingsPromptsTest {
	/**
	 * Fields initialise in declaration order, so app is set before prefs, yes, no and phone use
	 * it.
	 */
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	/**
	 * Counts show() calls on the ad that start() installs.
	 */
	int interstitials;

	@Test
	public void theShortcutIsRequestedOnceAcrossStarts() {
		Host.start();
		// Two starts send only one INSTALL_SHORTCUT broadcast; the first clears
		// prefInstallShortcut, which the second then reads.
		Host.start();
		int shortcuts = 0;
		for (Intent sent : shadowOf(app).getBroadcastIntents())
			if (sent.getAction().equals("com.android.launcher.action.INSTALL_SHORTCUT")) {
				shortcuts++;
				assertEquals(AndroidBandGame.class.getName(), ((Intent) sent.getParcelableExtra(
						Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
			}
		assertEquals(1, shortcuts);
		assertFalse(prefs.getBoolean("prefInstallShortcut", true));
	}

	@Test
	public void scoreTileShowsWhatTheGameStored() {
		AndroidBandGame game = Host.start();
		AndroidGame.IsPianoTrack = true;
		AndroidGame.TrackName = "Silent Night";
		// 300 is saved under the current track and 120 under another; the high score row shows
		// 300.
		game.saveScores(AndroidGame.TrackName, 300);
		game.saveScores("Happy Birthday", 120);
		// Two calls make the tracks completed row read 2.
		game.setTracksCompleted();
		game.setTracksCompleted();
		// The five flags fill the survivor, fast fingers, hero, veteran and king rows in order:
		// true, false, true, false, false give earned, not yet, earned, not yet, not yet.
		game.saveAchievements(true, false, true, false, false);

		// The score tile starts GMSActivity and finishes the game.
		Host.tap(game, 500, 200);
		Intent score = shadowOf(game).getNextStartedActivity();
		assertEquals(GMSActivity.class.getName(), score.getComponent().getClassName());
		assertTrue(game.isFinishing());
		assertEquals(Arrays.asList(row(R.string.high_score, "300"), row(R.string.tracks_completed, "2"),
				row(R.string.survivor, yes), row(R.string.fast_fingers, no), row(R.string.hero, yes),
				row(R.string.veteran, no), row(R.string.king, no)), rows(score));
	}

	@Test
	public void aFreshScoreScreenShowsNothingWon() {
		assertEquals(Arrays.asList(row(R.string.high_score, "0"), row(R.string.tracks_completed, "0"),
				row(R.string.survivor, no), row(R.string.fast_fingers, no), row(R.string.hero, no),
				row(R.string.veteran, no), row(R.string.king, no)), rows(new Intent(app, GMSActivity.class)));
	}

	/**
	 * The texts the score rows show for a won and an unwon achievement.
	 */
	String yes = app.getString(R.string.earned), no = app.getString(R.string.not_yet);

	String row(int name, String value) {
		// Same format rows() builds, name and value joined by one space.
		return app.getString(name) + " " + value;
	}

	List<String> rows(Intent intent) {
		// Builds the score screen from the given intent and renders each adapter row without a
		// recycled view, as the list would.
		GMSActivity screen = Robolectric.buildActivity(GMSActivity.class, intent).setup().get();
		ListAdapter adapter = screen.getListAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, screen.getListView());
			rows.add(((TextView) row.findViewById(R.id.item_name)).getText() + " "
					+ ((TextView) row.findViewById(R.id.item_value)).getText());
		}
		return rows;
	}

	@Test
	public void settingsChangedInPreferencesAreReadByTheCodeThatUsesThem() {
		AndroidBandGame game = Host.start();
		// The settings tile starts Preferences and finishes the game.
		Host.tap(game, 550, 400);
		Intent settings = shadowOf(game).getNextStartedActivity();
		assertEquals(Preferences.class.getName(), settings.getComponent().getClassName());
		assertTrue(game.isFinishing());
		Preferences screen = Robolectric.buildActivity(Preferences.class, settings).setup().get();
		((CheckBoxPreference) screen.findPreference("prefKeepScreenOn")).setChecked(false);
		((CheckBoxPreference) screen.findPreference("animate")).setChecked(false);
		((ListPreference) screen.findPreference("prefFileType")).setValue("2");
		((ListPreference) screen.findPreference("prefAudioSource")).setValue("4");
		((ListPreference) screen.findPreference("prefAudioQuality")).setValue("1");

		// A new start reads the changed settings: the keep-screen-on flag is off, and the
		// freestyle screen's animate flag is false.
		game = Host.start();
		assertEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Host.tap(game, 700, 200);
		assertTrue(game.getCurrentScreen() instanceof PianoScreen);
		assertFalse(PianoScreen.animate);
		PianoRecordingService recorder = Robolectric.buildService(PianoRecordingService.class).create().get();
		recorder.startRecording(new Date(), recorder);
		// File type "2", audio source "4" and quality "1" come out as AMR_NB output,
		// VOICE_COMMUNICATION source and AMR_WB encoder.
		assertEquals(MediaRecorder.OutputFormat.AMR_NB, shadowOf(recorder.recorder).getOutputFormat());
		assertEquals(MediaRecorder.AudioSource.VOICE_COMMUNICATION, shadowOf(recorder.recorder).getAudioSource());
		assertEquals(MediaRecorder.AudioEncoder.AMR_WB, shadowOf(recorder.recorder).getAudioEncoder());
	}

	@Test
	public void outsidePagesOpenTheirAddresses() {
		AndroidBandGame game = Host.start();
		Host.tap(game, 700, 420);
		assertEquals("play.google.com", page(game).getHost());
		Host.tap(game, 40, 440);
		assertEquals("www.facebook.com", page(game).getHost());
		Host.tap(game, 120, 440);
		assertEquals("twitter.com", page(game).getHost());

		// Into the song menu; taps at x 30, 110, 190, 270, 350, 430 and 510 on the strip at y 140
		// each open a different page, seven in all.
		Host.tap(game, 100, 200);
		Set<String> ads = new HashSet<String>();
		for (int x = 30; x < 560; x += 80) {
			Host.tap(game, x, 140);
			ads.add(page(game).toString());
		}
		assertEquals(7, ads.size());

		Host.tap(game, 200, 300);
		Activity tracks = Robolectric.buildActivity(MHeroTracksActivity.class,
				shadowOf(game).getNextStartedActivityForResult().intent).setup().get();
		Menu menu = new RoboMenu(tracks);
		// Every item in the track list's options menu is handled and opens its own page: eight
		// different pages.
		tracks.onCreateOptionsMenu(menu);
		Set<String> pages = new HashSet<String>();
		for (int i = 0; i < menu.size(); i++) {
			assertTrue(tracks.onOptionsItemSelected(menu.getItem(i)));
			pages.add(page(tracks).toString());
		}
		assertEquals(8, pages.size());
	}

	static android.net.Uri page(Activity activity) {
		// Takes the next intent the activity started; each test call consumes one, so calls must
		// follow the taps in order.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http", started.getData().getScheme());
		return started.getData();
	}

	@Test
	public void backLeadsToTheMainMenuAndThereAsksToExit() {
		// Every screen flag is cleared first, so where Back leads is judged from a known state.
		LessonsScreen.LessonsScreenOn = GameScreen.GameScreenOn = SongMenuScreen.SongMenuScreenOn = false;
		SpeedSeleScreen.SpeedSeleScreenOn = PianoScreen.PianoScreenOn = PianoScreen.recording = false;
		AndroidBandGame game = Host.start();
		Host.tap(game, 300, 200);
		assertTrue(game.getCurrentScreen() instanceof LessonsScreen);
		assertMainMenuAfterBack(game);
		Host.tap(game, 100, 200);
		assertMainMenuAfterBack(game);
		Host.tap(game, 100, 200);
		Host.tap(game, 600, 300);
		// The browse tile asks for a file; a RESULT_OK carrying a path and track name puts up the
		// speed screen.
		ShadowActivity.IntentForResult browse = shadowOf(game).getNextStartedActivityForResult();
		shadowOf(game).receiveResult(browse.intent, Activity.RESULT_OK,
				new Intent().putExtra("audioFilePath", "/song.mp3").putExtra("trackName", "song"));
		assertTrue(game.getCurrentScreen() instanceof SpeedSeleScreen);
		assertMainMenuAfterBack(game);

		// Freestyle with a recording running: the system's part of starting and binding the service.
		Intent service = new Intent(game, PianoRecordingService.class);
		PianoRecordingService recorder = Robolectric.buildService(PianoRecordingService.class, service)
				.create().startCommand(0, 1).get();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(game, PianoRecordingService.class), recorder.onBind(service));
		Host.tap(game, 700, 200);
		// With the recorder bound, (636, 155) on the freestyle screen starts recording; Back then
		// stops it and the service.
		Host.tap(game, 636, 155);
		assertTrue(PianoScreen.recording);
		assertMainMenuAfterBack(game);
		assertFalse(PianoScreen.recording);
		assertEquals(service.getComponent(), shadowOf(app).getNextStoppedService().getComponent());

		back(game);
		// On the main menu Back asks to exit: negative stays, neutral opens the store page and
		// stays, positive finishes.
		exitButton(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		back(game);
		exitButton(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("play.google.com", page(game).getHost());
		assertFalse(game.isFinishing());
		back(game);
		exitButton(AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	static void assertMainMenuAfterBack(AndroidGame game) {
		back(game);
		assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
		// Back from a sub-screen must not leave the exit dialog showing.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	static void back(AndroidGame game) {
		// Both the down and the up events are sent, then the main looper drains whatever the key
		// posted.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	void exitButton(int which) {
		// The latest dialog must be the exit one, checked by its title, before its button is
		// pressed.
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.exit_title), shadowOf(exit).getTitle());
		click(exit, which);
	}

	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void promptsComeOnceTheStartCountsAreReachedOnline() {
		// Online, with 5 stored for rate and 3 for like, one start shows both prompts, rate first.
		online(true);
		prefs.edit().putInt("prefRateCounter", 5).putInt("prefFBLikeCounter", 3).commit();
		AndroidBandGame game = start();
		List<AlertDialog> shown = prompts();
		assertEquals(2, shown.size());
		assertEquals(app.getString(R.string.please_rate), shadowOf(shown.get(0)).getTitle());
		assertEquals(app.getString(R.string.like_us), shadowOf(shown.get(1)).getTitle());
		click(shown.get(0), AlertDialog.BUTTON_POSITIVE);
		assertEquals("play.google.com", page(game).getHost());
		// The positive rate button opens the store page and sets the counter to -80.
		assertEquals(-80, prefs.getInt("prefRateCounter", 0));
		click(shown.get(1), AlertDialog.BUTTON_NEGATIVE);
		// The negative like button resets its counter to 0, and the ad is shown once.
		assertEquals(0, prefs.getInt("prefFBLikeCounter", -1));
		assertEquals(1, interstitials);
	}

	@Test
	public void promptCountsGoOnOfflineAndBelowTheirMark() {
		// Offline no prompt shows, yet both counters still go up by one: 5 to 6 and 3 to 4.
		online(false);
		prefs.edit().putInt("prefRateCounter", 5).putInt("prefFBLikeCounter", 3).commit();
		start();
		assertEquals(0, prompts().size());
		assertEquals(6, prefs.getInt("prefRateCounter", 0));
		assertEquals(4, prefs.getInt("prefFBLikeCounter", 0));

		online(true);
		prefs.edit().putInt("prefRateCounter", 4).putInt("prefFBLikeCounter", 2).commit();
		// Online from 4 and 2 the first start shows nothing; the second one shows both prompts.
		start();
		assertEquals(0, prompts().size());
		AndroidBandGame game = start();
		List<AlertDialog> shown = prompts();
		click(shown.get(0), AlertDialog.BUTTON_NEGATIVE);
		// Here the negative rate button resets its counter to 0 and shows the ad, while the
		// positive like button opens the page and sets -100.
		assertEquals(0, prefs.getInt("prefRateCounter", -1));
		assertEquals(1, interstitials);
		click(shown.get(1), AlertDialog.BUTTON_POSITIVE);
		assertEquals("www.facebook.com", page(game).getHost());
		assertEquals(-100, prefs.getInt("prefFBLikeCounter", 0));
	}

	void online(boolean connected) {
		// A connected Wi-Fi network for true, and no active network at all for false.
		NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(connected ? network : null);
	}

	/**
	 * Starts the game with an ad that is always ready, counting the interstitials shown.
	 */
	AndroidBandGame start() {
		AndroidBandGame game = Host.start();
		// Replaces the game's ad with one that reports itself loaded and only counts its shows, so
		// prompt buttons that show an ad can be checked without loading one.
		game.interstitial = new InterstitialAd(game) {
			@Override
			public boolean isLoaded() {
				return true;
			}

			@Override
			public void show() {
				interstitials++;
			}
		};
		return game;
	}

	static List<AlertDialog> prompts() {
		List<AlertDialog> shown = new ArrayList<AlertDialog>();
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog))
				shown.add((AlertDialog) dialog);
		return shown;
	}

	@Test
	public void phoneStateChangesBringTheReminderOnThe33rd() {
		// Cleared so the broadcast below registers the listener anew.
		PhoneCallReceiver.listener = null;
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		callStates(1);
		// Setting the same ringing state again leaves the counter at 1: only a change counts.
		shadowOf(phone).setCallState(callState);
		assertEquals(1, prefs.getInt("prefNotiCounter", 0));
		callStates(31);
		// 31 changes more make 32, and still no notification.
		assertEquals(32, prefs.getInt("prefNotiCounter", 0));
		assertEquals(0, shadowOf(notifications).size());
		// The 33rd change posts the reminder and sets the counter to -32.
		callStates(1);
		assertEquals(-32, prefs.getInt("prefNotiCounter", 0));
		Notification reminder = shadowOf(notifications).getNotification(PhoneCallReceiver.NOTIFY_ID);
		assertEquals(R.drawable.ic_launcher, reminder.icon);
		// The title is one of seven greetings and the text one of seven lines; the test accepts
		// any from each group.
		assertTrue(texts(R.string.feeling_bored, R.string.its_me, R.string.your_lovely_friend, R.string.hi,
				R.string.hello, R.string.hey, R.string.whats_up).contains(shadowOf(reminder).getContentTitle()));
		assertTrue(texts(R.string.come_tickle_me, R.string.i_miss_you, R.string.lovely_day,
				R.string.come_play_with_me, R.string.im_bored, R.string.im_lonely, R.string.theres_no_one)
				.contains(shadowOf(reminder).getContentText()));
		assertEquals(AndroidBandGame.class.getName(),
				shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
	int callState = TelephonyManager.CALL_STATE_IDLE;

	/**
	 * Steps idle, ringing, off the hook and back, one change of state at a time.
	 */
	void callStates(int changes) {
		for (int i = 0; i < changes; i++) {
			// Cycles 0, 1, 2, the platform's idle, ringing and off-the-hook values, so each step
			// is a real change of state.
			callState = (callState + 1) % 3;
			shadowOf(phone).setCallState(callState);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	List<CharSequence> texts(int... ids) {
		List<CharSequence> texts = new ArrayList<CharSequence>();
		for (int id : ids)
			texts.add(app.getString(id));
		return texts;
	}
}
