/*
 * Runs the game as a single activity. onCreate builds a fixed-size frame buffer and, around it,
 * the render view and the graphics, file, audio and input objects. It then takes the first screen
 * from getStartScreen and lays an ad banner over the render view. Screens are swapped through
 * setScreen, lifecycle calls go to the current screen, and the Back key is routed by static
 * on-flags kept by the screen classes. Screens call back into this class to record, pick tracks
 * through other activities whose results arrive in onActivityResult, show ads, and store progress,
 * scores and settings in the default shared preferences or a SecurePreferences store.
 */
package com.dalmevel.framework.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dalmevel.framework.Audio;
import com.dalmevel.framework.FileIO;
import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Input;
import com.dalmevel.framework.Screen;
import com.quasatro.perfectpianoplus.AndroidBandGame;
import com.quasatro.perfectpianoplus.AudioBrowser;
import com.quasatro.perfectpianoplus.GameScreen;
import com.quasatro.perfectpianoplus.LessonsScreen;
import com.quasatro.perfectpianoplus.LoadingScreen;
import com.quasatro.perfectpianoplus.MHeroTracksActivity;
import com.quasatro.perfectpianoplus.MainMenuScreen;
import com.quasatro.perfectpianoplus.Music;
import com.quasatro.perfectpianoplus.PianoRecordingService;
import com.quasatro.perfectpianoplus.PianoRecsActivity;
import com.quasatro.perfectpianoplus.PianoScreen;
import com.quasatro.perfectpianoplus.R;
import com.quasatro.perfectpianoplus.SecurePreferences;
import com.quasatro.perfectpianoplus.SongMenuScreen;
import com.quasatro.perfectpianoplus.SpeedSeleScreen;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * onCreate builds graphics, file IO, audio and input before it asks getStartScreen for the first
 * screen, so that screen can use all four from its constructor.
 */
public abstract class AndroidGame extends Activity implements Game, ActivityListener {
	/**
	 * Shared UI text that screens read through static access. The initializers are English
	 * fallbacks, and onCreate replaces every one of them except TrackName and AudioFilePath with
	 * localized resources. Fields with no initializer stay null until onCreate assigns them. Being
	 * static, the values are shared across the process and outlive a single activity instance.
	 */
	public static String TrackName = "",AudioFilePath="",
	 Paused = "Paused",Completed = "Completed",GameOver = "Game Over",
	Good = "Good",Perfect = "Perfect",ManyMisses = "Too many misses",Score = "Score:",
	Learn = "Learn",Game = "Game",ScoreMenu = "Score",Freestyle = "Freestyle",
	Recordings = "Recordings",Settings = "Settings",MoreApps = "More Apps",
	PianoSongsTitleOne = "Play",PianoSongsTitleTwo = "Piano",PianoSongsTitleThree = "songs",
	LocalSongsTitleOne = "Play",LocalSongsTitleTwo = "songs",LocalSongsTitleThree = "on device",
	Lesson,LessonOne,FingersNumbers,
	TheThumbIs,
	MoveEachFinger,
	TheKeyboard,TheKeyboardIs,
	TheBlackKeysAre,
	YouCanUseTheNav,
	PlayFromLeft,
	PlayTwoBlackKeys,
	PlayThreeBlackKeys,
	NameThatKey,PianoKeysAre,
	PlayAllA,PlayAllB,
	PlayAllC,PlayAllD,
	PlayAllE,PlayAllF,
	PlayAllG,OnlyTheStartingFinger,
	RightHandCPosition,
	LeftHandCPosition,
	TheFirstFinger,
	TheFifthFinger,
	LetTheRemaining,
	TheNamesOfTheFive,
	TheNamesOfTheFiveLeft,
	NotesForThis,
	NotesForThisLeft,
	TheTrebleClef,TheBassClef,TheTrebleStaffHas,
	TheBassStaffHas,MiddleC,
	DIsWritten,
	EachNextHigher,
	RightHandWarmUp,PlayTheFollowingWarmUp,
	SayTheNameOf,QuarterAndHalfNotes,
	MusicIsMadeOf,WeWriteThose,
	TheQuarterNote,TheHalfNote,
	PlayOdeToJoy,
	ThemeFromBeethoven,
	TimeSignatureTitle,
			TimeSignature,
			FourMeans,
			FourMeansTwo,
			TheTopNumber,
			TheBottomNumber,
			TheGrandStaff,
			TheGrandStaffInfo,
			RememberTimeSignature,
			PlayGrandStaff,
			PlayAgain,
			PlayMexicanDance,
			PlayCountSing,
					UnlockLessonTwo,
	CompleteLesson1,
					CompleteLesson2,
	Speed,
	LeftHandWarmUp,
	TheCPlayedBy,
	TheWholeNote,
	PlayAuraLee,ThisAuraLee,
					UnlockLessonThree,UnlockLessonFour,
					RightLeftHandPosition;
	/**
	 * IsPianoTrack picks the key scheme used by loadScore, saveScores and setTracksCompleted;
	 * onActivityResult sets it true for request code 1 and false for 2. The two lesson flags
	 * mirror default-preference booleans and are re-read in onCreate and onResume.
	 */
	public static boolean IsPianoTrack=false,HasRatedLesson2=false,HasUnlockedLesson3=false;
	AndroidFastRenderView renderView;
	Graphics graphics;
	Audio audio;
	Input input;
	FileIO fileIO;
	/**
	 * The active screen: onPause, onResume, onKeyDown and setScreen all call into it, so it must
	 * be non-null from the end of onCreate on.
	 */
	Screen screen;
	/**
	 * The interstitial's own listener reassigns this field after a close or a failed load, so
	 * callers read the field at the moment they need it rather than keep a copy.
	 */
	public InterstitialAd interstitial;
	AdView adView;
	Intent recIntent;
	PianoRecordingService recordingService;
	/**
	 * Backing track opened from a BROWSE_AUDIO result; it stays null until the first such result,
	 * which is why every use checks for null first.
	 */
	Music music;
	/**
	 * Filled only by the BROWSE_AUDIO result; request code 2 fills the static AudioFilePath
	 * instead.
	 */
	String audioFilePath;
	/**
	 * Every score and achievement method builds a new store into this field before using it, so
	 * its value between calls is not relied on.
	 */
	SecurePreferences preferences;
	/**
	 * One request code shared by loadRec and loadTrack, so both results take the same branch in
	 * onActivityResult, next to codes 1 and 2.
	 */
	private static final int BROWSE_AUDIO = 3;
	View rootView;
	/**
	 * Launch counts read from prefRateCounter and prefFBLikeCounter by rateAppTimed and
	 * likeFBTimed.
	 */
	int rateCounter,fbLikeCounter;
	Resources resources;
	/**
	 * recordingService is null until onServiceConnected runs, asynchronously after bindService. It is
	 * cleared again only when the connection is lost.
	 */
	public ServiceConnection serviceConnection= new ServiceConnection() {

	    @Override
	    public void onServiceConnected(ComponentName className, IBinder binder) {
	        // The binder must be the service's own binder class; any other binder makes this cast
	        // throw.
	        recordingService = ((PianoRecordingService.PianoRecordingServiceBinder)binder).getService();
	    }

	    @Override
	    public void onServiceDisconnected(ComponentName className) {
	    	recordingService = null;
	    }
	};
	/**
	 * Set from activity results; duration is parsed as a long in the BROWSE_AUDIO branch to choose
	 * PianoScreen.handTick.
	 */
	String trackName=null;
	String duration=null;
	@SuppressLint("NewApi")
	@Override
	  public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Built once and reused by rec and stopRec for startService, bindService and stopService,
        // so all three name the same service.
        recIntent=new Intent(this, PianoRecordingService.class);
		 // This must run before setContentView near the end of this method, because the platform
		 // rejects window features requested after content is set.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 // Makes the hardware volume keys change the music stream, which game sound uses, instead
		 // of the ringer.
		 this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		 // Read before any screen exists, so the first screen already sees the stored values.
		 HasRatedLesson2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("hasRatedLesson2", false);
		 HasUnlockedLesson3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("hasUnlockedLesson3", false);

