/*
 * Runs one play session of a falling-disc piano game as a framework Screen: update dispatches on
 * the static state among running, paused and game over, and present draws the shared frame plus an
 * overlay for that state. The constructor creates the music player and sets the shared
 * Disc.discVel, either from a fixed list of MIDI assets chosen by track name or from a local audio
 * file. While running, each touch-down on a key area is tested against the three discs of World: a
 * visible disc in that key's column goes to hitDisc for scoring, otherwise a miss is counted and
 * the key's note for the current keyboard range is played. Hits start playback and the running
 * update pauses it again about one second after the last hit, so the track advances only around
 * successful hits. The six range flags c1Piano to c6Piano, currentPianoPixmap and scrollerX
 * together describe which keyboard range is shown, and autoScroll, the isSwipe block and
 * scrollLeftOrRight animate moves between ranges.
 */
package com.quasatro.perfectpianoplus;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;

import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Input.TouchEvent;
import com.dalmevel.framework.Pixmap;
import com.dalmevel.framework.Screen;
import com.dalmevel.framework.impl.ActivityListener;
import com.dalmevel.framework.impl.AndroidGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameScreen extends Screen {

	/**
	 * Values of state; update and present switch on them, and the lifecycle pause moves only
	 * GAME_RUNNING to GAME_PAUSED.
	 */
	public static final int GAME_RUNNING = 0;
	public static final int GAME_PAUSED = 1;
	public static final int GAME_OVER = 2;

	/**
	 * Static, so it is shared by every GameScreen instance; the constructor sets it back to
	 * GAME_RUNNING, and so does the restart button after building the new screen.
	 */
	public static int state;

	/**
	 * The two frames the record icon alternates between while recording; recAnimCurrentFrame
	 * indexes it modulo 2.
	 */
	ArrayList<Pixmap> recAnim = new ArrayList<Pixmap>(2);
	/**
	 * Frame currently drawn for the record icon while recording; it keeps its last value when
	 * recording stops.
	 */
	private Pixmap recAnimPixmap = Assets.recAnimOne;
	int recAnimCurrentFrame = 0;
	boolean recording;
	/**
	 * tickTime gathers frame time and each full tick of 0.45 s advances the record icon one frame;
	 * for example 1.0 s gathered gives two advances and leaves 0.1 s.
	 */
	float tickTime = 0;
	public static float tick = .45f;
	
	/**
	 * Set true by the constructor and false just before switching to the song menu from the pause
	 * or game-over panel.
	 */
	public static boolean GameScreenOn;

	/**
	 * Miss highlights, one per white key plus drawLilSha for whichever black key was touched last;
	 * set on a touch-down with no disc in the column and cleared by any touch-up.
	 */
	boolean drawLilSha, drawCSha, drawDSha, drawESha, drawFSha, drawGSha,
			drawASha, drawBSha, drawC5Sha, drawD5Sha, drawE5Sha;
	/**
	 * Hit highlights, set whenever the key's column holds a visible disc, even when hitDisc then
	 * judges the tap out of order and counts a miss.
	 */
	boolean drawLilShaHit, drawCShaHit, drawDShaHit, drawEShaHit, drawFShaHit,
			drawGShaHit, drawAShaHit, drawBShaHit, drawC5ShaHit, drawD5ShaHit,
			drawE5ShaHit;

	
	/**
	 * Position of the single black-key highlight; each black-key touch moves it to that key's left
	 * edge at row 132.
	 */
	int lilShaX = 53;
	int lilShaY = 132;

	/**
	 * The Game object cast to ActivityListener; it supplies stored scores and track speed,
	 * recording, achievements and interstitials.
	 */
	ActivityListener activityListener;
	
	/**
	 * The same Game object cast to Activity, used here only to reach its Resources.
	 */
	Activity activity;
	Resources resources;

	/**
	 * Keyboard image of the range the screen has settled on; the scroll code compares it by
	 * reference against Assets.c1Piano to c6Piano to decide which way to sweep.
	 */
	private Pixmap currentPianoPixmap;
	
	/**
	 * Offset of the pianoScroller overlay during a range change, kept between -800 and 0; at 900
	 * px per second a full sweep takes about 0.89 s.
	 */
	private int scrollerX;
	
	World world;
	/**
	 * Static so other classes can read it; reset by the constructor and by the restart button, and
	 * raised by 2 for each scored hit.
	 */
	public static int score;
	/**
	 * Text form of score, refreshed on every running update and drawn by present.
	 */
	String scoreString;
	String scoreS;
	/**
	 * Starts at -1, which matches none of the drawn values, so no grade label appears before the
	 * first key press.
	 */
	public static int Grade; //0 for Miss, 1 for Good, 2 for Perfect
	int perfect = 0; //for game over
	int good = 0; //for game over
	/**
	 * Horizontal position of the grade label; hitDisc sets it to 520, the running update slides it
	 * right until 900 and then parks it at 510, where present no longer draws it.
	 */
	public static int gradeX = 0;
	/**
	 * Best stored score for the track, loaded once; saveAccomplishments writes score only when it
	 * is higher than this.
	 */
	int oldScore;
	long animTime = 0;
	
	/**
	 * Resume countdown: nanoTime when the countdown started (0 means not started) and the seconds
	 * since, which presentPaused turns into the traffic lights.
	 */
	long resumeStartTime = 0;
	float timeElapsed = 0;
	
	/**
	 * Auto-pause timer: nanoTime when playback was first seen running since the last hit (0 means
	 * unset) and the seconds since.
	 */
	long musicStartTime = 0;
	float musicTimeElapsed = 0;
	
	/**
	 * Exactly one is true after construction and after each set call below; it picks which
	 * octave's samples a miss plays and where the navigator marker is drawn.
	 */
	boolean c1Piano, c2Piano, c3Piano, c4Piano, c5Piano, c6Piano;
	/**
	 * isSwipe blocks key input and disc drawing while the keyboard animates to the range
	 * autoScroll chose; the two isScrollTo flags drive a one-way scroll to the first or fourth
	 * range.
	 */
	private boolean isSwipe, isScrollToC1Piano, isScrollToC4Piano;
	/**
	 * One-range scrolls handled by scrollLeftOrRight, right toward lower ranges and left toward
	 * higher ones.
	 */
	private boolean isScrollLeft, isScrollRight;
	
	/**
	 * Static player created by the constructor; because it is shared, a newer GameScreen replaces
	 * it.
	 */
	public static com.dalmevel.framework.Music music;
	// The player this screen made, freed at dispose. After a restart music already holds the
	// next screen's.
	com.dalmevel.framework.Music trackMusic;
	
	/**
	 * True once the track played to its end without World reporting game over; it picks the
	 * game-over panel and lets saveAccomplishments bump the completed-track count.
	 */
	public static boolean IsGameCompleted = false;
	
	/**
	 * Inside GAME_PAUSED, true once the resume area was tapped; touches are then ignored for the
	 * three-second countdown.
	 */
	public static boolean isResumed = false;
	
	/**
	 * Set only by the on-screen pause button, never by the lifecycle pause; leaving or restarting
	 * from the pause panel shows an interstitial only when it is set.
	 */
	boolean isPausedInGameScreen;
	
	boolean isTrackCompletedSaved;
	
	/**
	 * Resets the static fields that outlive a screen, such as state, Grade, gradeX,
	 * IsGameCompleted and isResumed, because a restart builds a new GameScreen while they still
	 * hold the last session's values; the keyboard starts on the fourth range.
	 */
	public GameScreen(Game game) {
		super(game);
		// Both casts require the Game to be an Activity that implements ActivityListener;
		// otherwise construction throws ClassCastException.
		activityListener = (ActivityListener) game;
		activity = (Activity) game;
		resources = activity.getResources();
		GameScreenOn = true;
		scrollerX = 0;
		state = GAME_RUNNING;
		Grade = -1;
		perfect = 0;
		good = 0;
		gradeX = 0;
		
		resumeStartTime = 0;
		 timeElapsed = 0;
		 
		 musicStartTime = 0;
		 musicTimeElapsed = 0;
		
		 isScrollLeft = false;
		 isScrollRight = false;
		 
		 IsGameCompleted = false;
		 
		 isTrackCompletedSaved = false;

		// Initialize game objects here
		recAnim.add(Assets.recAnimOne);
		recAnim.add(Assets.recAnimTwo);
		
		
		isResumed = false;
		c1Piano = false;
		c2Piano = false;
		c3Piano = false;
		c4Piano = true;
		c5Piano = false;
		c6Piano = false;
		isSwipe = false;
		isPausedInGameScreen = false;

		// Built-in tracks are matched by name against MHeroTracksActivity.tracks in order; each
		// branch loads its MIDI asset and sets the fall speed. A name that matches no entry
		// assigns no player here.
		if(AndroidGame.IsPianoTrack){
			
		if (AndroidGame.TrackName.equals(MHeroTracksActivity.tracks[0])) {
			music = game.getAudio().newMusic("twinkle.mid");

			// Several tracks skip their opening this way: the player is moved to an offset in
			// milliseconds and left paused until the first hit starts it.
			music.seekTo(2000);
			music.pause();
		
			// Static speed on Disc, set here before the World is created at the end of the
			// constructor.
			Disc.discVel = 100;
		} else if (AndroidGame.TrackName
				.equals(MHeroTracksActivity.tracks[1])) {
			music = game.getAudio().newMusic("Jingle Bells-James Pierpont.mid");
			Disc.discVel = 120;
		} else if (AndroidGame.TrackName
				.equals(MHeroTracksActivity.tracks[2])) {
			music = game.getAudio().newMusic("We Wish You a Merry Christmas.mid");
			music.seekTo(1000);
			music.pause();
			Disc.discVel = 100;
		}
		else if (AndroidGame.TrackName
				.equals(MHeroTracksActivity.tracks[3])) {
			music = game.getAudio().newMusic("Happy Birthday.mid");
			music.seekTo(1000);
			music.pause();
			Disc.discVel = 95;
		}
		else if (AndroidGame.TrackName
				.equals(MHeroTracksActivity.tracks[4])) {
			music = game.getAudio().newMusic("Amazing Grace.mid");
			music.seekTo(2000);
			music.pause();
			Disc.discVel = 75;
		}
		else if (AndroidGame.TrackName
				.equals(MHeroTracksActivity.tracks[5])) {
			music = game.getAudio().newMusic("A Long Time Ago-Irish Folk Song.mid");
			Disc.discVel = 130;
		}
		else if (AndroidGame.TrackName
				.equals(MHeroTracksActivity.tracks[6])) {
			music = game.getAudio().newMusic("Anonym_Greensleeves.mid");
			Disc.discVel = 110;
			music.seekTo(2000);
			music.pause();
		}
		else if (AndroidGame.TrackName
				.equals(MHeroTracksActivity.tracks[7])) {
			music = game.getAudio().newMusic("Apologize-One public, Timbaland.mid");
			Disc.discVel = 120;
		}
		else if (AndroidGame.TrackName
				.equals(MHeroTracksActivity.tracks[8])) {
			music = game.getAudio().newMusic("Canon in D-Johann Pachelbel.mid");
			Disc.discVel = 100;
			music.seekTo(25000);
			music.pause();
		}
		else if (AndroidGame.TrackName
				.equals(MHeroTracksActivity.tracks[9])) {
			music = game.getAudio().newMusic("Silent Night.mid");
			Disc.discVel = 87;
		}
		
		else if (AndroidGame.TrackName
				.equals(MHeroTracksActivity.tracks[10])) {
			music = game.getAudio().newMusic("Auld Lang Syne.mid");
			Disc.discVel = 88;
			music.seekTo(2000);
			music.pause();
		} else if (AndroidGame.TrackName
				.equals(MHeroTracksActivity.tracks[11])) {
			music = game.getAudio().newMusic("Beethoven_Fur_Elise.mid");
			Disc.discVel = 183;
		} else if (AndroidGame.TrackName
				.equals(MHeroTracksActivity.tracks[12])) {
			music = game.getAudio().newMusic("Bridal Chorus-Wagner.mid");
			Disc.discVel = 95;
		} else if (AndroidGame.TrackName
				.equals(MHeroTracksActivity.tracks[13])) {
			music = game.getAudio().newMusic("Red River Valley.mid");
			Disc.discVel = 110;
			music.seekTo(2000);
			music.pause();
		} else if (AndroidGame.TrackName
				.equals(MHeroTracksActivity.tracks[14])) {
			music = game.getAudio().newMusic("again.mid");
			Disc.discVel = 120;
			music.seekTo(6000);
			music.pause();
		}

		}
		else  {
			// A local track needs a non-empty file path; its speed is the stored track speed
			// scaled so that 596 maps to 200, for example a stored 298 gives 298 / 596 * 200 =
			// 100.
			if(!AndroidGame.AudioFilePath.equals("")){
				music = game.getAudio().newMusicViaFDescrip(AndroidGame.AudioFilePath);
				Disc.discVel = (activityListener.loadLocalTrackSpeed()/596.0f)*200.0f;
			}

			}
		music.setVolume(1.0f);
		trackMusic = music;

		// The World owns the three discs and the miss counter that updateRunning and hitDisc read
		// and change.
		world = new World();

		// Matches c4Piano, the only range flag set above.
		currentPianoPixmap = Assets.c4Piano;

		animTime = 0;
		score = 0;
		scoreString = "0";
		// Best stored score for this track name, compared against score each time progress is
		// saved.
		oldScore = activityListener.loadScore(AndroidGame.TrackName);
		
	}

	/**
	 * Runs one frame of logic for the current state; the state may change inside a branch and the
	 * new state takes effect on the next frame.
	 */
	@Override
	public void update(float deltaTime) {
		switch (state) {
		case GAME_RUNNING:
			// The LoadingScreen progress dialog may still be showing on running frames; it is
			// cancelled here, and the null check covers the case where none exists.
			if(LoadingScreen.progressD != null)
				if(LoadingScreen.progressD.isShowing()){
					LoadingScreen.progressD.cancel();
				}
			
			updateRunning(deltaTime);
			break;
		case GAME_PAUSED:
			updatePaused();
			break;
		case GAME_OVER:
			updateGameOver();
			break;
		}

	}

	/** Handles the paused state of the game */
	private void updatePaused() {
	// Touches are read only until resume is chosen; the panel's row y 251-395 is split into three
	// columns: x 208-339 resumes, 339-459 goes to the song menu, 459-583 restarts the track.
	if(!isResumed){
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			// Each event is handled inside a try, so an exception from one event is dropped and
			// the remaining events are still read.
			try {
				TouchEvent event = touchEvents.get(i);

			
				if (event.type == TouchEvent.TOUCH_DOWN) {
					if (event.x >= 208 && event.x <= 339 && event.y >= 251
							&& event.y <= 395) {
						// Only starts the countdown; state stays GAME_PAUSED until three seconds
						// have passed.
						isResumed = true;
					}
				}
				if (event.type == TouchEvent.TOUCH_DOWN) {
					if (event.x >= 339 && event.x <= 459 && event.y >= 251
							&& event.y <= 395) {
						// The interstitial appears only when the pause came from the pause button,
						// not from a lifecycle pause.
						if(isPausedInGameScreen)
							activityListener.showInterstitial();
						// An active recording is stopped with the same stopRec(true) call the
						// record button uses before the screen is replaced.
						if(recording){
							activityListener.stopRec(true);
							recording = false;
						}
							
						GameScreenOn = false;
						game.setScreen(new SongMenuScreen(game));
					}
				}
				if (event.type == TouchEvent.TOUCH_DOWN) {
					if (event.x >= 459 && event.x <= 583 && event.y >= 251
							&& event.y <= 395) {
						if(isPausedInGameScreen)
							activityListener.showInterstitial();
						// Restart: the old player is stopped, a new GameScreen builds its own
						// music and World, then the shared score and state are reset to their
						// starting values.
						music.stop();
						if(recording){
							activityListener.stopRec(true);
							recording = false;
						}
						game.setScreen(new GameScreen(game));
						score = 0;
						state = GAME_RUNNING;
					}
				}
			} catch (Exception e) {

			}
		}
	}//end if
		// Three-second resume countdown: the first frame after the tap records the start, and at 3
		// s or more the timers are cleared and play resumes. The music stays paused until the next
		// hit starts it.
		if(isResumed){
			if(resumeStartTime == 0){
				resumeStartTime = System.nanoTime();
			}
			
			timeElapsed = (System.nanoTime() - resumeStartTime)/1000000000.0f;
			
			if(timeElapsed >= 3){
				resumeStartTime = 0;
				 timeElapsed = 0;
				 isResumed = false;
				 state = GAME_RUNNING;
			}
		}//end if
	}
	
	/**
	 * Pauses only if playing; any exception from the player is dropped so the lifecycle pause
	 * still goes on to save progress.
	 */
	private void pauseMusic(){
		try{
			if(music.isPlaying()){
				music.pause();
			}
		}catch(Exception e){
			
		}
	}

	/** Handles the running state of the game */
	private void updateRunning(float deltaTime) {
		// Handles every pending touch in order, then advances the world, checks the end
		// conditions, runs the keyboard scroll animations, the one-second auto-pause and the
		// record icon animation, in that order.
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();

		int len = touchEvents.size();

		TouchEvent event = null; // Just to initialize
		for (int l = 0; l < len; l++) {
			try{
			event = touchEvents.get(l);
			}catch(Exception e){
				
			}
			// Record button at x 607-666, y 126-185; each touch-down flips recording on or off.
			if(event.type == TouchEvent.TOUCH_DOWN){
				if(event.x>=607 && event.x <= 666 && event.y >= 126 && event.y <= 185){
					if(!recording){
						activityListener.rec();
						recording = true;
					}
					else {
						activityListener.stopRec(true);
						recording = false;
					}
						
				}
			}
			
			// Pause button at x 728-800, y 120-185 pauses playback, switches to GAME_PAUSED and
			// saves progress at once.
			if (event.type == TouchEvent.TOUCH_DOWN) {
				if (event.x >= 728 && event.x <= 800 && event.y >= 120
						&& event.y <= 185) {
					music.pause();
					state = GAME_PAUSED;
					isPausedInGameScreen = true;
					saveAccomplishments();
				}
			}

			// Key input is ignored while isSwipe animates a range change. Each white key has an
			// L-shaped area: a narrow strip between the black keys starting at y 190 or 230, plus
			// a wider band from y 330 to 480; the disc column compared with disc.x is a fixed
			// value per key.
			if (!isSwipe) {

				
				// C key: strip x 0-47 from y 190, band x 0-80; disc column -4.
				if (event.type == TouchEvent.TOUCH_DOWN
						&& ((event.x >= 0 && event.x <= 47 && event.y >= 190 && event.y <= 480)
								|| (event.x >= 0 && event.x <= 80
										&& event.y >= 330 && event.y <= 480))){
					// A disc counts as present when its x equals the column exactly and its y is
					// on screen, 0 to 479; any of the three discs qualifies, and hitDisc then
					// picks which one to judge.
					if ((world.discOne.x == -4
							&& world.discOne.y >= 0 && world.discOne.y < 480)
							|| (world.discTwo.x == -4
									&& world.discTwo.y >= 0 && world.discTwo.y < 480)
							|| (world.discThree.x == -4
									&& world.discThree.y >= 0 && world.discThree.y < 480)) {
						hitDisc(-4);
						drawCShaHit = true;
					} else {
						// No disc in the column: the miss counter grows, the grade shows miss, and
						// the C sample of the current range plays, c1 on the first range up to c6
						// on the sixth.
						world.misses++;
						Grade = 0;
						if (c1Piano) {
							Assets.c1.play(1.0f);
						} else if (c2Piano) {
							Assets.c2.play(1.0f);
						} else if (c3Piano) {
							Assets.c3.play(1.0f);
						} else if (c4Piano) {
							Assets.c4.play(1.0f);
						} else if (c5Piano) {
							Assets.c5.play(1.0f);
						} else if (c6Piano) {
							Assets.c6.play(1.0f);
						}
						drawCSha = true;
					}
				}

				// D key: strip x 101-141 from y 190, band x 83-159; column 83; a miss plays the
				// pianod sample of the current range.
				if (event.type == TouchEvent.TOUCH_DOWN
						&& ((event.x >= 101 && event.x <= 141
								&& event.y >= 190 && event.y <= 480) || (event.x >= 83
								&& event.x <= 159 && event.y >= 330 && event.y <= 480))) {
					if ((world.discOne.x == 83
							&& world.discOne.y >= 0 && world.discOne.y < 480)
							|| (world.discTwo.x == 83
									&& world.discTwo.y >= 0 && world.discTwo.y < 480)
							|| (world.discThree.x == 83
									&& world.discThree.y >= 0 && world.discThree.y < 480)) {
						hitDisc(83);
						drawDShaHit = true;
					} else {
						world.misses++;
						Grade = 0;
						if (c1Piano) {
							Assets.pianod1.play(1);
						} else if (c2Piano) {
							Assets.pianod2.play(1);
						} else if (c3Piano) {
							Assets.pianod3.play(1);
						} else if (c4Piano) {
							Assets.pianod4.play(1);
						} else if (c5Piano) {
							Assets.pianod5.play(1);
						} else if (c6Piano) {
							Assets.pianod6.play(1);
						}

						drawDSha = true;
					}
				}
				
				// E key: strip x 194-238 from y 230, band x 161-238; column 168.
				if (event.type == TouchEvent.TOUCH_DOWN
						&& ((event.x >= 194 && event.x <= 238 && event.y >= 230 && event.y <= 480) || (event.x >= 161
								&& event.x <= 238 && event.y >= 330 && event.y <= 480))) {
					if ((world.discOne.x == 168
							&& world.discOne.y >= 0 && world.discOne.y < 480)
							|| (world.discTwo.x == 168
									&& world.discTwo.y >= 0 && world.discTwo.y < 480)
							|| (world.discThree.x == 168
									&& world.discThree.y >= 0 && world.discThree.y < 480)) {
						hitDisc(168);
						drawEShaHit = true;
					} else {
						world.misses++;
						Grade = 0;
						if (c1Piano) {
							Assets.e1.play(1.0f);
						} else if (c2Piano) {
							Assets.pianoe2.play(1);
						} else if (c3Piano) {
							Assets.e3.play(1.0f);
						} else if (c4Piano) {
							Assets.e4.play(1.0f);
						} else if (c5Piano) {
							Assets.e5.play(1.0f);
						} else if (c6Piano) {
							Assets.e6.play(1.0f);
						}

						drawESha = true;
					}
				}

				// F key: strip x 242-284 from y 230, band x 242-319; column 230.
				if (event.type == TouchEvent.TOUCH_DOWN
						&& ((event.x >= 242 && event.x <= 284 && event.y >= 230 && event.y <= 480) || (event.x >= 242
								&& event.x <= 319 && event.y >= 330 && event.y <= 480))) {
					if ((world.discOne.x == 230
							&& world.discOne.y >= 0 && world.discOne.y < 480)
							|| (world.discTwo.x == 230
									&& world.discTwo.y >= 0 && world.discTwo.y < 480)
							|| (world.discThree.x == 230
									&& world.discThree.y >= 0 && world.discThree.y < 480)) {
						hitDisc(230);
						drawFShaHit = true;
					} else {
						world.misses++;
						Grade = 0;
						if (c1Piano) {
							Assets.pianof1.play(1);
						} else if (c2Piano) {
							Assets.pianof2.play(1);
						} else if (c3Piano) {
							Assets.pianof3.play(1);
						} else if (c4Piano) {
							Assets.pianof4.play(1);
						} else if (c5Piano) {
							Assets.pianof5.play(1);
						} else if (c6Piano) {
							Assets.pianof6.play(1);
						}

						drawFSha = true;
					}
				}

				// G key: strip x 338-375 from y 230, band x 332-400; column 318.
				if (event.type == TouchEvent.TOUCH_DOWN
						&& ((event.x >= 338 && event.x <= 375 && event.y >= 230 && event.y <= 480) || (event.x >= 332
								&& event.x <= 400 && event.y >= 330 && event.y <= 480))) {
					if ((world.discOne.x == 318
							&& world.discOne.y >= 0 && world.discOne.y < 480)
							|| (world.discTwo.x == 318
									&& world.discTwo.y >= 0 && world.discTwo.y < 480)
							|| (world.discThree.x == 318
									&& world.discThree.y >= 0 && world.discThree.y < 480)) {
						hitDisc(318);
						drawGShaHit = true;
					} else {
						world.misses++;
						Grade = 0;
						if (c1Piano) {
							Assets.pianog1.play(1);
						} else if (c2Piano) {
							Assets.pianog2.play(1);
						} else if (c3Piano) {
							Assets.pianog3.play(1);
						} else if (c4Piano) {
							Assets.pianog4.play(1);
						} else if (c5Piano) {
							Assets.pianog5.play(1);
						} else if (c6Piano) {
							Assets.pianog6.play(1);
						}
						drawGSha = true;
					}
				}

				// A key: strip x 429-465 from y 230, band x 401-479; column 407.
				if (event.type == TouchEvent.TOUCH_DOWN
						&& ((event.x >= 429 && event.x <= 465 && event.y >= 230 && event.y <= 480) || (event.x >= 401
								&& event.x <= 479 && event.y >= 330 && event.y <= 480))) {
					if ((world.discOne.x == 407
							&& world.discOne.y >= 0 && world.discOne.y < 480)
							|| (world.discTwo.x == 407
									&& world.discTwo.y >= 0 && world.discTwo.y < 480)
							|| (world.discThree.x == 407
									&& world.discThree.y >= 0 && world.discThree.y < 480)) {
						hitDisc(407);
						drawAShaHit = true;
					} else {
						world.misses++;
						Grade = 0;
						if (c1Piano) {
							Assets.a1.play(1.0f);
						} else if (c2Piano) {
							Assets.a2.play(1.0f);
						} else if (c3Piano) {
							Assets.a3.play(1.0f);
						} else if (c4Piano) {
							Assets.a4.play(1.0f);
						} else if (c5Piano) {
							Assets.a5.play(1.0f);
						} else if (c6Piano){
							Assets.a6.play(1.0f);
						}
						
						drawASha = true;
					}
				}

				// B key: strip x 518-559 from y 230, band x 481-559; column 493.
				if (event.type == TouchEvent.TOUCH_DOWN
						&& ((event.x >= 518 && event.x <= 559 && event.y >= 230 && event.y <= 480) || (event.x >= 481
								&& event.x <= 559 && event.y >= 330 && event.y <= 480))) {
					if ((world.discOne.x == 493
							&& world.discOne.y >= 0 && world.discOne.y < 480)
							|| (world.discTwo.x == 493
									&& world.discTwo.y >= 0 && world.discTwo.y < 480)
							|| (world.discThree.x == 493
									&& world.discThree.y >= 0 && world.discThree.y < 480)) {
						hitDisc(493);
						drawBShaHit = true;
					} else {
						world.misses++;
						Grade = 0;
						
						if (c1Piano) {
							Assets.b1.play(1.0f);
						} else if (c2Piano) {
							Assets.b2.play(1.0f);
						} else if (c3Piano) {
							Assets.b3.play(1.0f);
						} else if (c4Piano) {
							Assets.b4.play(1.0f);
						} else if (c5Piano) {
							Assets.b5.play(1.0f);
						} else if (c6Piano) {
							Assets.b6.play(1.0f);
						}
						
						drawBSha = true;
					}
				}

				// Upper C key: strip x 562-610 from y 230, band x 562-640; column 552. Its miss
				// note sits one range above the lower C, c2 on the first range up to c7 on the
				// sixth.
				if (event.type == TouchEvent.TOUCH_DOWN
						&& ((event.x >= 562 && event.x <= 610 && event.y >= 230 && event.y <= 480) || (event.x >= 562
								&& event.x <= 640 && event.y >= 330 && event.y <= 480))) {
					if ((world.discOne.x == 552
							&& world.discOne.y >= 0 && world.discOne.y < 480)
							|| (world.discTwo.x == 552
									&& world.discTwo.y >= 0 && world.discTwo.y < 480)
							|| (world.discThree.x == 552
									&& world.discThree.y >= 0 && world.discThree.y < 480)) {
						hitDisc(552);
						drawC5ShaHit = true;
					} else {
						world.misses++;
						Grade = 0;
						
						if (c1Piano) {
							Assets.c2.play(1.0f);
						} else if (c2Piano) {
							Assets.c3.play(1.0f);
						} else if (c3Piano) {
							Assets.c4.play(1.0f);
						} else if (c4Piano) {
							Assets.c5.play(1.0f);
						} else if (c5Piano) {
							Assets.c6.play(1.0f);
						} else if (c6Piano) {
							Assets.c7.play(1.0f);
						}
						
						drawC5Sha = true;
					}
				}

				// Upper D key: strip x 661-700 from y 190, band x 643-720; column 641; its miss
				// note is also one range up, pianod2 to pianod7.
				if (event.type == TouchEvent.TOUCH_DOWN
						&& ((event.x >= 661 && event.x <= 700 && event.y >= 190 && event.y <= 480) || (event.x >= 643
								&& event.x <= 720 && event.y >= 330 && event.y <= 480))) {
					if ((world.discOne.x == 641
							&& world.discOne.y >= 0 && world.discOne.y < 480)
							|| (world.discTwo.x == 641
									&& world.discTwo.y >= 0 && world.discTwo.y < 480)
							|| (world.discThree.x == 641
									&& world.discThree.y >= 0 && world.discThree.y < 480)) {
						hitDisc(641);
						drawD5ShaHit = true;
					} else {
						world.misses++;
						Grade = 0;
						if (c1Piano) {
							Assets.pianod2.play(1.0f);
						} else if (c2Piano) {
							Assets.pianod3.play(1.0f);
						} else if (c3Piano) {
							Assets.pianod4.play(1.0f);
						} else if (c4Piano) {
							Assets.pianod5.play(1.0f);
						} else if (c5Piano) {
							Assets.pianod6.play(1.0f);
						} else if (c6Piano) {
							Assets.pianod7.play(1.0f);
						}
						
						drawD5Sha = true;
					}
				}

				// Upper E key: strip x 752-800 from y 190, band x 720-800; column 727; its miss
				// note runs pianoe2, then e3 to e7.
				if (event.type == TouchEvent.TOUCH_DOWN
						&& ((event.x >= 752 && event.x <= 800 && event.y >= 190 && event.y <= 480) || (event.x >= 720
								&& event.x <= 800 && event.y >= 330 && event.y <= 480))) {
					if ((world.discOne.x == 727
							&& world.discOne.y >= 0 && world.discOne.y < 480)
							|| (world.discTwo.x == 727
									&& world.discTwo.y >= 0 && world.discTwo.y < 480)
							|| (world.discThree.x == 727
									&& world.discThree.y >= 0 && world.discThree.y < 480)) {
						hitDisc(727);
						drawE5ShaHit = true;
					} else {
						world.misses++;
						Grade = 0;
						if (c1Piano) {
							Assets.pianoe2.play(1.0f);
						} else if (c2Piano) {
							Assets.e3.play(1.0f);
						} else if (c3Piano) {
							Assets.e4.play(1.0f);
						} else if (c4Piano) {
							Assets.e5.play(1.0f);
						} else if (c5Piano) {
							Assets.e6.play(1.0f);
						} else if (c6Piano) {
							Assets.e7.play(1.0f);
						}
						
						drawE5Sha = true;
					}
				}

				// Black keys are plain rectangles from y 196 or 236 down to 325, above the 330
				// band and between the white strips, so one touch never matches a black key and a
				// white key together. All seven share drawLilSha and drawLilShaHit, moved to the
				// touched key through lilShaX.
				if (event.type == TouchEvent.TOUCH_DOWN && (event.x >= 53 && event.x <= 100 && event.y >= 196 && event.y <= 325)) {
					if ((world.discOne.x == 38
							&& world.discOne.y >= 0 && world.discOne.y < 480)
							|| (world.discTwo.x == 38
									&& world.discTwo.y >= 0 && world.discTwo.y < 480)
							|| (world.discThree.x == 38
									&& world.discThree.y >= 0 && world.discThree.y < 480)) {
						hitDisc(38);
						drawLilShaHit = true;
					} else {
						world.misses++;
						Grade = 0;
						if (c1Piano) {
							Assets.c1m.play(1.0f);
						} else if (c2Piano) {
							Assets.c2m.play(1.0f);
						} else if (c3Piano) {
							Assets.c3m.play(1.0f);
						} else if (c4Piano) {
							Assets.c4m.play(1.0f);
						} else if (c5Piano) {
							Assets.c5m.play(1.0f);
						} else if (c6Piano) {
							Assets.c6m.play(1.0f);
						}
						
						drawLilSha = true;
					}

					// Set after either outcome, so the hit or miss highlight is drawn over the key
					// just touched.
					lilShaX = 53;
					lilShaY = 132;
				}

				if (event.type == TouchEvent.TOUCH_DOWN && (event.x >= 146 && event.x <= 192 && event.y >= 196 && event.y <= 325)) {
					if ((world.discOne.x == 129
							&& world.discOne.y >= 0 && world.discOne.y < 480)
							|| (world.discTwo.x == 129
									&& world.discTwo.y >= 0 && world.discTwo.y < 480)
							|| (world.discThree.x == 129
									&& world.discThree.y >= 0 && world.discThree.y < 480)) {
						hitDisc(129);
						drawLilShaHit = true;
					} else {
						world.misses++;
						Grade = 0;
						
						if (c1Piano) {
							Assets.d1m.play(1.0f);
						} else if (c2Piano) {
							Assets.d2m.play(1.0f);
						} else if (c3Piano) {
							Assets.d3m.play(1.0f);
						} else if (c4Piano) {
							Assets.d4m.play(1.0f);
						} else if (c5Piano) {
							Assets.d5m.play(1.0f);
						} else if (c6Piano) {
							Assets.d6m.play(1.0f);
						}
						
						drawLilSha = true;
					}

					lilShaX = 146;
					lilShaY = 132;
				}
				if (event.type == TouchEvent.TOUCH_DOWN && (event.x >= 289 && event.x <= 336 && event.y >= 236 && event.y <= 325)) {
					if ((world.discOne.x == 272
							&& world.discOne.y >= 0 && world.discOne.y < 480)
							|| (world.discTwo.x == 272
									&& world.discTwo.y >= 0 && world.discTwo.y < 480)
							|| (world.discThree.x == 272
									&& world.discThree.y >= 0 && world.discThree.y < 480)) {
						hitDisc(272);
						drawLilShaHit = true;
					} else {
						world.misses++;
						Grade = 0;
						
						if (c1Piano) {
							Assets.f1m.play(1.0f);
						} else if (c2Piano) {
							Assets.f2m.play(1.0f);
						} else if (c3Piano) {
							Assets.f3m.play(1.0f);
						} else if (c4Piano) {
							Assets.f4m.play(1.0f);
						} else if (c5Piano) {
							Assets.f5m.play(1.0f);
						} else if (c6Piano) {
							Assets.f6m.play(1.0f);
						}
						
						drawLilSha = true;
					}

					lilShaX = 289;
					lilShaY = 132;
				}
				if (event.type == TouchEvent.TOUCH_DOWN && (event.x >= 378 && event.x <= 427 && event.y >= 236 && event.y <= 325)) {
					if ((world.discOne.x ==363
							&& world.discOne.y >= 0 && world.discOne.y < 480)
							|| (world.discTwo.x == 363
									&& world.discTwo.y >= 0 && world.discTwo.y < 480)
							|| (world.discThree.x == 363
									&& world.discThree.y >= 0 && world.discThree.y < 480)) {
						hitDisc(363);
						drawLilShaHit = true;
					} else {
						world.misses++;
						Grade = 0;
						
						if (c1Piano) {
							Assets.g1m.play(1.0f);
						} else if (c2Piano) {
							Assets.g2m.play(1.0f);
						} else if (c3Piano) {
							Assets.g3m.play(1.0f);
						} else if (c4Piano) {
							Assets.g4m.play(1.0f);
						} else if (c5Piano) {
							Assets.g5m.play(1.0f);
						} else if (c6Piano) {
							Assets.g6m.play(1.0f);
						}
						
						drawLilSha = true;
					}

					lilShaX = 378;
					lilShaY = 132;
				}
				if (event.type == TouchEvent.TOUCH_DOWN && (event.x >= 469 && event.x <= 517 && event.y >= 236 && event.y <= 325)) {
					if ((world.discOne.x == 453
							&& world.discOne.y >= 0 && world.discOne.y < 480)
							|| (world.discTwo.x == 453
									&& world.discTwo.y >= 0 && world.discTwo.y < 480)
							|| (world.discThree.x == 453
									&& world.discThree.y >= 0 && world.discThree.y < 480)) {
						hitDisc(453);
						drawLilShaHit = true;
					} else {
						world.misses++;
						Grade = 0;
						
						if (c1Piano) {
							Assets.a1m.play(1.0f);
						} else if (c2Piano) {
							Assets.a2m.play(1.0f);
						} else if (c3Piano) {
							Assets.a3m.play(1.0f);
						} else if (c4Piano) {
							Assets.a4m.play(1.0f);
						} else if (c5Piano) {
							Assets.a5m.play(1.0f);
						} else if (c6Piano) {
							Assets.a6m.play(1.0f);
						}
						drawLilSha = true;
					}

					lilShaX = 469;
					lilShaY = 132;
				}
				if (event.type == TouchEvent.TOUCH_DOWN && (event.x >= 612 && event.x <= 660 && event.y >= 196 && event.y <= 325)) {
					if ((world.discOne.x == 597
							&& world.discOne.y >= 0 && world.discOne.y < 480)
							|| (world.discTwo.x == 597
									&& world.discTwo.y >= 0 && world.discTwo.y < 480)
							|| (world.discThree.x == 597
									&& world.discThree.y >= 0 && world.discThree.y < 480)) {
						hitDisc(597);
						drawLilShaHit = true;
					} else {
						world.misses++;
						Grade = 0;
						
						if (c1Piano) {
							Assets.c2m.play(1.0f);
						} else if (c2Piano) {
							Assets.c3m.play(1.0f);
						} else if (c3Piano) {
							Assets.c4m.play(1.0f);
						} else if (c4Piano) {
							Assets.c5m.play(1.0f);
						} else if (c5Piano) {
							Assets.c6m.play(1.0f);
						} else if (c6Piano) {
							Assets.c6m.play(1.0f);
						}
						
						drawLilSha = true;
					}

					lilShaX = 612;
					lilShaY = 132;
				}
				if (event.type == TouchEvent.TOUCH_DOWN && (event.x >= 707 && event.x <= 751 && event.y >= 196 && event.y <= 325)) {
					
					if ((world.discOne.x == 689
							&& world.discOne.y >= 0 && world.discOne.y < 480)
							|| (world.discTwo.x == 689
									&& world.discTwo.y >= 0 && world.discTwo.y < 480)
							|| (world.discThree.x == 689
									&& world.discThree.y >= 0 && world.discThree.y < 480)) {
						hitDisc(689);
						drawLilShaHit = true;
					} else {
						world.misses++;
						Grade = 0;
						
						if (c1Piano) {
							Assets.d2m.play(1.0f);
						} else if (c2Piano) {
							Assets.d3m.play(1.0f);
						} else if (c3Piano) {
							Assets.d4m.play(1.0f);
						} else if (c4Piano) {
							Assets.d5m.play(1.0f);
						} else if (c5Piano) {
							Assets.d6m.play(1.0f);
						} else if (c6Piano) {
							Assets.d7m.play(1.0f);
						}
						
						drawLilSha = true;
					}

					lilShaX = 707;
					lilShaY = 132;
				}
			} // end if(!isSwiped) check

			// A touch-up clears every highlight, whichever finger lifted, and then lets
			// autoScroll pick a range.
			if (event.type == TouchEvent.TOUCH_UP) {
				drawLilSha = false;
				drawCSha = false;
				drawDSha = false;
				drawESha = false;
				drawFSha = false;
				drawGSha = false;
				drawASha = false;
				drawBSha = false;
				drawC5Sha = false;
				drawD5Sha = false;
				drawE5Sha = false;
				
				drawCShaHit = false;
				drawDShaHit = false;
				drawEShaHit = false;
				drawFShaHit = false;
				drawGShaHit = false;
				drawAShaHit = false;
				drawBShaHit = false;
				drawC5ShaHit = false;
				drawD5ShaHit = false;
				drawE5ShaHit = false;
				drawLilShaHit = false;
			
				autoScroll();
			} // end if

		}//end touchevent lenlooop
		
		// Slides the grade label right while it is inside its window and parks it at 510
		// otherwise.
		if(gradeX>510 && gradeX <900){
			// gradeX is an int and the compound assignment truncates, so at 60 fps each frame adds
			// 2 px (140 * 0.0167 = 2.3), which is about 2 s from 520 to 900.
			gradeX += 140 * deltaTime;
		} else {
			gradeX = 510;
		}
		
			// Moves the discs by World's own rules; isGameOver is read right after this step.
			world.update(deltaTime);
			
			// On game over the music is stopped, not paused. A track played to its end
			// completes the game.
			if (world.isGameOver()) {
				state = GAME_OVER;
				if(music.isPlaying())
					music.stop();
			} else if (music.isCompleted()) {
				IsGameCompleted = true;
				state = GAME_OVER;
			}

			scoreString = String.valueOf(score);

			
			// Animates to the range autoScroll chose: the overlay moves at 900 px per second
			// toward 0 when the target range is lower than the one shown and toward -800 when it
			// is higher. Going from the fourth range to the fifth, autoScroll sets scrollerX to 0
			// and each 60 fps frame subtracts 14 px, so the overlay passes -800 after about 58
			// frames and the next frame settles there.
			if (isSwipe) {
				if (c1Piano) {
					if (scrollerX < 0) {
						scrollerX += 900 * deltaTime;
					} else {
						scrollerX = 0;
						currentPianoPixmap = Assets.c1Piano;
						isSwipe = false;
						// On arrival discOne restarts at the spawn height and the other two sit at
						// 481, one pixel below the 0-479 band that counts as on screen.
						world.discOne.y = Disc.SPAWN_Y;
						world.discTwo.y = 481;
						world.discThree.y = 481;
					}
				} else if (c2Piano) {
					// When the second range is already shown, this branch still sweeps toward -800
					// before settling on it again.
					if (currentPianoPixmap == Assets.c2Piano) {
						if (scrollerX > -800) {
							scrollerX -= 900 * deltaTime;
						} else {
							scrollerX = -800;
							currentPianoPixmap = Assets.c2Piano;
							isSwipe = false;
							world.discOne.y = Disc.SPAWN_Y;
							world.discTwo.y = 481;
							world.discThree.y = 481;
						}
					} else if (currentPianoPixmap == Assets.c3Piano
							|| currentPianoPixmap == Assets.c4Piano
							|| currentPianoPixmap == Assets.c5Piano
							|| currentPianoPixmap == Assets.c6Piano) {
						if (scrollerX < 0) {
							scrollerX += 900 * deltaTime;
						} else {
							scrollerX = 0;
							currentPianoPixmap = Assets.c2Piano;
							isSwipe = false;
							world.discOne.y = Disc.SPAWN_Y;
							world.discTwo.y = 481;
							world.discThree.y = 481;
						}
					}
				} else if (c3Piano) {
					if (currentPianoPixmap == Assets.c1Piano
							|| currentPianoPixmap == Assets.c2Piano) {
						if (scrollerX > -800) {
							scrollerX -= 900 * deltaTime;
						} else {
							scrollerX = -800;
							currentPianoPixmap = Assets.c3Piano;
							isSwipe = false;
							world.discOne.y = Disc.SPAWN_Y;
							world.discTwo.y = 481;
							world.discThree.y = 481;
						}
					} else if (currentPianoPixmap == Assets.c4Piano
							|| currentPianoPixmap == Assets.c5Piano
							|| currentPianoPixmap == Assets.c6Piano) {
						if (scrollerX < 0) {
							scrollerX += 900 * deltaTime;
						} else {
							scrollerX = 0;
							currentPianoPixmap = Assets.c3Piano;
							isSwipe = false;
							world.discOne.y = Disc.SPAWN_Y;
							world.discTwo.y = 481;
							world.discThree.y = 481;
						}
					}
				} else if (c4Piano) {
					if (currentPianoPixmap == Assets.c1Piano
							|| currentPianoPixmap == Assets.c2Piano
							|| currentPianoPixmap == Assets.c3Piano) {
						if (scrollerX > -800) {
							scrollerX -= 900 * deltaTime;
						} else {
							scrollerX = -800;
							currentPianoPixmap = Assets.c4Piano;
							isSwipe = false;
							world.discOne.y = Disc.SPAWN_Y;
							world.discTwo.y = 481;
							world.discThree.y = 481;
						}
					} else if (currentPianoPixmap == Assets.c5Piano
							|| currentPianoPixmap == Assets.c6Piano) {
						if (scrollerX < 0) {
							scrollerX += 900 * deltaTime;
						} else {
							scrollerX = 0;
							currentPianoPixmap = Assets.c4Piano;
							isSwipe = false;
							world.discOne.y = Disc.SPAWN_Y;
							world.discTwo.y = 481;
							world.discThree.y = 481;
						}
					}
				} else if (c5Piano) {
					if (currentPianoPixmap == Assets.c1Piano
							|| currentPianoPixmap == Assets.c2Piano
							|| currentPianoPixmap == Assets.c3Piano
							|| currentPianoPixmap == Assets.c4Piano) {
						if (scrollerX > -800) {
							scrollerX -= 900 * deltaTime;
						} else {
							scrollerX = -800;
							currentPianoPixmap = Assets.c5Piano;
							isSwipe = false;
							world.discOne.y = Disc.SPAWN_Y;
							world.discTwo.y = 481;
							world.discThree.y = 481;
						}
					} else if (currentPianoPixmap == Assets.c6Piano) {
						if (scrollerX < 0) {
							scrollerX += 900 * deltaTime;
						} else {
							scrollerX = 0;
							currentPianoPixmap = Assets.c5Piano;
							isSwipe = false;
							world.discOne.y = Disc.SPAWN_Y;
							world.discTwo.y = 481;
							world.discThree.y = 481;
						}
					}
				} else if (c6Piano) {
					if (scrollerX > -800) {
						scrollerX -= 900 * deltaTime;
					} else {
						scrollerX = -800;
						currentPianoPixmap = Assets.c6Piano;
						isSwipe = false;
						world.discOne.y = Disc.SPAWN_Y;
						world.discTwo.y = 481;
						world.discThree.y = 481;
					}
				}
			}// end if(isSwipe) check

			scrollLeftOrRight(deltaTime);
			// One-way scroll to the first or fourth range; on arrival the image and the matching
			// range flag are set together.
			if (isScrollToC1Piano) {
				if (scrollerX < 0) {
					scrollerX += 900 * deltaTime;
				} else {
					scrollerX = 0;
					isScrollToC1Piano = false;
					currentPianoPixmap = Assets.c1Piano;
					setC1PianoTrue();
				}
			} else if (isScrollToC4Piano) {
				if (scrollerX > -800) {
					scrollerX -= 900 * deltaTime;
				} else {
					scrollerX = -800;
					isScrollToC4Piano = false;
					currentPianoPixmap = Assets.c4Piano;
					setC4PianoTrue();
					
				}
			}

			// pause the music one second after the last hit
			try{
			if(music.isPlaying()){
				// musicStartTime is 0 after construction or after a hit, so the first frame that
				// finds the track playing starts the clock; hitDisc zeroes it again, so steady
				// hitting keeps playback going.
				if(musicStartTime == 0){
					musicStartTime = System.nanoTime();
				}
				
				musicTimeElapsed = (System.nanoTime() - musicStartTime)/1000000000.0f;
				if(musicTimeElapsed >= 1){
					musicStartTime = 0;
					 musicTimeElapsed = 0;
					 music.pause();
				}
			}
			}catch(Exception e){
				// If the player throws while being checked, one more pause is tried and any
				// further error is dropped.
				try{
				music.pause();
				}catch(Exception ex){}
			}
			//animate the rec icon
			tickTime += deltaTime;
			// A while loop, so a long frame can advance more than one tick; the frame index only
			// changes while recording.
			while(tickTime>tick){
				tickTime -= tick;
				if(recording){
					recAnimCurrentFrame++;
					recAnimCurrentFrame = recAnimCurrentFrame % 2;
					recAnimPixmap = recAnim.get(recAnimCurrentFrame);
				}
			}
	}

	/* Update Method for the GameOver state */
	private void updateGameOver() {

		// Tapping the panel area at x 220-570, y 147-347 shows an interstitial and returns to the
		// song menu; break stops reading the batch once the screen has switched.
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();

		int len = touchEvents.size();

		for (int i = 0; i < len; i++) {
			try {
				TouchEvent event = touchEvents.get(i);

				if (event.type == TouchEvent.TOUCH_DOWN) {
					if (event.x >= 220 && event.x <= 570 && event.y >= 147
							&& event.y <= 347) {
						activityListener.showInterstitial();
						GameScreenOn = false;
						game.setScreen(new SongMenuScreen(game));
						break;
					}
				}
			} catch (Exception e) {

			}
		}
		// An active recording is stopped on the first game-over frame, even before the panel is
		// tapped; recording is then false, so stopRec runs once.
		if(recording){
			activityListener.stopRec(true);
			recording = false;
		}
	}

	
	/**
	 * Persists progress, both from the pause button and from the lifecycle pause.
	 * isTrackCompletedSaved makes sure the completed-track counter is bumped at most once per
	 * screen. The achievement flags use 40 or more perfects, and 10, 13 and 15 or more completed
	 * tracks.
	 */
	private void saveAccomplishments(){
		// oldScore is not updated after writing, so a later save in the same session writes again
		// whenever score is still above the loaded value.
		if(score > oldScore)
			activityListener.saveScores(AndroidGame.TrackName, score);
		
		if(IsGameCompleted && !isTrackCompletedSaved){
			activityListener.setTracksCompleted();
			isTrackCompletedSaved = true;
		}
		
		// The first flag is always true; the others are recomputed on each call from the perfect
		// count and the stored completed-track total.
		activityListener.saveAchievements(true, (perfect >= 40), (activityListener.getTracksCompleted() >= 10),
				(activityListener.getTracksCompleted() >= 13), (activityListener.getTracksCompleted() >= 15));
		
	}
	
	/**
	 * Chooses, per built-in track and from the playback position in milliseconds, which keyboard
	 * range should be shown, and for some tracks changes disc speeds or skips part of the track by
	 * seeking. A new range sets its flag at once, sets isSwipe and puts scrollerX at the start of
	 * the sweep: 0 when coming from a lower range, -800 from a higher one. It is called only on
	 * touch-up, so changes take effect when a finger is lifted, and any exception is dropped.
	 */
	private void autoScroll(){
		try{
			if(AndroidGame.IsPianoTrack){
			if (AndroidGame.TrackName.equals(MHeroTracksActivity.tracks[0])) {
				// First track: fifth range before 22 s, fourth range from then on. At 25,000 ms
				// with the fifth range shown, isSwipe is set and scrollerX becomes -800, so the
				// overlay sweeps right to 0.
				if (music.getCurrentPosition() < 22000) {
					setC5PianoTrue();

					if (currentPianoPixmap != Assets.c5Piano) {
						isSwipe = true;

						if (currentPianoPixmap == Assets.c1Piano
								|| currentPianoPixmap == Assets.c2Piano
								|| currentPianoPixmap == Assets.c3Piano
								|| currentPianoPixmap == Assets.c4Piano) {
							if (scrollerX != 0) {
								scrollerX = 0;
							} else {
								if (currentPianoPixmap == Assets.c6Piano) {
									if (scrollerX != -800) {
										scrollerX = -800;
									}
								}
							}
						}
					}
				} else if (music.getCurrentPosition() >= 22000) {
					setC4PianoTrue();

					if (currentPianoPixmap != Assets.c4Piano) {
						isSwipe = true;

						if (currentPianoPixmap == Assets.c1Piano
								|| currentPianoPixmap == Assets.c2Piano
								|| currentPianoPixmap == Assets.c3Piano) {
							scrollerX = 0;
						} else {
							if (currentPianoPixmap == Assets.c5Piano
									|| currentPianoPixmap == Assets.c6Piano) {
								scrollerX = -800;
							}
						}
					}
				}
			} else if (AndroidGame.TrackName
					.equals(MHeroTracksActivity.tracks[1])) {
				// Second track alternates: fifth range below 18 s, fourth from 18 to 39 s, fifth
				// from 39 to 59 s, fourth after; exactly 18,000, 39,000 or 59,000 ms matches no
				// branch and leaves the range as it is.
				if (music.getCurrentPosition() < 18000) {
					setC5PianoTrue();

					if (currentPianoPixmap != Assets.c5Piano) {
						isSwipe = true;

						if (currentPianoPixmap == Assets.c1Piano
								|| currentPianoPixmap == Assets.c2Piano
								|| currentPianoPixmap == Assets.c3Piano
								|| currentPianoPixmap == Assets.c4Piano) {
							scrollerX = 0;
						} else {
							if (currentPianoPixmap == Assets.c6Piano) {
								scrollerX = -800;
							}
						}
					}
				} else if (music.getCurrentPosition() > 18000
						&& music.getCurrentPosition() < 39000) {
					setC4PianoTrue();

					if (currentPianoPixmap != Assets.c4Piano) {
						isSwipe = true;

						if (currentPianoPixmap == Assets.c1Piano
								|| currentPianoPixmap == Assets.c2Piano
								|| currentPianoPixmap == Assets.c3Piano) {
							scrollerX = 0;
						} else {
							if (currentPianoPixmap == Assets.c5Piano
									|| currentPianoPixmap == Assets.c6Piano) {
								scrollerX = -800;
							}
						}
					}
				} else if (music.getCurrentPosition() > 39000
						&& music.getCurrentPosition() < 59000) {
					setC5PianoTrue();

					if (currentPianoPixmap != Assets.c5Piano) {
						isSwipe = true;

						if (currentPianoPixmap == Assets.c1Piano
								|| currentPianoPixmap == Assets.c2Piano
								|| currentPianoPixmap == Assets.c3Piano
								|| currentPianoPixmap == Assets.c4Piano) {
							scrollerX = 0;
						} else {
							if (currentPianoPixmap == Assets.c6Piano) {
								scrollerX = -800;
							}
						}
					}
				} else if (music.getCurrentPosition() > 59000) {
					setC4PianoTrue();

					if (currentPianoPixmap != Assets.c4Piano) {
						isSwipe = true;

						if (currentPianoPixmap == Assets.c1Piano
								|| currentPianoPixmap == Assets.c2Piano
								|| currentPianoPixmap == Assets.c3Piano) {
							scrollerX = 0;
						} else {
							if (currentPianoPixmap == Assets.c5Piano
									|| currentPianoPixmap == Assets.c6Piano) {
								scrollerX = -800;
							}
						}
					}
				}
			} else if (AndroidGame.TrackName
					.equals(MHeroTracksActivity.tracks[2])) {
				// Third track sets the speed of all three discs by position: 60 between 15 and 30
				// s, 100 until 46 s, 200 with the fifth range until 53 s, and 40 after; before 15
				// s the speeds are left unchanged.
				if (music.getCurrentPosition() > 15000
						&& music.getCurrentPosition() < 30000) {
					world.discOne.discOneVel = 60;
					world.discTwo.discTwoVel = 60;
					world.discThree.discThreeVel = 60;
				} else if (music.getCurrentPosition() > 30000
						&& music.getCurrentPosition() < 46000) {
					world.discOne.discOneVel = 100;
					world.discTwo.discTwoVel = 100;
					world.discThree.discThreeVel = 100;
				} else if (music.getCurrentPosition() > 46000
						&& music.getCurrentPosition() < 53000) {
					world.discOne.discOneVel = 200;
					world.discTwo.discTwoVel = 200;
					world.discThree.discThreeVel = 200;
					setC5PianoTrue();

					if (currentPianoPixmap != Assets.c5Piano) {
						isSwipe = true;

						if (currentPianoPixmap == Assets.c1Piano
								|| currentPianoPixmap == Assets.c2Piano
								|| currentPianoPixmap == Assets.c3Piano
								|| currentPianoPixmap == Assets.c4Piano) {
							scrollerX = 0;
						} else {
							if (currentPianoPixmap == Assets.c6Piano) {
								scrollerX = -800;
							}
						}
					}
				} else if (music.getCurrentPosition() > 53000) {
					world.discOne.discOneVel = 40;
					world.discTwo.discTwoVel = 40;
					world.discThree.discThreeVel = 40;
				}
			} else if (AndroidGame.TrackName
					.equals(MHeroTracksActivity.tracks[3])) {
			} else if (AndroidGame.TrackName
					.equals(MHeroTracksActivity.tracks[4])) {
				// Jumps from the 16-19 s window to 20 s; because this runs only on touch-up, the
				// jump happens only if a finger is lifted while the position is inside that
				// window.
				if (music.getCurrentPosition() >= 16000
						&& music.getCurrentPosition() <= 19000) {
					music.seekTo(20000);
				}
			} else if (AndroidGame.TrackName
					.equals(MHeroTracksActivity.tracks[5])) {
				// Jumps from the 40-60 s window to 62 s and keeps the third range for the whole
				// track.
				if (music.getCurrentPosition() >= 40000
						&& music.getCurrentPosition() <= 60000) {
					music.seekTo(62000);

				}

				setC3PianoTrue();

				if (currentPianoPixmap != Assets.c3Piano) {
					isSwipe = true;

					if (currentPianoPixmap == Assets.c1Piano
							|| currentPianoPixmap == Assets.c2Piano) {
						scrollerX = 0;
					} else {
						if (currentPianoPixmap == Assets.c4Piano
								|| currentPianoPixmap == Assets.c5Piano
								|| currentPianoPixmap == Assets.c6Piano) {
							scrollerX = -800;
						}
					}
				}
			} else if (AndroidGame.TrackName
					.equals(MHeroTracksActivity.tracks[6])) {
			} else if (AndroidGame.TrackName
					.equals(MHeroTracksActivity.tracks[7])) {
				// This track stays on the fifth range throughout.
				setC5PianoTrue();

				if (currentPianoPixmap != Assets.c5Piano) {
					isSwipe = true;

					if (currentPianoPixmap == Assets.c1Piano
							|| currentPianoPixmap == Assets.c2Piano
							|| currentPianoPixmap == Assets.c3Piano
							|| currentPianoPixmap == Assets.c4Piano) {
						if (scrollerX != 0) {
							scrollerX = 0;
						} else {
							if (currentPianoPixmap == Assets.c6Piano) {
								if (scrollerX != -800) {
									scrollerX = -800;
								}
							}
						}
					}
				}
			} else if (AndroidGame.TrackName
					.equals(MHeroTracksActivity.tracks[8])) {
				// Disc speed becomes 160 from 66 s to 212 s and 360 after; exactly 212,000 ms
				// takes the first branch.
				if (music.getCurrentPosition() >= 66000
						&& music.getCurrentPosition() <= 212000) {
					world.discOne.discOneVel = 160;
					world.discTwo.discTwoVel = 160;
					world.discThree.discThreeVel = 160;
				} else if (music.getCurrentPosition() >= 212000) {
					world.discOne.discOneVel = 360;
					world.discTwo.discTwoVel = 360;
					world.discThree.discThreeVel = 360;
				}
			} else if (AndroidGame.TrackName
					.equals(MHeroTracksActivity.tracks[9])) {
				// Jumps from the 40-42 s window to 43 s; the range is left as it is.
				if (music.getCurrentPosition() >= 40000
						&& music.getCurrentPosition() <= 42000) {
					music.seekTo(43000);
				}
			} else if (AndroidGame.TrackName
					.equals(MHeroTracksActivity.tracks[10])) {
				// This track stays on the fifth range throughout.
				setC5PianoTrue();

				if (currentPianoPixmap != Assets.c5Piano) {
					isSwipe = true;

					if (currentPianoPixmap == Assets.c1Piano
							|| currentPianoPixmap == Assets.c2Piano
							|| currentPianoPixmap == Assets.c3Piano
							|| currentPianoPixmap == Assets.c4Piano) {
						if (scrollerX != 0) {
							scrollerX = 0;
						} else {
							if (currentPianoPixmap == Assets.c6Piano) {
								if (scrollerX != -800) {
									scrollerX = -800;
								}
							}
						}
					}
				}
			} else if (AndroidGame.TrackName
					.equals(MHeroTracksActivity.tracks[11])) {
				// Third range at 44-74 s and 108-132 s, fourth at 75-108 s and from 142 s, fifth
				// at 132-142 s; the shared edges 108,000 and 132,000 ms go to the third range and
				// 142,000 to the fourth, and positions before 44 s or between 74 and 75 s leave
				// the range unchanged.
				if ((music.getCurrentPosition() >= 44000 && music
						.getCurrentPosition() <= 74000)
						|| (music.getCurrentPosition() >= 108000 && music
								.getCurrentPosition() <= 132000)) {

					setC3PianoTrue();

					if (currentPianoPixmap != Assets.c3Piano) {
						isSwipe = true;

						if (currentPianoPixmap == Assets.c1Piano
								|| currentPianoPixmap == Assets.c2Piano) {
							scrollerX = 0;
						} else {
							if (currentPianoPixmap == Assets.c4Piano
									|| currentPianoPixmap == Assets.c5Piano
									|| currentPianoPixmap == Assets.c6Piano) {
								scrollerX = -800;
							}
						}
					}
				} else if ((music.getCurrentPosition() >= 75000 && music
						.getCurrentPosition() <= 108000)
						|| music.getCurrentPosition() >= 142000) {
					setC4PianoTrue();

					if (currentPianoPixmap != Assets.c4Piano) {
						isSwipe = true;

						if (currentPianoPixmap == Assets.c1Piano
								|| currentPianoPixmap == Assets.c2Piano
								|| currentPianoPixmap == Assets.c3Piano) {
							scrollerX = 0;
						} else {
							if (currentPianoPixmap == Assets.c5Piano
									|| currentPianoPixmap == Assets.c6Piano) {
								scrollerX = -800;
							}
						}
					}
				} else if ((music.getCurrentPosition() >= 132000 && music
						.getCurrentPosition() <= 142000)) {
					setC5PianoTrue();

					if (currentPianoPixmap != Assets.c5Piano) {
						isSwipe = true;

						if (currentPianoPixmap == Assets.c1Piano
								|| currentPianoPixmap == Assets.c2Piano
								|| currentPianoPixmap == Assets.c3Piano
								|| currentPianoPixmap == Assets.c4Piano) {
							if (scrollerX != 0) {
								scrollerX = 0;
							} else {
								if (currentPianoPixmap == Assets.c6Piano) {
									if (scrollerX != -800) {
										scrollerX = -800;
									}
								}
							}
						}
					}
				}

			} else if (AndroidGame.TrackName
					.equals(MHeroTracksActivity.tracks[12])) {
				// This track stays on the third range throughout.
				setC3PianoTrue();

				if (currentPianoPixmap != Assets.c3Piano) {
					isSwipe = true;

					if (currentPianoPixmap == Assets.c1Piano
							|| currentPianoPixmap == Assets.c2Piano) {
						scrollerX = 0;
					} else {
						if (currentPianoPixmap == Assets.c4Piano
								|| currentPianoPixmap == Assets.c5Piano
								|| currentPianoPixmap == Assets.c6Piano) {
							scrollerX = -800;
						}
					}
				}
			} else if (AndroidGame.TrackName
					.equals(MHeroTracksActivity.tracks[13])) {
				// Jumps from the 162-163 s window to 164 s and stays on the fifth range.
				if (music.getCurrentPosition() >= 162000 && music.getCurrentPosition() <= 163000 ) {
					music.seekTo(164000);
				}
				setC5PianoTrue();

				if (currentPianoPixmap != Assets.c5Piano) {
					isSwipe = true;

					if (currentPianoPixmap == Assets.c1Piano
							|| currentPianoPixmap == Assets.c2Piano
							|| currentPianoPixmap == Assets.c3Piano
							|| currentPianoPixmap == Assets.c4Piano) {
						if (scrollerX != 0) {
							scrollerX = 0;
						} else {
							if (currentPianoPixmap == Assets.c6Piano) {
								if (scrollerX != -800) {
									scrollerX = -800;
								}
							}
						}
					}
				}
			} else if (AndroidGame.TrackName
					.equals(MHeroTracksActivity.tracks[14])) {
			}
			
			
			}else{
				if(!AndroidGame.AudioFilePath.equals("")){
				int num = new Random().nextInt(4);
				
				
				switch(num){
					default: break;
				}
				
			}
			
			}
		}catch(Exception e){}
	}
	

	/**
	 * Moves one range at a time: a right scroll sweeps the overlay to 0 and then steps the image
	 * and flag one range down, a left scroll sweeps to -800 and steps one range up. Scrolling
	 * right on the first range or left on the sixth ends the sweep without changing the range.
	 */
	private void scrollLeftOrRight(float deltaTime) {
		if (isScrollRight) {
			if (scrollerX < 0) {
				scrollerX += 900 * deltaTime;
			} else {
				scrollerX = 0;
				isScrollRight = false;

				if (currentPianoPixmap == Assets.c2Piano) {
					currentPianoPixmap = Assets.c1Piano;
					setC1PianoTrue();
				} else if (currentPianoPixmap == Assets.c3Piano) {
					currentPianoPixmap = Assets.c2Piano;
					setC2PianoTrue();
				} else if (currentPianoPixmap == Assets.c4Piano) {
					currentPianoPixmap = Assets.c3Piano;
					setC3PianoTrue();
				} else if (currentPianoPixmap == Assets.c5Piano) {
					currentPianoPixmap = Assets.c4Piano;
					setC4PianoTrue();
				} else if (currentPianoPixmap == Assets.c6Piano) {
					currentPianoPixmap = Assets.c5Piano;
					setC5PianoTrue();
				}
			}// end inner if/else
		}// end if isScrollRight
		else if (isScrollLeft) {
			if (scrollerX > -800) {
				scrollerX -= 900 * deltaTime;
			} else {
				scrollerX = -800;
				isScrollLeft = false;

				if (currentPianoPixmap == Assets.c5Piano) {
					currentPianoPixmap = Assets.c6Piano;
					setC6PianoTrue();
				} else if (currentPianoPixmap == Assets.c4Piano) {
					currentPianoPixmap = Assets.c5Piano;
					setC5PianoTrue();
				} else if (currentPianoPixmap == Assets.c3Piano) {
					currentPianoPixmap = Assets.c4Piano;
					setC4PianoTrue();
				} else if (currentPianoPixmap == Assets.c2Piano) {
					currentPianoPixmap = Assets.c3Piano;
					setC3PianoTrue();
				} else if (currentPianoPixmap == Assets.c1Piano) {
					currentPianoPixmap = Assets.c2Piano;
					setC2PianoTrue();
				}
			}// end inner if/else
		}// end if isScrollLeft
	}

	/**
	 * Draws in a fixed order so later items cover earlier ones: panel, keyboard, buttons, score,
	 * progress bar, scroll overlay, miss highlights, hit highlights, range navigator, grade label,
	 * discs, then the paused or game-over panel.
	 */
	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();

		g.drawPixmap(Assets.pianoTopPanel, 0, 0);

		
		g.drawPixmap(currentPianoPixmap, 0, 190);
		g.drawPixmap(Assets.pause, 736, 121);
		if(recording){
			g.drawPixmap(recAnimPixmap, 607, 124);
		} else {
			g.drawPixmap(Assets.rec, 607, 124);
		}
		g.drawBoldText(AndroidGame.Score + " " + scoreString, 0, 172, 32.0f,
					Color.WHITE);
		
		// Fraction of the track played, scaled to the 800 px width; at 30,000 of 120,000 ms the
		// bar is 200 px wide.
		float progress = (float)music.getCurrentPosition()/music.getDuration();
		int barWidth =  (int) (800*progress);
		g.drawRectWithShadow(0, 180, barWidth, 8, Color.parseColor("#70e2fe"));
		 
		// The scroll overlay is drawn only while any scroll animation is active.
		if(isSwipe || isScrollLeft || isScrollRight || isScrollToC1Piano || isScrollToC4Piano){
			g.drawPixmap(Assets.pianoScroller, scrollerX, 190);
		}
		
		if (drawLilSha) {
			g.drawPixmap(Assets.lilSha, lilShaX, lilShaY);
		}

		if (drawCSha) {
			g.drawPixmap(Assets.cSha, 0, 130);
		}

		if (drawDSha) {
			g.drawPixmap(Assets.dSha, 81, 130);
		}

		if (drawESha) {
			g.drawPixmap(Assets.eSha, 161, 130);
		}

		if (drawFSha) {
			g.drawPixmap(Assets.fSha, 242, 130);
		}

		if (drawGSha) {
			g.drawPixmap(Assets.gSha, 320, 130);
		}

		if (drawASha) {
			g.drawPixmap(Assets.aSha, 401, 130);
		}

		if (drawBSha) {
			g.drawPixmap(Assets.bSha, 481, 130);
		}
		
		if (drawC5Sha) {
			g.drawPixmap(Assets.c5Sha, 562, 130);
		}
		
		if (drawD5Sha) {
			g.drawPixmap(Assets.d5Sha, 640, 130);
		}
		
		if (drawE5Sha) {
			g.drawPixmap(Assets.e5Sha, 720, 130);
		}
		
		
		
		// Hit highlights come after miss highlights, so on the same key a hit image covers a miss
		// image.
		if (drawLilShaHit) {
			g.drawPixmap(Assets.lilShaHit, lilShaX, lilShaY);
		}

		if (drawCShaHit) {
			g.drawPixmap(Assets.cShaHit, 0, 130);
		}

		if (drawDShaHit) {
			g.drawPixmap(Assets.dShaHit, 81, 130);
		}

		if (drawEShaHit) {
			g.drawPixmap(Assets.eShaHit, 161, 130);
		}

		if (drawFShaHit) {
			g.drawPixmap(Assets.fShaHit, 242, 130);
		}

		if (drawGShaHit) {
			g.drawPixmap(Assets.gShaHit, 320, 130);
		}

		if (drawAShaHit) {
			g.drawPixmap(Assets.aShaHit, 401, 130);
		}

		if (drawBShaHit) {
			g.drawPixmap(Assets.bShaHit, 481, 130);
		}
		
		if (drawC5ShaHit) {
			g.drawPixmap(Assets.c5ShaHit, 562, 130);
		}
		
		if (drawD5ShaHit) {
			g.drawPixmap(Assets.d5ShaHit, 640, 130);
		}
		
		if (drawE5ShaHit) {
			g.drawPixmap(Assets.e5ShaHit, 720, 130);
		}
		
		g.drawPixmap(Assets.pianoNavigator, 193, 188);
		// Marker on the navigator at a fixed x for each of the six ranges.
		if (c1Piano) {
			g.drawPixmap(Assets.currentPiano, 283, 190);
		} else if (c2Piano) {
			g.drawPixmap(Assets.currentPiano, 307, 190);
		} else if (c3Piano) {
			g.drawPixmap(Assets.currentPiano, 342, 190);
		} else if (c4Piano) {
			g.drawPixmap(Assets.currentPiano, 388, 190);
		} else if (c5Piano) {
			g.drawPixmap(Assets.currentPiano, 434, 190);
		} else if (c6Piano) {
			g.drawPixmap(Assets.currentPiano, 475, 190);
		}
		
		// The label is shown only inside the 520-900 window that hitDisc and the running update
		// maintain, and never on the game-over screen.
		if (gradeX >= 520 && gradeX <= 900) {
			if(state != GAME_OVER){
				if (Grade == 0) {
					g.drawPixmap(Assets.miss, gradeX, 100);
				} else if (Grade == 1) {
					g.drawPixmap(Assets.good, gradeX, 100);
				} else if (Grade == 2) {
					g.drawPixmap(Assets.perfect, gradeX, 100);
				}
			}
		}

		if(state != GAME_OVER && !isSwipe){
		// discs over the black keys are drawn smaller
			if(world.discOne.x == 38 || world.discOne.x == 129 || world.discOne.x == 272 || world.discOne.x == 363
				|| world.discOne.x == 453 || world.discOne.x == 597 || world.discOne.x == 689){
		// The small disc is drawn 11 px right of the column; the x values tested are the seven
		// black-key columns used in updateRunning.
		g.drawPixmap(Assets.lilDisc, world.discOne.x+11, world.discOne.y);
		} else {
		g.drawPixmap(Assets.disc, world.discOne.x, world.discOne.y);
		}
		
		if(world.discTwo.x == 38 || world.discTwo.x == 129 || world.discTwo.x == 272 || world.discTwo.x == 363
				|| world.discTwo.x == 453 || world.discTwo.x == 597 || world.discTwo.x == 689){
		g.drawPixmap(Assets.lilDisc, world.discTwo.x+11, world.discTwo.y);
		} else {
		g.drawPixmap(Assets.disc, world.discTwo.x, world.discTwo.y);
		}
		
		if(world.discThree.x == 38 || world.discThree.x == 129 || world.discThree.x == 272 || world.discThree.x == 363
				|| world.discThree.x == 453 || world.discThree.x == 597 || world.discThree.x == 689){
		g.drawPixmap(Assets.lilDisc, world.discThree.x+11, world.discThree.y);
		} else {
		g.drawPixmap(Assets.disc, world.discThree.x, world.discThree.y);
		}
		}

		// Running needs no overlay; the other two states draw their panel on top of the frame.
		switch (state) {
		case GAME_RUNNING:
			break;
		case GAME_PAUSED:
			presentPaused();
			break;
		case GAME_OVER:
			presentGameOver();
			break;
		}
	}

	private void presentPaused() {
		Graphics g = game.getGraphics();
		if (!isResumed) {
			g.drawPixmap(Assets.paused, 205, 147);
			// A 377 by 70 bar (724-347 and 226-156) placed behind the title text.
			g.drawRectWithShadow(213, 156, 724-347, 226-156, Color.parseColor("#162836"));
			g.drawBoldText(AndroidGame.Paused, 305,
					200, 50.0f, Color.WHITE);

		} else if (isResumed) {
			
			// Traffic light for the countdown: red under 1 s, yellow under 2 s, green under 3 s;
			// at 3 s updatePaused has already switched back to running.
			if(timeElapsed < 1){
			g.drawPixmap(Assets.trafficRed, 327, 130);
			} else {
				if(timeElapsed < 2){
				g.drawPixmap(Assets.trafficYellow, 327, 130);
			}
				else if(timeElapsed < 3){
				g.drawPixmap(Assets.trafficGreen, 327, 130);
			}
			}
			
		}

	}

	private void presentGameOver() {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.blackMenuBg, 205, 147);
		g.drawRectWithShadow(213, 156, 724-347, 226-156, Color.parseColor("#162836"));
		
		// A completed track shows the perfect and good counts; otherwise the game-over and
		// many-misses texts are drawn.
		if(IsGameCompleted) {
			g.drawBoldText(AndroidGame.Completed,
					273, 200, 50.0f, Color.WHITE); 
			
			g.drawBoldItalicText(AndroidGame.Perfect + ":     " + perfect, 270, 300, 45.0f, Color.WHITE);
			
			g.drawBoldItalicText(AndroidGame.Good + ":     " + good, 270, 380, 45.0f, Color.WHITE);
					
		}
		else {
			g.drawBoldText(AndroidGame.GameOver,
					280, 200, 50.0f, Color.WHITE);
			
			g.drawBoldText(AndroidGame.ManyMisses,
					260, 300, 35.0f, Color.WHITE);
		}
		
	}

	/**
	 * Lifecycle pause: a running game becomes paused, game over is left as it is, and progress is
	 * saved. This path does not set isPausedInGameScreen.
	 */
	@Override
	public void pause() {
		if (state == GAME_RUNNING)
			state = GAME_PAUSED;
		
		pauseMusic();
		saveAccomplishments();
	}

	/**
	 * Nothing to restore: a paused game waits for the resume tap and its countdown.
	 */
	@Override
	public void resume() {
	}

	/**
	 * Each of the six set methods clears all the other range flags, so exactly one stays true.
	 */
	private void setC1PianoTrue() {
		c1Piano = true;
		c2Piano = false;
		c3Piano = false;
		c4Piano = false;
		c5Piano = false;
		c6Piano = false;
	}

	private void setC2PianoTrue() {
		c1Piano = false;
		c2Piano = true;
		c3Piano = false;
		c4Piano = false;
		c5Piano = false;
		c6Piano = false;
	}

	private void setC3PianoTrue() {
		c1Piano = false;
		c2Piano = false;
		c3Piano = true;
		c4Piano = false;
		c5Piano = false;
		c6Piano = false;
	}

	private void setC4PianoTrue() {
		c1Piano = false;
		c2Piano = false;
		c3Piano = false;
		c4Piano = true;
		c5Piano = false;
		c6Piano = false;
	}

	private void setC5PianoTrue() {
		c1Piano = false;
		c2Piano = false;
		c3Piano = false;
		c4Piano = false;
		c5Piano = true;
		c6Piano = false;
	}

	private void setC6PianoTrue() {
		c1Piano = false;
		c2Piano = false;
		c3Piano = false;
		c4Piano = false;
		c5Piano = false;
		c6Piano = true;
	}

	/**
	 * Releases only the player this screen created, not whatever the static music holds now.
	 */
	@Override
	public void dispose() {
		trackMusic.dispose();
	}

	/**
	 * Scores a tap on column x. Discs are checked in the order one, two, three, and only the first
	 * visible one in that column is judged. If any other visible disc, in any column, is further
	 * down the screen, the tap is a miss: discs must be hit lowest first.
	 */
	private void hitDisc(float x) {
		if (world.discOne.x == x && world.discOne.y >= 0
				&& world.discOne.y < 480) {
			if ((world.discOne.y < world.discTwo.y && world.discTwo.y < 480)
					|| (world.discOne.y < world.discThree.y && world.discThree.y < 480)) {
				// Out-of-order tap: only the miss count and the grade change, and the disc stays
				// where it is.
				world.misses++;
				Grade = 0;
			} else {
				try{
				if(!music.isPlaying())
				 music.play();
				}catch(Exception e){}

				// Below 250 counts as perfect, 250 or more as good; for example a disc at y 120 is
				// perfect and one at y 260 is good.
				if (world.discOne.y < 250) {
					perfect++;
					Grade = 2;
				} else {
					good++;
					Grade = 1;
				}
				gradeX = 520;
				
				score += 2;

				// The decrement never takes misses below zero.
				if (world.misses > 0)
					world.misses--;

				musicStartTime = 0;
				
				// Respawn height depends on how far down the disc was: y 205 or more goes back to
				// -160, smaller y to -80; a disc hit at 260 restarts at -160, one at 120 at -80.
				if(world.discOne.y >= 205){
					world.discOne.y = -160;
				} else
				world.discOne.y = -80;
				
				world.discOne.setRandomX(world.discOne);
			}

		} else if (world.discTwo.x == x && world.discTwo.y >= 0
				&& world.discTwo.y < 480) {
			// Same rule for discTwo: any other visible disc lower on screen makes this tap a miss.
			if ((world.discTwo.y < world.discOne.y && world.discOne.y < 480)
					|| (world.discTwo.y < world.discThree.y && world.discThree.y < 480)) {
				world.misses++;
				Grade = 0;
			} else {
				try{
					if(!music.isPlaying())
					 music.play();
					}catch(Exception e){}

				if (world.discTwo.y < 250) {
					perfect++;
					Grade = 2;
				} else {
					good++;
					Grade = 1;
				}
				gradeX = 520;
				
				score += 2;
				if (world.misses > 0)
					world.misses--;

				musicStartTime = 0;
				
				if(world.discTwo.y >= 205){
					world.discTwo.y = -160;
				} else
				world.discTwo.y = -80;
				
				world.discTwo.setRandomX(world.discTwo);
			}

		} else if (world.discThree.x == x && world.discThree.y >= 0
				&& world.discThree.y < 480) {
			if ((world.discThree.y < world.discOne.y && world.discOne.y < 480)
					|| (world.discThree.y < world.discTwo.y && world.discTwo.y < 480)) {
				world.misses++;
				Grade = 0;
			} else {
				try{
					if(!music.isPlaying())
					 music.play();
					}catch(Exception e){}

				if (world.discThree.y < 250) {
					perfect++;
					Grade = 2;
				} else {
					good++;
					Grade = 1;
				}

				gradeX = 520;
				
				score += 2;

				if (world.misses > 0)
					world.misses--;

				musicStartTime = 0;
				
				if(world.discThree.y >= 205){
					world.discThree.y = -160;
				} else
				world.discThree.y = -80;
				
				world.discThree.setRandomX(world.discThree);
			}

		}
	}

}