		 // All localized strings are loaded before getStartScreen is called, so the first screen
		 // gets translated text, not the English fallbacks.
		 resources = getResources();
			PianoSongsTitleOne = resources.getString(R.string.piano_songs_title_one);
			PianoSongsTitleTwo = resources.getString(R.string.piano_songs_title_two);
			PianoSongsTitleThree = resources.getString(R.string.piano_songs_title_three);
			LocalSongsTitleOne = resources.getString(R.string.local_songs_title_one);
			LocalSongsTitleTwo = resources.getString(R.string.local_songs_title_two);
			LocalSongsTitleThree = resources.getString(R.string.local_songs_title_three);
			Learn = resources.getString(R.string.learn);
			Game = resources.getString(R.string.game);
			ScoreMenu = resources.getString(R.string.score_menu);
			Freestyle = resources.getString(R.string.freestyle);
			Recordings = resources.getString(R.string.recordings);
			Settings = resources.getString(R.string.settings);
			MoreApps = resources.getString(R.string.more_apps_menu);
			Score = resources.getString(R.string.score);
			Lesson = resources.getString(R.string.lesson);
			LessonOne = resources.getString(R.string.lesson_one);
			FingersNumbers = resources.getString(R.string.fingers_numbers);
			TheThumbIs = resources.getString(R.string.the_thumb_is);
			 MoveEachFinger = resources.getString(R.string.move_each_finger);
			TheKeyboard = resources.getString(R.string.the_keyboard);
			 TheKeyboardIs = resources.getString(R.string.the_keyboard_is);
			TheBlackKeysAre = resources.getString(R.string.the_black_keys_are);
			YouCanUseTheNav = resources.getString(R.string.you_can_use_nav);
			PlayFromLeft = resources.getString(R.string.play_from_left);
			PlayTwoBlackKeys = resources.getString(R.string.play_two_black_keys);
			 PlayThreeBlackKeys = resources.getString(R.string.play_three_black_keys);
			NameThatKey = resources.getString(R.string.name_that_key);
			 PianoKeysAre = resources.getString(R.string.piano_keys_are);
			 PlayAllA = resources.getString(R.string.play_all_a);
			PlayAllB = resources.getString(R.string.play_all_b);
			 PlayAllC = resources.getString(R.string.play_all_c);
			 PlayAllD = resources.getString(R.string.play_all_d);
			 PlayAllE = resources.getString(R.string.play_all_e);
			 PlayAllF = resources.getString(R.string.play_all_f);
			 PlayAllG = resources.getString(R.string.play_all_g);
			RightHandCPosition = resources.getString(R.string.right_hand_c_position);
			LeftHandCPosition = resources.getString(R.string.left_hand_c_position);
			TheFirstFinger = resources.getString(R.string.the_first_finger);
			TheFifthFinger = resources.getString(R.string.the_fifth_finger);
			LetTheRemaining = resources.getString(R.string.let_the_remaining);
			TheNamesOfTheFive = resources.getString(R.string.the_names_of_the_five);
			TheNamesOfTheFiveLeft = resources.getString(R.string.the_names_of_the_five_left);
			NotesForThis = resources.getString(R.string.notes_for_this);
			NotesForThisLeft = resources.getString(R.string.notes_for_this_left);
			TheTrebleClef = resources.getString(R.string.the_treble_clef);
			TheBassClef = resources.getString(R.string.the_bass_clef);
			TheTrebleStaffHas = resources.getString(R.string.the_treble_staff_has);
			TheBassStaffHas = resources.getString(R.string.the_bass_staff_has);
			MiddleC = resources.getString(R.string.middle_c);
			DIsWritten = resources.getString(R.string.d_is_written);
			EachNextHigher = resources.getString(R.string.each_next_higher);
			RightHandWarmUp = resources.getString(R.string.right_hand_warm_up);
			PlayTheFollowingWarmUp = resources.getString(R.string.play_the_following_warm_up);
			SayTheNameOf = resources.getString(R.string.say_the_name_of);
			QuarterAndHalfNotes = resources.getString(R.string.quarter_and_half_notes);
			MusicIsMadeOf = resources.getString(R.string.music_is_made);
			WeWriteThose = resources.getString(R.string.we_write_those);
			TheQuarterNote = resources.getString(R.string.the_quarter_note);
			TheHalfNote = resources.getString(R.string.the_half_note);
			PlayOdeToJoy = resources.getString(R.string.play_ode_to_joy);
			ThemeFromBeethoven = resources.getString(R.string.theme_from_beethoven);
						UnlockLessonTwo = resources.getString(R.string.unlock_lesson_two);



						Speed = resources.getString(R.string.speed);
									 
									 Paused = resources.getString(R.string.paused);
									 Completed = resources.getString(R.string.completed);
									 GameOver = resources.getString(R.string.game_over);
									 Good = resources.getString(R.string.good);
									 Perfect = resources.getString(R.string.perfect);
									 ManyMisses = resources.getString(R.string.many_misses);

									 TheCPlayedBy = resources.getString(R.string.the_c_played_by);
									 LeftHandWarmUp = resources.getString(R.string.left_hand_warm_up);
									 TheWholeNote = resources.getString(R.string.the_whole_note);


									 PlayAuraLee = resources.getString(R.string.play_aura_lee);
									 ThisAuraLee = resources.getString(R.string.this_aura_lee);

									 UnlockLessonThree = resources.getString(R.string.unlock_lesson_three);

							UnlockLessonFour = resources.getString(R.string.unlock_lesson_four);
				 RightLeftHandPosition = resources.getString(R.string.right_left_hand_position);
				 CompleteLesson1 = resources.getString(R.string.complete_lesson_one);
				 CompleteLesson2 = resources.getString(R.string.complete_lesson_two);
				 TheGrandStaff = resources.getString(R.string.the_grand_staff);
				 TheGrandStaffInfo = resources.getString(R.string.the_grand_staff_info);
				 TimeSignatureTitle = resources.getString(R.string.time_signature_title);
				 TimeSignature = resources.getString(R.string.time_signature);
				 FourMeans = resources.getString(R.string.four_means);
				 FourMeansTwo = resources.getString(R.string.four_means_two);
				 TheTopNumber = resources.getString(R.string.the_top_number);
				 TheBottomNumber = resources.getString(R.string.the_bottom_number);
				 PlayGrandStaff = resources.getString(R.string.playing_on_grand);
				 OnlyTheStartingFinger = resources.getString(R.string.only_the_starting);
				 PlayAgain = resources.getString(R.string.play_again);
				 PlayMexicanDance = resources.getString(R.string.play_mexican_hat_dance);
				 RememberTimeSignature = resources.getString(R.string.remember_time_signature);
				 PlayCountSing = resources.getString(R.string.play_count_sing);

    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    
    // The frame buffer has a fixed logical size, 800x480 in landscape or 480x800 in portrait,
    // whatever the real display is, and screens draw in those coordinates.
    boolean isLandscape = getResources().getConfiguration().orientation
            == Configuration.ORIENTATION_LANDSCAPE;
    int frameBufferWidth = isLandscape ? 800 : 480;
    int frameBufferHeight = isLandscape ? 480 : 800;
    
    // RGB_565 takes two bytes per pixel and has no alpha, so the buffer is 800*480*2 = 768000
    // bytes.
    Bitmap frameBuffer = Bitmap.createBitmap(frameBufferWidth, frameBufferHeight,
            Config.RGB_565);
    
    // These ratios turn real touch pixels into frame buffer pixels. For example, a 1280x720
    // landscape display gives scaleX = 800/1280 = 0.625 and scaleY = 480/720 ≈ 0.667.
    float scaleX = (float) frameBufferWidth
            / getWindowManager().getDefaultDisplay().getWidth();
    float scaleY = (float) frameBufferHeight
            / getWindowManager().getDefaultDisplay().getHeight();
    
    // The render view and the graphics object share one bitmap, so what graphics draws is what the
    // render view shows.
    renderView = new AndroidFastRenderView(this, frameBuffer);
    graphics = new AndroidGraphics(getAssets(), frameBuffer);
    fileIO = new AndroidFileIO(getAssets());
    audio = new AndroidAudio(this);
    input = new AndroidInput(this, renderView, scaleX, scaleY);
    screen = getStartScreen();

	AdSize adSize = AdSize.SMART_BANNER;

// Calculate the screen size in inches and decide which type of banner to show
		DisplayMetrics dm = getResources().getDisplayMetrics();
		double density = 160f * dm.density;// 160 is base density
		// dm.density is the scale against 160 dpi, so density is an approximate dots per inch, and
		// the diagonal follows from the width and height in inches. Example: 1080x1920 at scale
		// 3.0 gives 480, then 2.25 and 4 inches, a diagonal of about 4.59, so BANNER is picked
		// below.
		double x = Math.pow(dm.widthPixels / density, 2);
		double y = Math.pow(dm.heightPixels / density, 2);
		double screenInches = Math.sqrt(x + y);

// Show bigger banner for large screen sizes
		if (screenInches > 8.0f)
			adSize = AdSize.LEADERBOARD;// displays ad of height 90
		else
			if(screenInches > 6.0f){
				adSize = AdSize.FULL_BANNER;// displays ad of height 60
			}
			else{
// Show smaller banner for handset screen sizes
				adSize = AdSize.BANNER;// displays ad of height 50
			}

	// The banner starts loading before it is added to the layout; its callbacks arrive later on
	// the UI thread.
	adView = new AdView(this);
	adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID");
	adView.setAdSize(adSize);
	AdRequest adRequest=new AdRequest.Builder().build();
    adView.loadAd(adRequest);
		adView.setBackgroundColor(Color.TRANSPARENT);
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);

					// The replacement view takes the failed one's place in the layout. It is loaded
					// with no listener, so a second failure is not retried.
					ViewGroup parent = (ViewGroup) adView.getParent();
					// The failed view's layout params are reused, so the replacement keeps the
					// centered position set further down.
					ViewGroup.LayoutParams params = adView.getLayoutParams();
					parent.removeView(adView);
					// The field is reassigned, so later showBannerAd and hideBannerAd calls act on
					// this replacement.
					adView=new AdView(getApplicationContext());
					adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID");
					adView.setAdSize(AdSize.SMART_BANNER);
					AdRequest adRequest=new AdRequest.Builder().build();
					adView.loadAd(adRequest);
					parent.addView(adView, params);
				}
				@Override
				public void onAdOpened() {
					super.onAdOpened();
				}

				@Override
				public void onAdClosed() {
					super.onAdClosed();
				}

				@Override
				public void onAdLeftApplication() {
					super.onAdLeftApplication();
				}
			});


			// With only a horizontal-centre rule, RelativeLayout places the banner at the top
			// edge.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
	RelativeLayout ll = new RelativeLayout(this);
	ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

	// Children added later draw on top, so the banner lies over the game picture instead of taking
	// space from it.
	ll.addView(renderView);
    ll.addView(adView,lp);
    setContentView(ll);


	interstitial = new InterstitialAd(this);
	interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID");

	// The listener is attached before the first load, so a failure of that first load already
	// starts a reload.
	loadInterCallBacks();

	AdRequest interstitialRequest=new AdRequest.Builder().build();
	interstitial.loadAd(interstitialRequest);

	// Installs the launcher shortcut only on the first launch; see doShortcutThing.
	doShortcutThing();

	// Each prompt keeps its own launch counter, so both dialogs can appear on the same launch.
	rateAppTimed();
	likeFBTimed();

	if (Build.VERSION.SDK_INT >= 11) {
		rootView = getWindow().getDecorView();
		// Low profile dims the system bars on API 11 and newer, which is why this block is guarded
		// by the SDK check.
		rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

		rootView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
												@Override
												public void onSystemUiVisibilityChange(int visibility) {
													// Go back to low profile mode when it is left.
													if (visibility == 0) {
													rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

												}
			}
		});

	}
	// prefKeepScreenOn defaults to true, so the screen stays on unless the user has switched this
	// off.
	SharedPreferences sharedPrefs = PreferenceManager
			.getDefaultSharedPreferences(this);
	if (sharedPrefs.getBoolean("prefKeepScreenOn", true)) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

}

	/**
	 * Attaches the listener to whatever instance the interstitial field holds now. Each
	 * replacement the listener creates calls this method again, so every new instance gets the
	 * same handling. A failed load builds and loads a new instance at once, so each failure starts
	 * another attempt.
	 */
	private void loadInterCallBacks() {
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				interstitial=new InterstitialAd(AndroidGame.this);
				interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID");
				AdRequest interstitialRequest=new AdRequest.Builder().build();
				interstitial.loadAd(interstitialRequest);
				loadInterCallBacks();
			}
			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// After a close a fresh instance is made and loaded, so a later
				// displayInterstitial can find one ready.
				interstitial=new InterstitialAd(AndroidGame.this);
				interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID");
				loadInterCallBacks();
				AdRequest interstitialRequest=new AdRequest.Builder().build();
				interstitial.loadAd(interstitialRequest);
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}
		});
	}

	/**
	 * prefInstallShortcut defaults to true, so the first launch installs the shortcut.
	 * createShortCut then stores false, which skips it on every later launch.
	 */
	private void doShortcutThing() {
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				"prefInstallShortcut", true)) {
			createShortCut();
		}

	}

	public void createShortCut() {

		// The request goes out as a broadcast to the launcher, and the launcher decides whether to
		// add the icon.
		Intent shortcutintent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// Asks the launcher not to add a second icon with the same name.
		shortcutintent.putExtra("duplicate", false);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		Parcelable icon = Intent.ShortcutIconResource.fromContext(
				getApplicationContext(), R.drawable.ic_launcher);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		// Tapping the shortcut opens AndroidBandGame.
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
				new Intent(getApplicationContext(), AndroidBandGame.class));
		sendBroadcast(shortcutintent);

		// Finally make a note in shared prefs
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor edit = prefs.edit();

		edit.putBoolean("prefInstallShortcut", false);
		// commit writes synchronously, so the flag is stored before onCreate goes on.
		edit.commit();

	}
	@SuppressLint("NewApi")
	@Override
	public void onResume() {
	    super.onResume();

		// Re-read here because the unlock dialogs write these flags while this activity stays
		// alive, and coming back from the opened page passes through onResume.
		HasRatedLesson2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("hasRatedLesson2", false);
					HasUnlockedLesson3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("hasUnlockedLesson3", false);
		// An interstitial is shown on return only if the game screen is on and paused.
		if (GameScreen.GameScreenOn){
			if (GameScreen.state==GameScreen.GAME_PAUSED) {
				displayInterstitial();
			}
		}
	    // The screen resumes before the render view, the reverse of onPause, which stops the
	    // render view first.
	    screen.resume();

	    renderView.resume();
	}

	@Override
	public void onPause() {

	    super.onPause();

	    renderView.pause();
	    screen.pause();

	    // The screen is disposed only when the activity is finishing; a pause for any other reason
	    // keeps it for onResume.
	    if (isFinishing()) {
	    	screen.dispose();
	    }try {
	    	// The track may never have been loaded, and player exceptions are swallowed so the
	    	// rest of the lifecycle still runs.
	    	if((music!=null)&&music.isPlaying()){
	    		music.pause();
		    	if (isFinishing()) {
		    		music.stop();
		    	}

	    	}
	    }catch (Exception e) {
		}
	    
	}

	@Override
	public Input getInput() {
	    return input;
	}

	@Override
	public FileIO getFileIO() {
	    return fileIO;
	}

	@Override
	public Graphics getGraphics() {
	    return graphics;
	}

	@Override
	public Audio getAudio() {
	    return audio;
	}
	
	/**
	 * The old screen is paused and disposed first. The new one is then resumed and given one
	 * update with zero elapsed time, and only after that becomes current, so it has done its first
	 * update by the time getCurrentScreen returns it. Passing null throws before the old screen is
	 * touched.
	 */
	@Override
	public void setScreen(Screen screen) {
	    if (screen == null)
	        throw new IllegalArgumentException("Screen must not be null");
	    
	    this.screen.pause();
	    this.screen.dispose();
	    screen.resume();
	    screen.update(0);
	    this.screen = screen;
	}

	@Override
	public Screen getCurrentScreen() {
	    return screen;
	}

/**
 * Shows only an ad that has finished loading; with none loaded the call does nothing. It works on
 * the ad directly, so it belongs on the UI thread; showInterstitial wraps it for other threads.
 */
public void displayInterstitial(){
		if(interstitial!=null){
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
		}
}
	/**
	 * Back is routed by the screen classes' static on-flags, tested in a fixed order, and the
	 * first flag set decides the action. Branches that leave a screen clear its flag before
	 * calling setScreen. With no flag set, Back opens the exit dialog. Back always returns true,
	 * so the platform does not also finish the activity; other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
	    switch(keyCode){
	    case KeyEvent.KEYCODE_BACK:

	    	if(LessonsScreen.LessonsScreenOn){
	    		displayInterstitial();
	    		LessonsScreen.LessonsScreenOn=false;
	    		setScreen(new MainMenuScreen(this));
	    	}
	    	else if(GameScreen.GameScreenOn){
	    		
	    		// In the paused game Back only sets isResumed. Game over leaves to the song
	    		// menu. Any other state pauses the music and moves to the pause, showing an
	    		// interstitial on entering the pause.
	    		if(GameScreen.state==GameScreen.GAME_PAUSED){
	    			GameScreen.isResumed=true;
	    		}
	    		else if(GameScreen.state==GameScreen.GAME_OVER){
					displayInterstitial();
					GameScreen.GameScreenOn=false;
					setScreen(new SongMenuScreen(this));
				}
	    		else{
	    			// GameScreen.music may be missing or released here; exceptions are swallowed
	    			// so the state still moves to paused.
	    			try {
	    	    		if(GameScreen.music.isPlaying())
	    	    		GameScreen.music.pause();
	    	    		
	    	    	} catch (Exception e) {
	    	    	}
	    			if(GameScreen.state!=GameScreen.GAME_PAUSED){
	    				GameScreen.state=GameScreen.GAME_PAUSED;displayInterstitial();
	    			}
	    		}
	    	}else if(SongMenuScreen.SongMenuScreenOn){

				SongMenuScreen.SongMenuScreenOn = false;
				setScreen(new MainMenuScreen(this));
			} else if(SpeedSeleScreen.SpeedSeleScreenOn){
	    		SpeedSeleScreen.SpeedSeleScreenOn=false;
	    		setScreen(new MainMenuScreen(this));
	    	} else if(PianoScreen.PianoScreenOn){
	    		// A running recording is stopped as a non-game recording before the piano screen
	    		// is left, so it does not outlive the screen.
	    		if(PianoScreen.recording==true){
					stopRec(false);
				PianoScreen.recording=false;}
	    		PianoScreen.PianoScreenOn=false;
	    		setScreen(new MainMenuScreen(this));
	    	}
	    	else {exit();}
	    	break;
	    default:
	    		handled = super.onKeyDown(keyCode, event);
				break;
	    }
		return handled;
	}

	/**
	 * The fromMain extra goes to the recordings activity; that activity's result comes back
	 * through the BROWSE_AUDIO branch of onActivityResult.
	 */
	@Override
	public void loadRec(boolean fromMain) {
		Intent audioIntent = new Intent(this, PianoRecsActivity.class);
		audioIntent.putExtra("fromMain", fromMain);
		startActivityForResult(audioIntent, BROWSE_AUDIO);
		
	}

	/**
	 * The service is both started and bound. Starting keeps it alive apart from the binding, so
	 * stopRec must call stopService as well as unbind. recordingService is filled in later,
	 * asynchronously, by serviceConnection. The toast is posted to the UI thread so this can be
	 * called from other threads.
	 */
	@Override
	public void rec() {
		try {
			startService(recIntent);
			bindService(recIntent, serviceConnection,
					Context.BIND_AUTO_CREATE);
			this.runOnUiThread(new Runnable() {

	            @Override
	            public void run() {
					Toast.makeText(getApplicationContext(), resources.getString(R.string.recording_started),Toast.LENGTH_SHORT).show();
	            }
	        });
		}
		
			catch (Exception e) {
			}
	}

	/**
	 * unbindService does not trigger onServiceDisconnected, so recordingService is still set when
	 * stopRecording runs right after unbinding. If the service never connected, recordingService is null
	 * and the exception is swallowed, which skips the toast. The service is stopped either way,
	 * and keeps a recording still running when it is destroyed.
	 */
	@Override
	public void stopRec(boolean isGame) {
		try {
			unbindService(serviceConnection);
			recordingService.stopRecording(getApplicationContext(), isGame);
			stopService(recIntent);
			this.runOnUiThread(new Runnable() {

	            @Override
	            public void run() {
	            	Toast.makeText(getApplicationContext(), resources.getString(R.string.success_rec_saved),Toast.LENGTH_SHORT).show();
	            }
	        });
		}
		
			catch (Exception e) {
				stopService(recIntent);
			}
	}

	@Override
	public void loadTrack() {
		// Uses the same request code as loadRec, so the chosen file is opened and played in the
		// BROWSE_AUDIO branch.
		Intent audioIntent = new Intent(this,
				AudioBrowser.class);
		startActivityForResult(audioIntent, BROWSE_AUDIO);
		
	}

	/**
	 * Pauses only a loaded track that is playing, and also stops it when the activity is
	 * finishing; player exceptions are swallowed.
	 */
	@Override
	public void pauseTrack() {
		try {
	    	if((music!=null)&&music.isPlaying()){
	    		music.pause();
		    	if (isFinishing()) {
		    		music.stop();
		    	}

	    	}
	    }catch (Exception e) {
		}
		
	}

	@Override
	public void resumeTrack() {
		try {
	    	// Restarts playback only for a loaded track that is not already playing.
	    	if((music!=null)&&!music.isPlaying()){
	    		music.play();
	    		

	    	}
	    }catch (Exception e) {
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only RESULT_OK is handled, so a cancelled pick changes nothing. Code 1 marks a piano
		// track and loads game assets. Code 2 marks a local track, keeps its path, name and
		// duration, and opens speed selection. BROWSE_AUDIO opens the picked file and plays it on
		// a loop for the piano screen.
		if (resultCode == Activity.RESULT_OK) {
			// Check which request we're responding to
			if (requestCode == 1) {
				IsPianoTrack = true;
				if(data.hasExtra("trackName"))
				TrackName=data.getExtras().getString("trackName");
				LoadingScreen.LoadGameAssets(this);
				SongMenuScreen.SongMenuScreenOn = false;

			} else if (requestCode == 2) {
				IsPianoTrack = false;
				if(data.hasExtra("audioFilePath"))
				AudioFilePath = data.getExtras().getString("audioFilePath");
				if(data.hasExtra("trackName"))
				TrackName=data.getExtras().getString("trackName");
				if(data.hasExtra("trackDuration"))
				duration=data.getExtras().getString("trackDuration");
				setScreen(new SpeedSeleScreen(this));
				SongMenuScreen.SongMenuScreenOn = false;

			}
			else if (requestCode == BROWSE_AUDIO) {
				if(data.hasExtra("audioFilePath"))
					audioFilePath = data.getExtras().getString("audioFilePath");
				if(data.hasExtra("trackName"))
				trackName=data.getExtras().getString("trackName");
				if(data.hasExtra("trackDuration"))
				duration=data.getExtras().getString("trackDuration");if(data.hasExtra("fromMain"))
					LoadingScreen.LoadFreestyleAssets(this);
				

		try {
			FileInputStream fis;
		    // A missing file throws FileNotFoundException, an IOException, which ends in the
		    // cannot-play toast below.
		    fis = new FileInputStream(new File(audioFilePath));
			FileDescriptor fileDescriptor = fis.getFD();
			try {
				// The stream is closed in finally once Music is built, and also when building it
				// throws.
				music= new Music(fileDescriptor);
			} finally {
				fis.close();
			}
			music.play();
		    music.setLooping(true);
		    // These PianoScreen statics tell the piano screen that a track is loaded and playing.
		    PianoScreen.TrackPlaying=true;
		    PianoScreen.TrackState=1;
		    PianoScreen.TrackLoaded=true;
		    // Without a trackDuration extra the duration counts as 60000. Longer values give a
		    // smaller handTick in steps of 60000: 150000 lands in the ≤180000 band and gets 0.30,
		    // anything up to 60000 gets 0.35, and anything above 420000 gets 0.17.
		    long dur=60000;
		    if(duration!=null){
		    	dur=Long.parseLong(duration);
		    }
		    if(dur<=60000){
		    	PianoScreen.handTick=0.35f;
		    }
		    else if(dur<=120000){
		    	PianoScreen.handTick=0.33f;
		    }
		    else if(dur<=180000){
		    	PianoScreen.handTick=0.30f;
		    }
		    else if(dur<=240000){
		    	PianoScreen.handTick=0.27f;
		    }
		    else if(dur<=300000){
		    	PianoScreen.handTick=0.25f;
		    }
		    else if(dur<=360000){
		    	PianoScreen.handTick=0.20f;
		    }
		    else if(dur<=420000){
		    	PianoScreen.handTick=0.18f;
		    }
		    else if(dur>=420000){
		    	PianoScreen.handTick=0.17f;
		    }
		    
		    // onActivityResult runs on the UI thread, so runOnUiThread shows this toast straight
		    // away.
		    this.runOnUiThread(new Runnable() {

	            @Override
	            public void run() {
	            	if(trackName!=null)
	            	Toast.makeText(getApplicationContext(), resources.getString(R.string.playing) + " " + trackName,Toast.LENGTH_SHORT).show();
	            	else Toast.makeText(getApplicationContext(), resources.getString(R.string.playing_track),Toast.LENGTH_SHORT).show();
	            }
	        });
		    
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(getBaseContext(), resources.getString(R.string.cannot_play),
						Toast.LENGTH_LONG).show();
			}
		    
			}
		}
		// The superclass gets every result, handled here or not.
		super.onActivityResult(requestCode, resultCode, data);
		
	}

	/**
	 * Counts launches in prefRateCounter. Starting from 0, the value read reaches 5 on the sixth
	 * launch, and the dialog shows then if online. Offline launches keep counting, so it shows on
	 * the first online launch after that. A launch that shows the dialog does not count.
	 */
	private void rateAppTimed() {

		rateCounter = PreferenceManager.getDefaultSharedPreferences(this)
				.getInt("prefRateCounter", 0);

		if (rateCounter >= 5 && connectedToNet()) {
			rateApp();

		} else {
			// Increment and store it again
			PreferenceManager.getDefaultSharedPreferences(this).edit()
					.putInt("prefRateCounter", ++rateCounter).commit();
		}
	}

	/**
	 * Yes opens the store page and stores -80; the counter then reads 5 again only on the 86th
	 * later launch. No resets it to 0, so the dialog returns on the sixth later launch. Closing
	 * the dialog with neither button leaves the counter at 5 or more, so it shows on the next
	 * online launch.
	 */
	private void rateApp() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(resources.getString(R.string.please_rate));
		builder.setMessage(resources.getString(R.string.hello_rate));
		builder.setPositiveButton(resources.getString(R.string.yes_why), new DialogInterface.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ "com.quasatro.perfectpianoplus")));

				// Never show again
				PreferenceManager.getDefaultSharedPreferences(
						AndroidGame.this).edit()
						.putInt("prefRateCounter", -80).commit();

			}
		});

		builder.setNegativeButton(resources.getString(R.string.no_later), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Reset counter
				PreferenceManager.getDefaultSharedPreferences(AndroidGame.this)
						.edit().putInt("prefRateCounter", 0).commit();
				displayInterstitial();

			}
		});

		builder.show();
	}

	/**
	 * True only when there is an active network and it reports being connected; no network gives
	 * false.
	 */
	private boolean connectedToNet() {
		ConnectivityManager conMgr;
		conMgr = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();

	}

	/**
	 * Yes finishes the activity, and onPause then sees isFinishing and disposes the screen. No
	 * leaves everything as it was. The neutral button opens another app's store page and also
	 * shows an interstitial.
	 */
	private void exit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(resources.getString(R.string.exit_title));
		builder.setMessage(resources.getString(R.string.really_exit));
		builder.setPositiveButton(resources.getString(R.string.yes), new DialogInterface.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(DialogInterface dialog, int which) {
				finish();

			}
		});

		builder.setNegativeButton(resources.getString(R.string.no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.setNeutralButton(resources.getString(R.string.go_pro), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(
						Intent.ACTION_VIEW, Uri
						.parse("http://play.google.com/store/apps/details?id="
								+ "com.example.pianopro")));
				displayInterstitial();

			}
		});

		builder.show();
	
	}

	/**
	 * Defaults to 1 when no lesson has been saved.
	 */
	@Override
	public int loadLesson() {
		return PreferenceManager.getDefaultSharedPreferences(this).getInt("prefLesson",
                1);
	}

    @Override
    public void saveLesson(int lesson) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor edit = prefs.edit();

        edit.putInt("prefLesson", lesson);
        edit.commit();
    }
    @Override
	public int loadPageCounter() {
		// Defaults to 1 when no page has been saved.
		return PreferenceManager.getDefaultSharedPreferences(this).getInt("prefPage",
                1);
	}


    @Override
	public void showBannerAd(){

			// Visibility must change on the UI thread, since screens may call this from elsewhere;
			// GONE also removes the banner from layout.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (adView.getVisibility() == View.GONE) {
						adView.setVisibility(View.VISIBLE);
					}
				}
			});

	}

    @Override
	public void hideBannerAd(){

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (adView.getVisibility() == View.VISIBLE) {
						adView.setVisibility(View.GONE);
					}
				}
			});

	}

    @Override
    public void savePageCounter(int page) {
		// 0 is stored as 1, the same value the load defaults to; any other number, negatives
		// included, is stored as given.
		if(page==0)page+=1;
		SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor edit = prefs.edit();

        edit.putInt("prefPage", page);
        edit.commit();
    }
	@Override
	public int loadLessonsStarted() {
		// Defaults to 1 when nothing has been saved.
		return PreferenceManager.getDefaultSharedPreferences(this).getInt("prefLessonsStarted",
                1);
	}

    @Override
    public void saveLessonsStarted(int lessonsStarted) {
		// As in savePageCounter, 0 becomes 1 and any other value is stored unchanged.
		if(lessonsStarted==0)lessonsStarted+=1;
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor edit = prefs.edit();

        edit.putInt("prefLessonsStarted", lessonsStarted);
        edit.commit();
    }

    @Override
    public boolean haslearnedOdeToJoy() {
		// The lesson-progress booleans read false until their setter writes true, and no method
		// here sets them back to false.
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prefHasLearnedOdeToJoy",
               false);
	}

    @Override
    public boolean hasPlayedRHWarmUp() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prefHasPlayedRHWarmUp",
               false);
	}
@Override
	public void playedRHWarmUp() {
		SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor edit = prefs.edit();

        edit.putBoolean("prefHasPlayedRHWarmUp", true);
        edit.commit();
	}

    @Override
	public void learnedOdeToJoy() {
		SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor edit = prefs.edit();

        edit.putBoolean("prefHasLearnedOdeToJoy", true);
        edit.commit();
	}

    @Override
    public boolean haslearnedMexicanHatDance() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prefHasLearnedMexicanHatDance",
               false);
	}

    @Override
	public void learnedMexicanHatDance() {
		SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor edit = prefs.edit();

        edit.putBoolean("prefHasLearnedMexicanHatDance", true);
        edit.commit();
	}

	@Override
	public boolean hasLearnedGrandStaff() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prefHasLearnedGrandStaff",
				false);
	}

	@Override
	public void learnedGrandStaff() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor edit = prefs.edit();

		edit.putBoolean("prefHasLearnedGrandStaff", true);
		edit.commit();
	}@Override
	public boolean haslearnedAuraLee() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prefHasLearnedAuraLee",
				false);
	}

	@Override
	public void learnedAuraLee() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor edit = prefs.edit();

		edit.putBoolean("prefHasLearnedAuraLee", true);
		edit.commit();
	}

 @Override
	public boolean hasPlayedLHWarmUp() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prefHasPlayedLHWarmUp",
				false);
	}
@Override
	public void playedLHWarmUp() {
		SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor edit = prefs.edit();

        edit.putBoolean("prefHasPlayedLHWarmUp", true);
        edit.commit();
	}


		@Override
		public void showInterstitial() {
			// Lets screens running off the UI thread ask for an interstitial; displayInterstitial
			// itself then runs on the UI thread.
			this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					displayInterstitial();
				}
			});
		}


	@Override
	public boolean loadSoundEnabled() {
		// Sound and music both default to on until saveSoundEnabled or saveMusicEnabled stores a
		// value.
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				"soundEnabled",
                true);
	}

	@Override
	public boolean loadMusicEnabled() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				"musicEnabled",
                true);
	}

	@Override
	public int loadScore(String trackName) {
		// Any exception, including a parse failure on a missing or non-numeric entry, leaves 0.
		// Piano tracks use their own name as key, while every local track shares the single key
		// localTrack, so they share one score.
		int score = 0;
		try {
			 preferences = new SecurePreferences(
					 getApplicationContext(), "besiPreferences","SECURE_PREFERENCES_KEY",true);
			if (IsPianoTrack) {
				score=Integer.parseInt(preferences.getString(trackName));
			} else {
				score=Integer.parseInt(preferences.getString("localTrack"));
			}
		} catch (Exception e) {
		}
		return score;
	}

	@Override
	public int loadHighScore() {
		int highScore=0;
		// Any exception stops the whole scan and returns 0, even if scores were found earlier in
		// the loop.
		try {
			 preferences = new SecurePreferences(
					 getApplicationContext(), "besiPreferences","SECURE_PREFERENCES_KEY",true);
			// Tracks without a stored score are passed over, so the result is the best of the
			// rest, and 0 when none has one.
			List<Integer> list = new ArrayList<Integer>();
			list.add(0);
			for (int i = 0; i < MHeroTracksActivity.tracks.length; i++) {
				if (!preferences.getString(MHeroTracksActivity.tracks[i]).equals(""))
				list.add(Integer.parseInt(preferences.getString(MHeroTracksActivity.tracks[i])));
			}
			highScore=Collections.max(list);
		} catch (Exception e) {
		}
		return highScore;
	}

	@SuppressLint("NewApi")
	@Override
	public void saveScores(String trackName, int score) {
		// The new score overwrites the stored one with no comparison, so a lower score replaces a
		// higher one; errors are swallowed and nothing is saved.
		try {
			 preferences = new SecurePreferences(
					 getApplicationContext(), "besiPreferences","SECURE_PREFERENCES_KEY",true);
			if (IsPianoTrack) {
				preferences.put(trackName, Integer.toString(score));

		        } else {preferences.put("localTrack", Integer.toString(score));
		        }
		} catch (Exception e) {
		}
		
	}

	/**
	 * Read, add one, write: with no stored count getTracksCompleted returns 0, so the first
	 * completion stores 1. Local tracks are not counted. getTracksCompleted rebuilds the
	 * preferences field itself before put uses it.
	 */
	@Override
	public void setTracksCompleted() {
		try {
			 preferences = new SecurePreferences(
					 getApplicationContext(), "besiPreferences","SECURE_PREFERENCES_KEY",true);

if (IsPianoTrack) {
	int tracksCompleted = getTracksCompleted();
	tracksCompleted+=1;
				preferences.put("tracksCompleted",
						String.valueOf(tracksCompleted));
			}

			
		} catch (Exception e) {
		}
		
	}

	@Override
	public int getTracksCompleted() {
		// Any failure, including a missing or non-numeric entry, returns 0.
		int tracksCompleted = 0;
		try {
			preferences = new SecurePreferences(
					getApplicationContext(), "besiPreferences","SECURE_PREFERENCES_KEY",true);
			
			tracksCompleted =Integer.parseInt(preferences.getString("tracksCompleted"));
			
		} catch (Exception e) {
		}
		return tracksCompleted;
	}

	/**
	 * All five flags are written on each call as "true" or "false" strings, overwriting earlier
	 * values; errors are swallowed.
	 */
	@Override
	public void saveAchievements(boolean isSurvivor, boolean isFastFingers,
			boolean isHero, boolean isVeteran, boolean isKing) {
		try {
			preferences = new SecurePreferences(
					getApplicationContext(), "besiPreferences","SECURE_PREFERENCES_KEY",true);

			preferences.put("survivor", Boolean.toString(isSurvivor));
			preferences.put("fastfingers", Boolean.toString(isFastFingers));
			preferences.put("isHero", Boolean.toString(isHero));
			preferences.put("isVeteran", Boolean.toString(isVeteran));
			preferences.put("isKing", Boolean.toString(isKing));
			
		} catch (Exception e) {
		}
		
	}
	 @SuppressLint("NewApi")
		@Override
		public void saveSoundEnabled(boolean sound) {
		    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
		    edit.putBoolean("soundEnabled", sound);
		    // apply writes in the background on API 10 and newer; older devices use the
		    // synchronous commit.
		    if (Build.VERSION.SDK_INT > 9) {
		        edit.apply();
		    } else {
		        edit.commit();
		    }
		}
	 @SuppressLint("NewApi")
		@Override
		public void saveMusicEnabled(boolean music) {
		    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
		    edit.putBoolean("musicEnabled", music);
		    if (Build.VERSION.SDK_INT > 9) {
		        edit.apply();
		    } else {
		        edit.commit();
		    }
		}

	@SuppressLint("NewApi")
	@Override
	public void saveLocalTrackSpeed(float seekWidth) {
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
		edit.putFloat("seekWidth", seekWidth);
		if (Build.VERSION.SDK_INT > 9) {
			edit.apply();
		} else {
			edit.commit();
		}
		
	}

	@Override
	public float loadLocalTrackSpeed() {
		// Returns 323 when no speed has been saved.
		return PreferenceManager.getDefaultSharedPreferences(this).getFloat("seekWidth",
				323);
	}
	@Override
	public void unlockLessonTwo() {
		 // Dialogs must be built on the UI thread, so the work is posted there. Yes opens the
		 // store page and stores hasRatedLesson2 only when online; offline it just shows a toast.
		 // The static HasRatedLesson2 picks up the change on the next onResume or onCreate. No
		 // shows an interstitial.
		 this.runOnUiThread(new Runnable() {

	            @Override
	            public void run() {
	            	AlertDialog.Builder builder = new AlertDialog.Builder(AndroidGame.this);
	        		builder.setTitle(UnlockLessonTwo);
	        		builder.setMessage(resources.getString(R.string.rate_to_unlock));
	        		builder.setPositiveButton(resources.getString(R.string.yes_why), new DialogInterface.OnClickListener() {
	        			@Override
	        			@SuppressLint("NewApi")
	        			public void onClick(DialogInterface dialog, int which) {
							if (connectedToNet()) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ "com.quasatro.perfectpianoplus")));

								// Never show again
								PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
										.putBoolean("hasRatedLesson2", true).commit();
							}else{
								Toast.makeText(getApplicationContext(),"Please connect to the internet",Toast.LENGTH_LONG).show();
							}

	        			}
	        		});

	        		builder.setNegativeButton(resources.getString(R.string.no_later), new DialogInterface.OnClickListener() {
	        			@Override
	        			public void onClick(DialogInterface dialog, int which) {
	        				displayInterstitial();

	        			}
	        		});

	        		builder.show();
					
	            }
	        });
		
	}
	@Override
	public void unlockLessonThree() {
		 // Same pattern as unlockLessonTwo: Yes opens a web page and stores hasUnlockedLesson3
		 // only when online, and the static flag follows on the next onResume or onCreate. No
		 // shows an interstitial.
		 this.runOnUiThread(new Runnable() {

	            @Override
	            public void run() {
	            	AlertDialog.Builder builder = new AlertDialog.Builder(AndroidGame.this);
	        		builder.setTitle(UnlockLessonThree);
	        		builder.setMessage(resources.getString(R.string.like_to_unlock));
	        		builder.setPositiveButton(resources.getString(R.string.yes_why), new DialogInterface.OnClickListener() {
	        			@Override
	        			@SuppressLint("NewApi")
	        			public void onClick(DialogInterface dialog, int which) {
	        				if (connectedToNet()) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://www.facebook.com/examplestudio")));

								// Never show again
								PreferenceManager.getDefaultSharedPreferences(
										getApplicationContext()).edit()
										.putBoolean("hasUnlockedLesson3", true).commit();
							}else{
								Toast.makeText(getApplicationContext(),"Please connect to the internet",Toast.LENGTH_LONG).show();
							}

	        			}
	        		});

	        		builder.setNegativeButton(resources.getString(R.string.no_later), new DialogInterface.OnClickListener() {
	        			@Override
	        			public void onClick(DialogInterface dialog, int which) {
	        				displayInterstitial();

	        			}
	        		});

	        		builder.show();
					
	            }
	        });
		
	}

	@Override
	public void toast(final String msg, final int duration){
		// duration goes straight to Toast.makeText, so it takes Toast.LENGTH_SHORT or
		// Toast.LENGTH_LONG; posting to the UI thread lets any thread call this.
		this.runOnUiThread(new Runnable() {

							   @Override
							   public void run() {
								   Toast.makeText(getApplicationContext(), msg,
										   duration).show();
							   }
		});

	}

	//** Social sharing methods**//

	private void likeFBTimed() {

		// Works like rateAppTimed but with a threshold of 3, so from 0 the dialog first shows on
		// the fourth online launch.
		fbLikeCounter = PreferenceManager.getDefaultSharedPreferences(this)
				.getInt("prefFBLikeCounter", 0);

		if (fbLikeCounter >= 3 && connectedToNet()) {
			likeFb();

		} else {
			// Increment and store it again
			PreferenceManager.getDefaultSharedPreferences(this).edit()
					.putInt("prefFBLikeCounter", ++fbLikeCounter).commit();
		}
	}





	/**
	 * Yes opens a web page and stores -100, so the counter reads 3 again only on the 104th later
	 * launch. No resets it to 0, bringing the dialog back on the fourth later launch, and shows an
	 * interstitial.
	 */
	private void likeFb() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(resources.getString(R.string.like_us));
		builder.setMessage(resources.getString(R.string.like_us_on_fb));
		builder.setIcon(R.drawable.fb);
		builder.setPositiveButton(resources.getString(R.string.yes_why), new DialogInterface.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://www.facebook.com/examplestudio")));

				// Never show again
				PreferenceManager.getDefaultSharedPreferences(
						AndroidGame.this).edit()
						.putInt("prefFBLikeCounter", -100).commit();

			}
		});

		builder.setNegativeButton(resources.getString(R.string.no_later), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Reset counter
				PreferenceManager.getDefaultSharedPreferences(AndroidGame.this)
						.edit().putInt("prefFBLikeCounter", 0).commit();
				displayInterstitial();

			}
		});

		builder.show();
	}}
