/*
 * Runs the interactive piano lessons. Each update reads the frame's touch events and turns them
 * into page turns, table-of-contents picks, octave navigation and note playback. It then advances
 * the active lesson's page logic and the book, fade and keyboard-slide animations, and present
 * draws everything from those same fields. The lesson and page numbers are the central shared
 * state, loaded and saved through ActivityListener; choosing a lesson in the table of contents,
 * finishing a lesson or stepping back to page 0 restarts the book intro. The intro runs in a fixed
 * order: beginLesson raises the book, the frames flip for two seconds, the lesson title shows
 * until four seconds, then book and title move away and teaching resumes from the stored page.
 */
package com.quasatro.perfectpianoplus;

import android.app.Activity;

import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Input.TouchEvent;
import com.dalmevel.framework.Pixmap;
import com.dalmevel.framework.Screen;
import com.dalmevel.framework.impl.ActivityListener;
import com.dalmevel.framework.impl.AndroidGame;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is written by update and its helpers, and present only reads them to draw, so any
 * new visual state needs a field set in update and a matching draw step in present.
 */
public class LessonsScreen extends Screen {

	/**
	 * The same game object is cast to both ActivityListener and Activity, so construction throws a
	 * ClassCastException unless the game is an Activity that also implements ActivityListener.
	 */
	ActivityListener activityListener;
	Activity activity;
	/**
	 * A touch-down on a key zone sets one of these eleven highlight flags, and any touch-up clears
	 * them all; present draws one highlight image per true flag, so several can show at once
	 * during multi-touch.
	 */
	boolean drawLilSha;
	boolean drawCSha;
	boolean drawDSha;
	boolean drawESha;
	boolean drawFSha;
	boolean drawGSha;
	boolean drawASha;
	boolean drawBSha;
	boolean drawC5Sha;
	boolean drawD5Sha;
	boolean drawE5Sha;
	/**
	 * Holds the six flip frames book1 to book6 in that order, so index i is frame i; the flip loop
	 * wraps its index with modulo 6, which must match this size.
	 */
	ArrayList<Pixmap> bookList = new ArrayList<Pixmap>(6);
	private int bookAnimCurrentFrame;
	/**
	 * Top-left of the small black-key highlight; each black-key zone overwrites x with its own
	 * left edge (53, 146, 289, 378, 469, 612 or 707), while y stays 132.
	 */
	int lilShaX = 53;
	int lilShaY = 132;
	/**
	 * Seconds per book frame. It is static, so a change affects every instance; at 0.15 the
	 * two-second flip shows about 13 frame steps.
	 */
	public static float tick = 0.15f;
	/**
	 * Accumulates deltaTime between frame steps; the loop subtracts whole ticks only, so leftover
	 * time carries into the next update.
	 */
	float tickTime = 0;
	/**
	 * Shown only while displayLessonNumber is true, and built from AndroidGame.Lesson plus the
	 * lesson number.
	 */
	private String title = "";
	/**
	 * Caption of the current page, drawn while teachLesson is true; when it is empty, the page
	 * shows only its picture.
	 */
	private String lesson = "";
	private float textSize = 30;
	private int textColor = 0xff000000;
	/**
	 * Grows by one per update up to 255 while pageCounter is above 0. Page turns restart it at 40,
	 * and page 1 of lesson 1 holds it at 0 until the picture lands.
	 */
	private int textAlphaValue;
	/**
	 * Picture fade, also capped at 255; resetPixmapValue drops it to 50 on most page turns.
	 */
	private int pixmapAlphaValue;
	/**
	 * Public and static; the constructor sets it to true and nothing in this class clears it.
	 */
	public static boolean LessonsScreenOn;
	private boolean isBookVisible;
	/**
	 * Guards the unlock prompt on page 1 of lessons 2 and 3 so the prompt is requested once, until
	 * Next on that page or the end of the intro clears the flag again.
	 */
	private boolean isUnlockDialogShown;
	/**
	 * True while pages are being taught; it gates the prev and next buttons, the keyboard and the
	 * page setup in each teachLessonN method.
	 */
	private boolean teachLesson;
	/**
	 * startAnimatingBook and displayLessonNumber are the two timed phases of the intro: frames
	 * flip until two seconds, then the title shows until four seconds.
	 */
	private boolean startAnimatingBook;
	/**
	 * Becomes true only at the end of the intro and enables the table-of-contents icon;
	 * beginLesson clears it while the book rises.
	 */
	private boolean canDrawBookMenu;
	private boolean displayLessonNumber;
	/**
	 * Both start true, so the first time Next is pressed on page 14 (or page 19 for the second
	 * flag) of lesson 3, the learner is sent back to play the piece again. Each flag is cleared
	 * when used, and only the constructor sets it.
	 */
	private boolean isPlayGrandStaffAgain;
	private boolean isPlayMexicanHatDanceAgain;
	/**
	 * Set by the arrow buttons; scrollLeftOrRight slides the overlay and, when it arrives, moves
	 * one octave down (right) or up (left).
	 */
	private boolean isScrollRight;
	private boolean isScrollLeft;
	/**
	 * Table-of-contents overlay; while it is shown, the piano keys ignore touches.
	 */
	private boolean isTOCShown;
	/**
	 * After any setter call exactly one of the six octave flags is true; c4Piano is the starting
	 * octave, matching currentPianoPixmap.
	 */
	boolean c1Piano;
	boolean c2Piano;
	boolean c3Piano;
	boolean c4Piano;
	boolean c5Piano;
	boolean c6Piano;
	/**
	 * Set when a navigator button chooses an octave; the swipe block in updateRunning slides the
	 * scroller toward that octave and commits it on arrival.
	 */
	private boolean isSwipe;
	/**
	 * The played flags track finished parts of a scrolling piece within one visit; the page before
	 * each piece clears them, so playback starts at part one.
	 */
	boolean playedRHWarmUp1;
	boolean playedRHWarmUp2;
	boolean playedLHWarmUp1;
	boolean playedLHWarmUp2;
	boolean playedOdeToJoy1;
	boolean playedAuraLee1;
	boolean playedGrandStaff;
	boolean playedMexicanHatDance;
	/**
	 * The octave image on screen, compared by reference against the Assets images to tell which
	 * octave is shown. During a navigator slide the flags already name the target while this still
	 * holds the old octave.
	 */
	private Pixmap currentPianoPixmap;
	/**
	 * X of the scroller overlay, kept between -800 and 0; the end a slide starts from decides its
	 * direction.
	 */
	private int scrollerX;
	/**
	 * Current page within the lesson. It is saved through the listener after every button change,
	 * so the lesson resumes on the same page.
	 */
	private int pageCounter;
	/**
	 * Highest lesson reached, loaded at start; the table of contents opens lesson 2 only when this
	 * is above 1, and lesson 3 only when it is above 2.
	 */
	int lessonsStarted;
	private boolean isScrollToC1Piano;
	private boolean isScrollToC4Piano;
	/**
	 * While true, beginLesson raises the book each update. It is set by the constructor, by page
	 * 0, by a table-of-contents choice and at the end of a lesson.
	 */
	private boolean canAscend;
	/**
	 * Text position for both the title and the page caption; each page sets textX, and the intro
	 * animates textY up to 138.
	 */
	private int textX;
	private int textY;
	/**
	 * Book y: 600 when parked, 146 at the top of its rise.
	 */
	private int bookY;
	/**
	 * Pixels per second for scrolling sheet music; the result picture drops at 1.5 times this,
	 * 232.5 px/s.
	 */
	private int musicNoteVel;
	/**
	 * Picture of the current page; when a page has none, y values of 600 or 700 and an x of 805
	 * park it away from its normal place.
	 */
	private Pixmap pagePixmap;
	private int pagePixmapX;
	private int pagePixmapY;
	/**
	 * System.nanoTime from when the book first became visible, or 0 when the intro timer is not
	 * running.
	 */
	long animTime;
	/**
	 * Active lesson, 1 to 4; it selects the teachLessonN method, the page-turn rules and the
	 * picture-fade rule.
	 */
	private int lessonNumber;
	/**
	 * Completion flags loaded from the listener. On a piece page, Next works only after that piece
	 * has been finished at least once, and the first finish is reported to the listener and sets
	 * the flag.
	 */
	private boolean hasPlayedOdeToJoy;
	private boolean hasPlayedRHWarmUp;
	private boolean hasPlayedAuraLee;
	private boolean hasPlayedLHWarmUp;
	private boolean hasPlayedGrandStaff;
	private boolean hasPlayedMexicanHatDance;
	/**
	 * Book image drawn each frame; the flip loop swaps it among bookList, and the end of the intro
	 * restores book1.
	 */
	private Pixmap bookPixmap;

	/**
	 * Loads lesson, page and progress through the listener before anything is drawn, so a reopened
	 * screen replays the intro and then resumes at the stored page.
	 */
	public LessonsScreen(Game game) {
		super(game);
		activityListener = (ActivityListener) game;
		activity = (Activity) game;

		bookAnimCurrentFrame = 0;
		textAlphaValue = 0;
		pixmapAlphaValue = 0;
		scrollerX = 0;
		LessonsScreenOn = true;
		isBookVisible = false;
		isUnlockDialogShown = false;
		teachLesson = false;
		startAnimatingBook = false;
		canDrawBookMenu = false;
		displayLessonNumber = false;
		isPlayGrandStaffAgain = true;
		isPlayMexicanHatDanceAgain = true;
		isScrollRight = false;
		isScrollLeft = false;
		isTOCShown = false;
		c1Piano = false;
		c2Piano = false;
		c3Piano = false;
		// The octave flags start on C4 to match currentPianoPixmap below.
		c4Piano = true;
		c5Piano = false;
		c6Piano = false;
		isSwipe = false;
		playedRHWarmUp1 = false;
		playedRHWarmUp2 = false;
		playedLHWarmUp1 = false;
		playedLHWarmUp2 = false;
		playedOdeToJoy1 = false;
		playedAuraLee1 = false;
		playedGrandStaff = false;
		playedMexicanHatDance = false;
		currentPianoPixmap = Assets.c4Piano;
		// pageCounter is read here and read again when the intro ends; every page change in
		// between is saved first, so the second read sees it.
		pageCounter = activityListener.loadPageCounter();
		lessonsStarted = activityListener.loadLessonsStarted();
		canAscend = true;
		textX = 260;
		textY = 280;
		// The book starts parked at 600 with canAscend true, so the first update begins raising
		// it.
		bookY = 600;
		musicNoteVel = 155;
		pagePixmap = Assets.fingersNumbers;
		pagePixmapX = 805;
		pagePixmapY = 600;
		animTime = 0;
		lessonNumber = activityListener.loadLesson();

		// Pages 12 and 17 of lesson 3 are its sheet-music pages; the banner is hidden there and
		// shown everywhere else, the same rule the page buttons apply.
		if (lessonNumber == 3 && (pageCounter == 12 || pageCounter == 17)) {
			activityListener.hideBannerAd();
		} else
			activityListener.showBannerAd();

		hasPlayedOdeToJoy = activityListener.haslearnedOdeToJoy();
		hasPlayedRHWarmUp = activityListener.hasPlayedRHWarmUp();
		hasPlayedAuraLee = activityListener.haslearnedAuraLee();
		hasPlayedLHWarmUp = activityListener.hasPlayedLHWarmUp();
		hasPlayedGrandStaff = activityListener.hasLearnedGrandStaff();
		hasPlayedMexicanHatDance = activityListener.haslearnedMexicanHatDance();

		// bookPixmap starts on book1, the first frame the flip loop will replace.
		bookPixmap = Assets.book1;
		bookList.add(Assets.book1);
		bookList.add(Assets.book2);
		bookList.add(Assets.book3);
		bookList.add(Assets.book4);
		bookList.add(Assets.book5);
		bookList.add(Assets.book6);

	}

	/**
	 * Moves the book up at 270 px/s. bookY is an int, so each step is truncated: at 60 updates per
	 * second, 600 minus 4.5 gives 595. Reaching 146 clamps the book there, switches the intro to
	 * its flip phase and clears canAscend, so the rise runs once per intro.
	 */
	private void beginLesson(float deltaTime) {
		if (canAscend) {
			// The menu icon stays hidden until the end of the intro restores it.
			canDrawBookMenu = false;

			if (bookY > 146)
				bookY -= (270 * deltaTime);
			else {
				bookY = 146;
				isBookVisible = true;
				startAnimatingBook = true;
				canAscend = false;
			}
		}

	}

	@Override
	public void update(float deltaTime) {

		// On every update, cancels the loading dialog left by LoadingScreen if it is still
		// showing.
		if (LoadingScreen.progressD != null &&
				LoadingScreen.progressD.isShowing())
			LoadingScreen.progressD.cancel();
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();

		updateRunning(touchEvents, deltaTime);

	}

	/**
	 * Each event is tested against every rectangle below with independent ifs, so one touch can
	 * trigger several actions. After the loop, the lesson logic, intro, fades and slides each run
	 * once per update.
	 */
	private void updateRunning(List<TouchEvent> touchEvents, float deltaTime) {

		int len = touchEvents.size();
		TouchEvent event = null;
		for (int l = 0; l < len; l++) {
			try {
				event = touchEvents.get(l);
			} catch (Exception e) {

			}

			// While the book waits to rise, any touch-down skips the rise and puts the book at
			// its top position, 146.
			if (canAscend) {
				if (event.type == TouchEvent.TOUCH_DOWN) {
					bookY = 146;
					isBookVisible = true;
					startAnimatingBook = true;
					canAscend = false;
				}
			}
			// The rectangle matches where present draws the lilBook icon (702, 132); each
			// touch-down on it toggles the table of contents.
			if (canDrawBookMenu) {
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 702
						&& event.x <= 798 && event.y >= 132 && event.y <= 186) {
					isTOCShown = !isTOCShown;
				}
			}
			// Prev. Back steps skip the pages a finished piece jumps through: in lesson 1, page 36
			// returns to 33 and 44 to 41, passing the scrolling and result pages. Lesson 2 uses 15
			// to 12 and 19 to 16; lesson 3 uses 14 to 10 and 18 to 14. Other pages step down by
			// one and stop at 0, which hands control back to the book intro.
			if (teachLesson) {
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 0
						&& event.x <= 76 && event.y >= 106 && event.y <= 182) {
					// Restarts the caption fade at 40 rather than 0, so the new text is faintly
					// visible at once.
					textAlphaValue = 40;

					if (lessonNumber == 1) {
						if (pageCounter == 36)
							pageCounter = 33;
						else if (pageCounter == 44)
							pageCounter = 41;
						else if (pageCounter > 0)
							pageCounter--;
					} else if (lessonNumber == 2) {
						if (pageCounter == 15)
							pageCounter = 12;
						else if (pageCounter == 19)
							pageCounter = 16;
						else if (pageCounter > 0)
							pageCounter--;
					} else if (lessonNumber == 3) {
						if (pageCounter == 14)
							pageCounter = 10;
						else if (pageCounter == 18)
							pageCounter = 14;
						else if (pageCounter > 0)
							pageCounter--;
						// Lesson 3 re-applies the banner rule after every back step.
						if (pageCounter == 12 || pageCounter == 17)
							activityListener.hideBannerAd();
						else
							activityListener.showBannerAd();
					}
					// The new page is saved before the next update lays it out, and the picture
					// fade restarts.
					activityListener.savePageCounter(pageCounter);
					resetPixmapValue(pageCounter);
				}
			}
			// Next. A page holding a scrolling piece advances by button only if the piece was
			// completed before; otherwise the page advances by itself when playback ends. The
			// counter increases only while it is at or below 45 in lesson 1 and 20 in lessons 2
			// and 3, and each last page moves to the next lesson in the same update.
			if (teachLesson) {
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 590
						&& event.x <= 666 && event.y >= 106 && event.y <= 182) {
					textAlphaValue = 40;

					if (lessonNumber == 1) {
						// Page 1 waits until its picture has finished sliding up to 152.
						if (pageCounter == 1) {
							if (pagePixmapY <= 152)
								pageCounter++;
						} else if (pageCounter == 34) {
							if (hasPlayedRHWarmUp)
								pageCounter = 36;
						} else if (pageCounter == 43) {
							if (hasPlayedOdeToJoy)
								pageCounter++;
						} else if (pageCounter <= 45)
							pageCounter++;

						// Pages 9 to 17 slide the keyboard from -800 to 0 and settle on C1 unless
						// it is already shown; page 21 always starts a slide back to C4 from 0.
						// Clearing isSwipe stops any navigator slide from running at the same
						// time.
						if (pageCounter >= 9 && pageCounter <= 17) {
							if (currentPianoPixmap != Assets.c1Piano) {
								isScrollToC1Piano = true;
								isSwipe = false;
								scrollerX = -800;
							}
						} else if (pageCounter == 21) {
							isScrollToC4Piano = true;
							isSwipe = false;
							scrollerX = 0;
						}
					} else if (lessonNumber == 2) {
						// Without HasRatedLesson2 the page stays put, and clearing
						// isUnlockDialogShown makes teachLesson2 call unlockLessonTwo again on the
						// next update, so each press re-opens the unlock request.
						if (pageCounter == 1) {
							if (AndroidGame.HasRatedLesson2)
								pageCounter++;
							else
								isUnlockDialogShown = false;
						} else if (pageCounter == 13) {
							if (hasPlayedLHWarmUp)
								pageCounter = 15;
						} else if (pageCounter == 18) {
							if (hasPlayedAuraLee)
								pageCounter++;
						} else if (pageCounter <= 20)
							pageCounter++;
					} else if (lessonNumber == 3) {
						// The same gate for lesson 3, using HasUnlockedLesson3 and
						// unlockLessonThree.
						if (pageCounter == 1) {
							if (AndroidGame.HasUnlockedLesson3)
								pageCounter++;
							else
								isUnlockDialogShown = false;
						} else if (pageCounter == 12) {
							// Pages 12 and 17 hold the two pieces; once a piece has been
							// completed, Next skips its result page (12 to 14, 17 to 19).
							if (hasPlayedGrandStaff)
								pageCounter = 14;
						} else if (pageCounter == 14) {
							// Page 14 sends the learner back to page 12 only the first time, since
							// isPlayGrandStaffAgain is then cleared; pages 19 and 17 follow the
							// same pattern.
							if (isPlayGrandStaffAgain) {
								pageCounter = 12;
								isPlayGrandStaffAgain = false;
							} else
								pageCounter++;
						} else if (pageCounter == 17) {
							if (hasPlayedMexicanHatDance)
								pageCounter = 19;
						} else if (pageCounter == 19) {
							if (isPlayMexicanHatDanceAgain) {
								pageCounter = 17;
								isPlayMexicanHatDanceAgain = false;
							} else
								pageCounter++;
						} else if (pageCounter <= 20)
							pageCounter++;
						if (pageCounter == 12 || pageCounter == 17)
							activityListener.hideBannerAd();
						else
							activityListener.showBannerAd();

						// Lesson 3 moves to C1 on page 2 and back to C4 on page 10, just before
						// the grand staff piece.
						if (pageCounter == 2) {
							if (currentPianoPixmap != Assets.c1Piano) {
								isScrollToC1Piano = true;
								isSwipe = false;
								scrollerX = -800;
							}
						} else if (pageCounter == 10) {
							isScrollToC4Piano = true;
							isSwipe = false;
							scrollerX = 0;
						}
					} else if (lessonNumber == 4) {
						// Lesson 4 uses Next only on page 1, moving to page 2 and asking the
						// listener for an interstitial.
						if (pageCounter == 1) {
							pageCounter++;
							activityListener.showInterstitial();
						}
					}
					activityListener.savePageCounter(pageCounter);
					resetPixmapValue(pageCounter);

				}
			}
			// The navigator rectangles overlap: a tap at x 320 falls inside both the C1 (283-330)
			// and C2 (307-354) zones, so setC1PianoTrue runs and then setC2PianoTrue, and C2 ends
			// selected. The scroller start depends on the octave on screen: a lower target starts
			// at -800 and slides right, a higher one starts at 0 and slides left. These buttons
			// work whether or not a lesson is being taught.
			if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 283
					&& event.x <= 330 && event.y >= 180 && event.y <= 208) {
				setC1PianoTrue();
				if (currentPianoPixmap != Assets.c1Piano) {
					isSwipe = true;
					scrollerX = -800;
				}
			}
			if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 307
					&& event.x <= 354 && event.y >= 180 && event.y <= 208) {
				setC2PianoTrue();
				if (currentPianoPixmap != Assets.c2Piano) {
					isSwipe = true;
					if (currentPianoPixmap == Assets.c1Piano)
						scrollerX = 0;
					else if (currentPianoPixmap == Assets.c3Piano
							|| currentPianoPixmap == Assets.c4Piano
							|| currentPianoPixmap == Assets.c5Piano
							|| currentPianoPixmap == Assets.c6Piano)
						scrollerX = -800;
				}
			}
			if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 342
					&& event.x <= 389 && event.y >= 180 && event.y <= 208) {
				setC3PianoTrue();
				if (currentPianoPixmap != Assets.c3Piano) {
					isSwipe = true;
					if (currentPianoPixmap == Assets.c1Piano
							|| currentPianoPixmap == Assets.c2Piano)
						scrollerX = 0;
					else if (currentPianoPixmap == Assets.c4Piano
							|| currentPianoPixmap == Assets.c5Piano
							|| currentPianoPixmap == Assets.c6Piano)
						scrollerX = -800;
				}
			}
			if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 388
					&& event.x <= 435 && event.y >= 180 && event.y <= 208) {
				setC4PianoTrue();
				if (currentPianoPixmap != Assets.c4Piano) {
					isSwipe = true;
					if (currentPianoPixmap == Assets.c1Piano
							|| currentPianoPixmap == Assets.c2Piano
							|| currentPianoPixmap == Assets.c3Piano)
						scrollerX = 0;
					else if (currentPianoPixmap == Assets.c5Piano
							|| currentPianoPixmap == Assets.c6Piano)
						scrollerX = -800;
				}
			}
			if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 434
					&& event.x <= 481 && event.y >= 180 && event.y <= 208) {
				setC5PianoTrue();
				if (currentPianoPixmap != Assets.c5Piano) {
					isSwipe = true;
					if (currentPianoPixmap == Assets.c1Piano
							|| currentPianoPixmap == Assets.c2Piano
							|| currentPianoPixmap == Assets.c3Piano
							|| currentPianoPixmap == Assets.c4Piano)
						scrollerX = 0;
					else if (currentPianoPixmap == Assets.c6Piano)
						scrollerX = -800;
				}
			}
			if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 475
					&& event.x <= 522 && event.y >= 180 && event.y <= 208) {
				setC6PianoTrue();
				if (currentPianoPixmap != Assets.c6Piano) {
					isSwipe = true;
					scrollerX = 0;
				}
			}
			// Left arrow: a one-octave slide to the lower octave, started from -800 so it moves
			// right. At C1 the scroll flag is not set, so nothing moves and the overlay is not
			// drawn.
			if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 191
					&& event.x <= 279 && event.y >= 179 && event.y <= 211) {
				if (currentPianoPixmap != Assets.c1Piano)
					isScrollRight = true;
				isSwipe = false;
				scrollerX = -800;
			}
			// Right arrow: the same for the next higher octave, starting from 0 and moving left;
			// nothing moves at C6.
			if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 524
					&& event.x <= 615 && event.y >= 178 && event.y <= 211) {
				if (currentPianoPixmap != Assets.c6Piano)
					isScrollLeft = true;
				isSwipe = false;
				scrollerX = 0;
			}
			// Piano keys respond only while teaching with the table of contents hidden, and in
			// lesson 1 only from page 7 on. Each white-key zone joins a narrow strip starting at y
			// 190 or 230 with a wider strip from y 330 to 480, and the else-if chain plays the
			// sample for the first true octave flag.
			if ((lessonNumber == 1 && pageCounter > 6 && teachLesson && !isTOCShown)
					|| (lessonNumber > 1 && teachLesson && !isTOCShown)) {
				if (event.type == TouchEvent.TOUCH_DOWN
						&& ((event.x >= 0 && event.x <= 47 && event.y >= 190 && event.y <= 480) || (event.x >= 0
								&& event.x <= 80 && event.y >= 330 && event.y <= 480))) {
					if (c1Piano)
						Assets.c1.play(1);
					else if (c2Piano)
						Assets.c2.play(1);
					else if (c3Piano)
						Assets.c3.play(1);
					else if (c4Piano)
						Assets.c4.play(1);
					else if (c5Piano)
						Assets.c5.play(1);
					else if (c6Piano)
						Assets.c6.play(1);
					drawCSha = true;
				}
				if (event.type == TouchEvent.TOUCH_DOWN
						&& ((event.x >= 101 && event.x <= 141 && event.y >= 190 && event.y <= 480) || (event.x >= 83
								&& event.x <= 159 && event.y >= 330 && event.y <= 480))) {
					if (c1Piano)
						Assets.pianod1.play(1);
					else if (c2Piano)
						Assets.pianod2.play(1);
					else if (c3Piano)
						Assets.pianod3.play(1);
					else if (c4Piano)
						Assets.pianod4.play(1);
					else if (c5Piano)
						Assets.pianod5.play(1);
					else if (c6Piano)
						Assets.pianod6.play(1);
					drawDSha = true;

				}
				if (event.type == TouchEvent.TOUCH_DOWN
						&& ((event.x >= 194 && event.x <= 238 && event.y >= 230 && event.y <= 480) || (event.x >= 161
								&& event.x <= 238 && event.y >= 330 && event.y <= 480))) {
					if (c1Piano)
						Assets.e1.play(1);
					else if (c2Piano)
						Assets.pianoe2.play(1);
					else if (c3Piano)
						Assets.e3.play(1);
					else if (c4Piano)
						Assets.e4.play(1);
					else if (c5Piano)
						Assets.e5.play(1);
					else if (c6Piano)
						Assets.e6.play(1);
					drawESha = true;
				}
				if (event.type == TouchEvent.TOUCH_DOWN
						&& ((event.x >= 242 && event.x <= 284 && event.y >= 230 && event.y <= 480) || (event.x >= 242
								&& event.x <= 319 && event.y >= 330 && event.y <= 480))) {
					if (c1Piano)
						Assets.pianof1.play(1);
					else if (c2Piano)
						Assets.pianof2.play(1);
					else if (c3Piano)
						Assets.pianof3.play(1);
					else if (c4Piano)
						Assets.pianof4.play(1);
					else if (c5Piano)
						Assets.pianof5.play(1);
					else if (c6Piano)
						Assets.pianof6.play(1);
					drawFSha = true;
				}
				if (event.type == TouchEvent.TOUCH_DOWN
						&& ((event.x >= 338 && event.x <= 375 && event.y >= 230 && event.y <= 480) || (event.x >= 332
								&& event.x <= 400 && event.y >= 330 && event.y <= 480))) {
					if (c1Piano)
						Assets.pianog1.play(1);
					else if (c2Piano)
						Assets.pianog2.play(1);
					else if (c3Piano)
						Assets.pianog3.play(1);
					else if (c4Piano)
						Assets.pianog4.play(1);
					else if (c5Piano)
						Assets.pianog5.play(1);
					else if (c6Piano)
						Assets.pianog6.play(1);
					drawGSha = true;
				}
				if (event.type == TouchEvent.TOUCH_DOWN
						&& ((event.x >= 429 && event.x <= 465 && event.y >= 230 && event.y <= 480) || (event.x >= 401
								&& event.x <= 479 && event.y >= 330 && event.y <= 480))) {
					if (c1Piano)
						Assets.a1.play(1);
					else if (c2Piano)
						Assets.a2.play(1);
					else if (c3Piano)
						Assets.a3.play(1);
					else if (c4Piano)
						Assets.a4.play(1);
					else if (c5Piano)
						Assets.a5.play(1);
					else if (c6Piano)
						Assets.a6.play(1);
					drawASha = true;
				}
				if (event.type == TouchEvent.TOUCH_DOWN
						&& ((event.x >= 518 && event.x <= 559 && event.y >= 230 && event.y <= 480) || (event.x >= 481
								&& event.x <= 559 && event.y >= 330 && event.y <= 480))) {
					if (c1Piano)
						Assets.b1.play(1);
					else if (c2Piano)
						Assets.b2.play(1);
					else if (c3Piano)
						Assets.b3.play(1);
					else if (c4Piano)
						Assets.b4.play(1);
					else if (c5Piano)
						Assets.b5.play(1);
					else if (c6Piano)
						Assets.b6.play(1);
					drawBSha = true;
				}
				// The three rightmost zones play one octave above the selected one: with c4Piano
				// set, x 562 to 610 plays Assets.c5 and x 752 to 800 plays Assets.e5.
				if (event.type == TouchEvent.TOUCH_DOWN
						&& ((event.x >= 562 && event.x <= 610 && event.y >= 230 && event.y <= 480) || (event.x >= 562
								&& event.x <= 640 && event.y >= 330 && event.y <= 480))) {
					if (c1Piano)
						Assets.c2.play(1);
					else if (c2Piano)
						Assets.c3.play(1);
					else if (c3Piano)
						Assets.c4.play(1);
					else if (c4Piano)
						Assets.c5.play(1);
					else if (c5Piano)
						Assets.c6.play(1);
					else if (c6Piano)
						Assets.c7.play(1);
					drawC5Sha = true;
				}
				if (event.type == TouchEvent.TOUCH_DOWN
						&& ((event.x >= 661 && event.x <= 700 && event.y >= 190 && event.y <= 480) || (event.x >= 643
								&& event.x <= 720 && event.y >= 330 && event.y <= 480))) {
					if (c1Piano)
						Assets.pianod2.play(1);
					else if (c2Piano)
						Assets.pianod3.play(1);
					else if (c3Piano)
						Assets.pianod4.play(1);
					else if (c4Piano)
						Assets.pianod5.play(1);
					else if (c5Piano)
						Assets.pianod6.play(1);
					else if (c6Piano)
						Assets.pianod7.play(1);
					drawD5Sha = true;

				}
				if (event.type == TouchEvent.TOUCH_DOWN
						&& ((event.x >= 752 && event.x <= 800 && event.y >= 190 && event.y <= 480) || (event.x >= 720
								&& event.x <= 800 && event.y >= 330 && event.y <= 480))) {
					if (c1Piano)
						Assets.pianoe2.play(1);
					else if (c2Piano)
						Assets.e3.play(1);
					else if (c3Piano)
						Assets.e4.play(1);
					else if (c4Piano)
						Assets.e5.play(1);
					else if (c5Piano)
						Assets.e6.play(1);
					else if (c6Piano)
						Assets.e7.play(1);
					drawE5Sha = true;
				}
				// Black-key zones lie between the white-key strips, from y 196 or 236 down to 325;
				// each plays its sample and moves the single small highlight to its own x.
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 53
						&& event.x <= 100 && event.y >= 196 && event.y <= 325) {
					if (c1Piano)
						Assets.c1m.play(1);
					else if (c2Piano)
						Assets.c2m.play(1);
					else if (c3Piano)
						Assets.c3m.play(1);
					else if (c4Piano)
						Assets.c4m.play(1);
					else if (c5Piano)
						Assets.c5m.play(1);
					else if (c6Piano)
						Assets.c6m.play(1);
					drawLilSha = true;
					lilShaX = 53;
					lilShaY = 132;
				}
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 146
						&& event.x <= 192 && event.y >= 196 && event.y <= 325) {
					if (c1Piano)
						Assets.d1m.play(1);
					else if (c2Piano)
						Assets.d2m.play(1);
					else if (c3Piano)
						Assets.d3m.play(1);
					else if (c4Piano)
						Assets.d4m.play(1);
					else if (c5Piano)
						Assets.d5m.play(1);
					else if (c6Piano)
						Assets.d6m.play(1);
					drawLilSha = true;
					lilShaX = 146;
					lilShaY = 132;
				}
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 289
						&& event.x <= 336 && event.y >= 236 && event.y <= 325) {
					if (c1Piano)
						Assets.f1m.play(1);
					else if (c2Piano)
						Assets.f2m.play(1);
					else if (c3Piano)
						Assets.f3m.play(1);
					else if (c4Piano)
						Assets.f4m.play(1);
					else if (c5Piano)
						Assets.f5m.play(1);
					else if (c6Piano)
						Assets.f6m.play(1);
					drawLilSha = true;
					lilShaX = 289;
					lilShaY = 132;
				}
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 378
						&& event.x <= 427 && event.y >= 236 && event.y <= 325) {
					if (c1Piano)
						Assets.g1m.play(1);
					else if (c2Piano)
						Assets.g2m.play(1);
					else if (c3Piano)
						Assets.g3m.play(1);
					else if (c4Piano)
						Assets.g4m.play(1);
					else if (c5Piano)
						Assets.g5m.play(1);
					else if (c6Piano)
						Assets.g6m.play(1);
					drawLilSha = true;
					lilShaX = 378;
					lilShaY = 132;
				}
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 469
						&& event.x <= 517 && event.y >= 236 && event.y <= 325) {
					if (c1Piano)
						Assets.a1m.play(1);
					else if (c2Piano)
						Assets.a2m.play(1);
					else if (c3Piano)
						Assets.a3m.play(1);
					else if (c4Piano)
						Assets.a4m.play(1);
					else if (c5Piano)
						Assets.a5m.play(1);
					else if (c6Piano)
						Assets.a6m.play(1);
					drawLilSha = true;
					lilShaX = 469;
					lilShaY = 132;
				}
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 612
						&& event.x <= 660 && event.y >= 196 && event.y <= 325) {
					if (c1Piano)
						Assets.c2m.play(1);
					else if (c2Piano)
						Assets.c3m.play(1);
					else if (c3Piano)
						Assets.c4m.play(1);
					else if (c4Piano)
						Assets.c5m.play(1);
					else if (c5Piano)
						Assets.c6m.play(1);
					else if (c6Piano)
						Assets.c6m.play(1);
					drawLilSha = true;
					lilShaX = 612;
					lilShaY = 132;
				}
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 707
						&& event.x <= 751 && event.y >= 196 && event.y <= 325) {
					if (c1Piano)
						Assets.d2m.play(1);
					else if (c2Piano)
						Assets.d3m.play(1);
					else if (c3Piano)
						Assets.d4m.play(1);
					else if (c4Piano)
						Assets.d5m.play(1);
					else if (c5Piano)
						Assets.d6m.play(1);
					else if (c6Piano)
						Assets.d7m.play(1);
					drawLilSha = true;
					lilShaX = 707;
					lilShaY = 132;
				}
			}
			// Table-of-contents entries: lesson 1 always opens, while lessons 2 and 3 need
			// lessonsStarted above 1 and 2 and otherwise show a toast. An opened entry restarts
			// the intro at page 1 and saves that page; the lesson number itself is saved in pause.
			if (isTOCShown) {
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 303
						&& event.x <= 418 && event.y >= 191 && event.y <= 293) {
					isTOCShown = false;
					lessonNumber = 1;
					teachLesson = false;
					canAscend = true;
					pageCounter = 1;
					activityListener.savePageCounter(pageCounter);
					activityListener.showBannerAd();
				}
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 418
						&& event.x <= 533 && event.y >= 191 && event.y <= 293) {
					if (lessonsStarted > 1) {
						isTOCShown = false;
						lessonNumber = 2;
						teachLesson = false;
						canAscend = true;
						pageCounter = 1;
						activityListener.savePageCounter(pageCounter);
					} else
						activityListener.toast(AndroidGame.CompleteLesson1, 1);
					activityListener.showBannerAd();
				}
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 303
						&& event.x <= 418 && event.y >= 296 && event.y <= 398) {
					if (lessonsStarted > 2) {
						isTOCShown = false;
						lessonNumber = 3;
						teachLesson = false;
						canAscend = true;
						pageCounter = 1;
						activityListener.savePageCounter(pageCounter);
					} else
						activityListener.toast(AndroidGame.CompleteLesson2, 1);
					activityListener.showBannerAd();
				}
			}
			// Any touch-up clears every key highlight, not only the one under that pointer.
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

			}
		}

		// The page logic runs before beginLesson, so when a page sets canAscend the book starts
		// rising in the same update; a lessonNumber outside 1 to 4 runs no page logic.
		switch (lessonNumber) {
		case 1:
			teachLesson1(deltaTime);
			break;
		case 2:
			teachLesson2(deltaTime);
			break;
		case 3:
			teachLesson3(deltaTime);
			break;
		case 4:
			teachLesson4(deltaTime);
			break;

		}
		beginLesson(deltaTime);
		// Intro after the rise. The while loop steps one frame per whole tick, so a 0.4 s update
		// advances two frames and keeps 0.1 s; the modulo wraps frame 5 back to 0.
		if (isBookVisible) {

			if (startAnimatingBook) {
				tickTime += deltaTime;
				while (tickTime > tick) {
					tickTime -= tick;
					bookAnimCurrentFrame = ++bookAnimCurrentFrame % 6;
					bookPixmap = bookList.get(bookAnimCurrentFrame);
				}
			}

			// The timer starts on the first visible update, and the elapsed time is the nanosecond
			// difference divided by 1e9, giving seconds.
			if (animTime == 0)
				animTime = System.nanoTime();
			float timeElapsed = (System.nanoTime() - animTime) / 1000000000.0f;

			// At two seconds the flip stops on book6 and the title appears in black at size 45.
			if (startAnimatingBook && timeElapsed > 2) {
				startAnimatingBook = false;
				displayLessonNumber = true;
				bookPixmap = Assets.book6;
				title = AndroidGame.Lesson + " " + lessonNumber;
				textColor = 0xff000000;
				textSize = 45;
				textX = 300;
				textY = 280;
			} else if (displayLessonNumber && timeElapsed > 4) {
				if (bookY < 600)
					bookY += (270 * deltaTime);
				else
					bookY = 600;
				if (textY > 138) {
					textY -= (150 * deltaTime);
					if (textY < 220)
						textColor = 0xffffffff;
				} else
					textY = 138;

				if (bookY == 600 && textY == 138) {
					displayLessonNumber = false;
					isBookVisible = false;
					animTime = 0;
					teachLesson = true;
					pageCounter = activityListener.loadPageCounter();
					canDrawBookMenu = true;
					bookPixmap = Assets.book1;
					isUnlockDialogShown = false;
				}
			}

		}
		// The fades step by one per update, not by time: at 60 updates per second the caption goes
		// from 40 to 255 in 215 updates, about 3.6 s.
		if (pageCounter > 0 && textAlphaValue < 255)
			textAlphaValue++;
		if (pageCounter > 0 && pixmapAlphaValue < 255)
			pixmapAlphaValue++;

		// Navigator slide. The side is chosen from the octave still on screen, matching the start
		// value set at the tap. At 700 px/s and 1/60 s per update, each int step is 11 or 12 px
		// after truncation, so a full 800 px slide takes about 70 updates; currentPianoPixmap
		// changes only on arrival.
		if (isSwipe) {
			if (c1Piano) {
				if (scrollerX < 0)
					scrollerX += (700 * deltaTime);
				else {
					scrollerX = 0;
					currentPianoPixmap = Assets.c1Piano;
					isSwipe = false;
				}
			} else if (c2Piano) {
				if (currentPianoPixmap == Assets.c1Piano) {
					if (scrollerX > -800)
						scrollerX -= (700 * deltaTime);
					else {
						scrollerX = -800;
						currentPianoPixmap = Assets.c2Piano;
						isSwipe = false;
					}
				} else if (currentPianoPixmap == Assets.c3Piano
						|| currentPianoPixmap == Assets.c4Piano
						|| currentPianoPixmap == Assets.c5Piano
						|| currentPianoPixmap == Assets.c6Piano) {
					if (scrollerX < 0)
						scrollerX += (700 * deltaTime);
					else {
						scrollerX = 0;
						currentPianoPixmap = Assets.c2Piano;
						isSwipe = false;
					}
				}
			} else if (c3Piano) {
				if (currentPianoPixmap == Assets.c1Piano
						|| currentPianoPixmap == Assets.c2Piano) {
					if (scrollerX > -800)
						scrollerX -= (700 * deltaTime);
					else {
						scrollerX = -800;
						currentPianoPixmap = Assets.c3Piano;
						isSwipe = false;
					}
				} else if (currentPianoPixmap == Assets.c4Piano
						|| currentPianoPixmap == Assets.c5Piano
						|| currentPianoPixmap == Assets.c6Piano) {
					if (scrollerX < 0)
						scrollerX += (700 * deltaTime);
					else {
						scrollerX = 0;
						currentPianoPixmap = Assets.c3Piano;
						isSwipe = false;
					}
				}
			} else if (c4Piano) {
				if (currentPianoPixmap == Assets.c1Piano
						|| currentPianoPixmap == Assets.c2Piano
						|| currentPianoPixmap == Assets.c3Piano) {
					if (scrollerX > -800)
						scrollerX -= (700 * deltaTime);
					else {
						scrollerX = -800;
						currentPianoPixmap = Assets.c4Piano;
						isSwipe = false;
					}
				} else if (currentPianoPixmap == Assets.c5Piano
						|| currentPianoPixmap == Assets.c6Piano) {
					if (scrollerX < 0)
						scrollerX += (700 * deltaTime);
					else {
						scrollerX = 0;
						currentPianoPixmap = Assets.c4Piano;
						isSwipe = false;
					}
				}
			} else if (c5Piano) {
				if (currentPianoPixmap == Assets.c1Piano
						|| currentPianoPixmap == Assets.c2Piano
						|| currentPianoPixmap == Assets.c3Piano
						|| currentPianoPixmap == Assets.c4Piano) {
					if (scrollerX > -800)
						scrollerX -= (700 * deltaTime);
					else {
						scrollerX = -800;
						currentPianoPixmap = Assets.c5Piano;
						isSwipe = false;
					}
				} else if (currentPianoPixmap == Assets.c6Piano) {
					if (scrollerX < 0)
						scrollerX += (700 * deltaTime);
					else {
						scrollerX = 0;
						currentPianoPixmap = Assets.c5Piano;
						isSwipe = false;
					}
				}
			} else if (c6Piano) {
				if (scrollerX > -800)
					scrollerX -= (700 * deltaTime);
				else {
					scrollerX = -800;
					currentPianoPixmap = Assets.c6Piano;
					isSwipe = false;
				}
			}
		}
		// The arrow slide runs next, then the lesson-driven slides, which commit their octave with
		// a setter on arrival; when both lesson flags are set, the C1 slide takes precedence.
		scrollLeftOrRight(deltaTime);
		if (isScrollToC1Piano) {
			if (scrollerX < 0)
				scrollerX += (700 * deltaTime);
			else {
				scrollerX = 0;
				isScrollToC1Piano = false;
				currentPianoPixmap = Assets.c1Piano;
				setC1PianoTrue();
			}
		} else if (isScrollToC4Piano) {
			if (scrollerX > -800)
				scrollerX -= (700 * deltaTime);
			else {
				scrollerX = -800;
				isScrollToC4Piano = false;
				currentPianoPixmap = Assets.c4Piano;
				setC4PianoTrue();
			}
		}
	}

	/**
	 * Page table for lesson 1. It runs every update while teaching, so each case re-applies its
	 * layout every frame, and moving values such as picture y or scroll x advance from their
	 * current value. Case 0 ends teaching and restarts the intro.
	 */
	private void teachLesson1(float deltaTime) {

		if (teachLesson) {
			switch (pageCounter) {
			case 0:
				teachLesson = false;
				canAscend = true;
				break;
			case 1:
				// Page 1 slides the finger picture up from 600 to 152 at 270 px/s, holding the
				// caption alpha at 0 under the lesson heading; on landing the caption switches to
				// the finger text at size 45.
				pagePixmap = Assets.fingersNumbers;
				pagePixmapX = 60;
				lesson = AndroidGame.LessonOne;
				if (pagePixmapY > 152) {
					pagePixmapY -= (270 * deltaTime);
					textAlphaValue = 0;
				} else {
					pagePixmapY = 152;
					lesson = AndroidGame.FingersNumbers;
					textSize = 45;
					textX = 180;

				}
				break;
			case 2:
				textSize = 28;
				textX = 71;
				lesson = AndroidGame.TheThumbIs;
				break;
			case 3:
				textSize = 26;
				textX = 62;
				lesson = AndroidGame.MoveEachFinger;
				break;
			case 4:
				// Pages without a picture park it at y 600 or 700, below where pictures are
				// placed.
				pagePixmapY = 600;
				textSize = 45;
				textX = 210;
				lesson = AndroidGame.TheKeyboard;
				break;
			case 5:
				lesson = AndroidGame.TheKeyboardIs;
				textSize = 22.4f;
				textX = 64;
				break;
			case 6:
				pagePixmapX = 37;
				pagePixmapY = 128;
				pagePixmap = Assets.twoThreePointer;
				textSize = 25.4f;
				textX = 64;
				lesson = AndroidGame.TheBlackKeysAre;
				break;
			case 7:
				pagePixmapX = 90;
				pagePixmapY = 75;
				pagePixmap = Assets.lowHighSounds;
				textSize = 25.4f;
				textX = 64;
				// Page 7 clears the caption, leaving only its picture.
				lesson = "";
				break;
			case 8:
				pagePixmapX = 454;
				pagePixmapY = 89;
				pagePixmap = Assets.twoHands;
				textSize = 26;
				textX = 55;
				lesson = AndroidGame.YouCanUseTheNav;
				break;
			case 9:
				pagePixmapY = 600;
				textSize = 24;
				textX = 65;
				lesson = AndroidGame.PlayFromLeft;
				break;
			case 10:
				pagePixmap = Assets.twoHands;
				pagePixmapX = 19;
				pagePixmapY = 135;
				textSize = 24;
				textX = 220;
				lesson = AndroidGame.PlayTwoBlackKeys;
				break;
			case 11:
				pagePixmap = Assets.threeHands;
				pagePixmapX = 258;
				pagePixmapY = 135;
				textSize = 24;
				textX = 217;
				lesson = AndroidGame.PlayThreeBlackKeys;
				break;
			case 12:
				pagePixmapY = 600;
				textSize = 45;
				textX = 180;
				lesson = AndroidGame.NameThatKey;
				break;
			case 13:
				pagePixmapY = 600;
				lesson = AndroidGame.PianoKeysAre;
				textSize = 28;
				textX = 100;
				break;
			case 14:
				pagePixmap = Assets.oneHand;
				pagePixmapX = 421;
				pagePixmapY = 251;
				lesson = AndroidGame.PlayAllA;
				textSize = 32;
				textX = 117;
				break;
			case 15:
				pagePixmap = Assets.oneHand;
				pagePixmapX = 499;
				pagePixmapY = 251;
				lesson = AndroidGame.PlayAllB;
				textSize = 45;
				textX = 180;
				break;
			case 16:
				pagePixmap = Assets.oneHand;
				pagePixmapX = 23;
				pagePixmapY = 251;
				lesson = AndroidGame.PlayAllC;
				textSize = 45;
				textX = 180;
				break;
			case 17:
				pagePixmap = Assets.oneHand;
				pagePixmapX = 96;
				pagePixmapY = 251;
				lesson = AndroidGame.PlayAllD;
				textSize = 45;
				textX = 180;
				break;
			case 18:
				pagePixmap = Assets.oneHand;
				pagePixmapX = 180;
				pagePixmapY = 251;
				lesson = AndroidGame.PlayAllE;
				textSize = 45;
				textX = 180;
				break;
			case 19:
				pagePixmap = Assets.oneHand;
				pagePixmapX = 257;
				pagePixmapY = 251;
				lesson = AndroidGame.PlayAllF;
				textSize = 45;
				textX = 180;
				break;
			case 20:
				pagePixmap = Assets.oneHand;
				pagePixmapX = 355;
				pagePixmapY = 251;
				lesson = AndroidGame.PlayAllG;
				textSize = 45;
				textX = 180;
				break;
			case 21:
				pagePixmap = Assets.rightHandCPosition;
				pagePixmapX = 49;
				pagePixmapY = 170;
				lesson = AndroidGame.RightHandCPosition;
				textSize = 45;
				textX = 120;
				break;

			case 22:
				pagePixmap = Assets.rightHandCPosition;
				pagePixmapX = 49;
				pagePixmapY = 170;
				lesson = AndroidGame.TheFirstFinger;
				textSize = 32;
				textX = 83;
				break;

			case 23:
				pagePixmap = Assets.rightHandCPosition;
				pagePixmapX = 49;
				pagePixmapY = 170;
				lesson = AndroidGame.LetTheRemaining;
				textSize = 22;
				textX = 65;
				break;
			case 24:
				pagePixmap = Assets.rightHandCPosition;
				pagePixmapX = 49;
				pagePixmapY = 170;
				lesson = AndroidGame.TheNamesOfTheFive;
				textSize = 19;
				textX = 65;
				break;
			case 25:
				pagePixmapY = 700;
				lesson = AndroidGame.NotesForThis;
				textSize = 22;
				textX = 62;
				break;
			case 26:
				pagePixmap = Assets.trebleClefSign;
				pagePixmapX = 47;
				pagePixmapY = 104;
				lesson = AndroidGame.TheTrebleClef;
				textSize = 22;
				textX = 88;
				break;
			case 27:
				pagePixmap = Assets.trebleClefFingering;
				pagePixmapX = -5;
				pagePixmapY = 221;
				lesson = AndroidGame.TheTrebleStaffHas;
				textSize = 25;
				textX = 105;
				break;
			case 28:
				pagePixmap = Assets.trebleClefFingering;
				pagePixmapX = -5;
				pagePixmapY = 221;
				lesson = AndroidGame.MiddleC;
				textSize = 19;
				textX = 65;
				break;
			case 29:
				pagePixmap = Assets.trebleClefFingering;
				pagePixmapX = -5;
				pagePixmapY = 221;
				lesson = AndroidGame.DIsWritten;
				textSize = 25;
				textX = 100;
				break;
			case 30:
				pagePixmap = Assets.trebleClefFingering;
				pagePixmapX = -5;
				pagePixmapY = 221;
				lesson = AndroidGame.EachNextHigher;
				textSize = 19;
				textX = 65;
				break;
			case 31:
				pagePixmapY = 700;
				lesson = AndroidGame.RightHandWarmUp;
				textSize = 45;
				textX = 85;
				break;
			case 32:
				pagePixmapY = 700;
				lesson = AndroidGame.PlayTheFollowingWarmUp;
				textSize = 35;
				textX = 95;
				break;
			case 33:
				pagePixmapY = 700;
				pagePixmapX = 805;
				lesson = AndroidGame.SayTheNameOf;
				textSize = 25;
				textX = 80;
				// Page 33 clears the warm-up progress so the next page starts at part one.
				playedRHWarmUp1 = false;
				playedRHWarmUp2 = false;
				break;
			// Page 34 scrolls the warm-up from x 805 to -1233 at 155 px/s, a 2038 px trip of about
			// 13 s per part. Part one's image is assigned only until playedRHWarmUp1 is set, so
			// later parts are not overwritten. After part three, the completion is reported once,
			// the page jumps to 35, the star sound plays, and the result picture is placed at y
			// -200 to drop in.
			case 34:
				lesson = "";
				if (!playedRHWarmUp1)
					pagePixmap = Assets.rightHandWarmUp;
				pagePixmapY = 98;
				if (pageCounter == 34) {
					if (pagePixmapX > -1233)
						pagePixmapX -= (musicNoteVel * deltaTime);
					else {
						pagePixmapX = 805;
						if (!playedRHWarmUp1) {
							playedRHWarmUp1 = true;
							pagePixmap = Assets.rightHandWarmUpTwo;
						} else if (!playedRHWarmUp2) {
							playedRHWarmUp2 = true;
							pagePixmap = Assets.rightHandWarmUpThree;
						} else {
							// Setting hasPlayedRHWarmUp also lets Next skip this page from now on.
							if (!hasPlayedRHWarmUp) {
								activityListener.playedRHWarmUp();
								hasPlayedRHWarmUp = true;
							}
							pageCounter = 35;
							Assets.starSound.play(1);
							pagePixmapX = 249;
							pagePixmapY = -200;
						}
					}
				}

				break;
			case 35:
				// Result page: the picture drops from -200 to 72 at 232.5 px/s, 272 px in about
				// 1.2 s, then stays clamped.
				pagePixmap = Assets.perfect;
				pagePixmapX = 249;
				if (pagePixmapY < 72)
					pagePixmapY += (musicNoteVel * 1.5f * deltaTime);
				else
					pagePixmapY = 72;
				lesson = "";
				textSize = 35;
				textX = 90;
				playedRHWarmUp1 = false;
				playedRHWarmUp2 = false;
				break;
			case 36:
				pagePixmapY = 700;
				pagePixmapX = 805;
				playedRHWarmUp1 = false;
				playedRHWarmUp2 = false;
				lesson = AndroidGame.QuarterAndHalfNotes;
				textSize = 35;
				textX = 115;
				break;
			case 37:
				pagePixmapY = 249;
				// Pages 37 and 38 move the current picture to -800 on one axis, away from its
				// normal place.
				pagePixmapX = -800;
				lesson = AndroidGame.MusicIsMadeOf;
				textSize = 25;
				textX = 80;
				playedRHWarmUp1 = false;
				playedRHWarmUp2 = false;
				break;
			case 38:
				pagePixmapX = 249;
				pagePixmapY = -800;
				lesson = AndroidGame.WeWriteThose;
				textSize = 18.7f;
				textX = 62;
				break;
			case 39:
				pagePixmap = Assets.aboutQuarterNote;
				pagePixmapX = 180;
				pagePixmapY = 173;
				lesson = AndroidGame.TheQuarterNote;
				textSize = 45;
				textX = 110;
				break;
			case 40:
				pagePixmap = Assets.aboutHalfNote;
				pagePixmapX = 180;
				pagePixmapY = 173;
				lesson = AndroidGame.TheHalfNote;
				textSize = 45;
				textX = 150;
				break;
			case 41:
				pagePixmapY = 700;
				pagePixmapX = 805;
				lesson = AndroidGame.PlayOdeToJoy;
				textSize = 45;
				textX = 140;
				break;
			case 42:
				pagePixmapY = 700;
				lesson = AndroidGame.ThemeFromBeethoven;
				textSize = 20;
				textX = 95;
				playedOdeToJoy1 = false;
				break;
			// Ode to Joy has two parts; after part two the completion is reported once and the
			// page jumps to 44.
			case 43:
				lesson = "";
				if (!playedOdeToJoy1)
					pagePixmap = Assets.odeToJoyOne;
				pagePixmapY = 98;
				if (pageCounter == 43) {
					if (pagePixmapX > -1233)
						pagePixmapX -= (musicNoteVel * deltaTime);
					else {
						pagePixmapX = 805;
						if (!playedOdeToJoy1) {
							playedOdeToJoy1 = true;
							pagePixmap = Assets.odeToJoyTwo;
						} else {
							if (!hasPlayedOdeToJoy) {
								activityListener.learnedOdeToJoy();
								hasPlayedOdeToJoy = true;
							}
							pageCounter = 44;
							Assets.starSound.play(1);
							pagePixmapX = 249;
							pagePixmapY = -200;
						}
					}
				}

				break;
			case 44:
				pagePixmap = Assets.perfect;
				pagePixmapX = 249;
				if (pagePixmapY < 72)
					pagePixmapY += (musicNoteVel * 1.5f * deltaTime);
				else
					pagePixmapY = 72;
				lesson = "";
				textSize = 35;
				textX = 90;
				playedOdeToJoy1 = false;
				break;
			case 45:
				// Last page of lesson 1: switches to lesson 2 page 1, saves lessonsStarted when it
				// grows and restarts the intro, which then reloads page 1.
				pagePixmapX = 805;
				pagePixmapY = 600;
				textSize = 30;
				lessonNumber = 2;
				if (lessonNumber > lessonsStarted)
					activityListener.saveLessonsStarted(lessonNumber);
				pageCounter = 1;
				// Keeps this screen's TOC in step with the stored value, so lesson 2 becomes
				// selectable at once and a later lesson already reached stays so.
				lessonsStarted = Math.max(lessonsStarted, 2);
				activityListener.savePageCounter(pageCounter);
				teachLesson = false;
				canAscend = true;
				break;
			}
		}

	}

	/**
	 * Page table for lesson 2, following the same per-update pattern as lesson 1.
	 */
	private void teachLesson2(float deltaTime) {
		if (teachLesson) {
			switch (pageCounter) {
			case 0:
				teachLesson = false;
				canAscend = true;
				break;
			case 1:
				// Without HasRatedLesson2, page 1 asks the listener for the unlock flow once per
				// reset of isUnlockDialogShown and shows no picture or caption; Next stays blocked
				// until the flag becomes true.
				if (!AndroidGame.HasRatedLesson2) {
					if (!isUnlockDialogShown) {
						activityListener.unlockLessonTwo();
						isUnlockDialogShown = true;
					}
					pagePixmapY = 700;
					lesson = "";
				} else {
					pagePixmap = Assets.leftHandCPosition;
					pagePixmapX = 49;
					pagePixmapY = 170;
					lesson = AndroidGame.LeftHandCPosition;
					textSize = 45;
					textX = 120;
				}
				break;
			case 2:
				pagePixmap = Assets.leftHandCPosition;
				pagePixmapX = 49;
				pagePixmapY = 170;
				lesson = AndroidGame.TheFifthFinger;
				textSize = 23;
				textX = 62;
				break;
			case 3:
				pagePixmap = Assets.leftHandCPosition;
				pagePixmapX = 49;
				pagePixmapY = 170;
				lesson = AndroidGame.LetTheRemaining;
				textSize = 22;
				textX = 65;
				break;
			case 4:
				pagePixmap = Assets.leftHandCPosition;
				pagePixmapX = 49;
				pagePixmapY = 170;
				lesson = AndroidGame.TheNamesOfTheFiveLeft;
				textSize = 18;
				textX = 65;
				break;
			case 5:
				pagePixmapY = 700;
				lesson = AndroidGame.NotesForThisLeft;
				textSize = 22;
				textX = 62;
				break;
			case 6:
				pagePixmap = Assets.bassClefSign;
				pagePixmapX = 65;
				pagePixmapY = 104;
				lesson = AndroidGame.TheBassClef;
				textSize = 22;
				textX = 120;
				break;
			case 7:
				pagePixmap = Assets.bassClefFingering;
				pagePixmapX = -5;
				pagePixmapY = 221;
				lesson = AndroidGame.TheBassStaffHas;
				textSize = 25;
				textX = 105;
				break;
			case 8:
				pagePixmap = Assets.bassClefFingering;
				pagePixmapX = -5;
				pagePixmapY = 221;
				lesson = AndroidGame.TheCPlayedBy;
				textSize = 19;
				textX = 65;
				break;
			case 9:
				pagePixmap = Assets.bassClefFingering;
				pagePixmapX = -5;
				pagePixmapY = 221;
				lesson = AndroidGame.EachNextHigher;
				textSize = 19;
				textX = 65;
				break;
			case 10:
				pagePixmapY = 700;
				lesson = AndroidGame.LeftHandWarmUp;
				textSize = 45;
				textX = 85;
				break;
			case 11:
				pagePixmapY = 700;
				lesson = AndroidGame.PlayTheFollowingWarmUp;
				textSize = 35;
				textX = 95;
				break;
			case 12:
				pagePixmapY = 700;
				pagePixmapX = 805;
				lesson = AndroidGame.SayTheNameOf;
				textSize = 25;
				textX = 80;
				playedLHWarmUp1 = false;
				playedLHWarmUp2 = false;
				break;
			// The left-hand warm-up follows the same three-part scroll as the right-hand one and
			// ends on result page 14.
			case 13:
				lesson = "";
				if (!playedLHWarmUp1)
					pagePixmap = Assets.leftHandWarmUp;
				pagePixmapY = 98;
				if (pageCounter == 13) {
					if (pagePixmapX > -1233)
						pagePixmapX -= (musicNoteVel * deltaTime);
					else {
						pagePixmapX = 805;
						if (!playedLHWarmUp1) {
							playedLHWarmUp1 = true;
							pagePixmap = Assets.leftHandWarmUpTwo;
						} else if (!playedLHWarmUp2) {
							playedLHWarmUp2 = true;
							pagePixmap = Assets.leftHandWarmUpThree;
						} else {
							if (!hasPlayedLHWarmUp) {
								activityListener.playedLHWarmUp();
								hasPlayedLHWarmUp = true;
							}
							pageCounter = 14;
							Assets.starSound.play(1);
							pagePixmapX = 249;
							pagePixmapY = -200;
						}
					}
				}

				break;
			case 14:
				pagePixmap = Assets.perfect;
				pagePixmapX = 249;
				if (pagePixmapY < 72)
					pagePixmapY += (musicNoteVel * 1.5f * deltaTime);
				else
					pagePixmapY = 72;
				lesson = "";
				textSize = 35;
				textX = 90;
				playedLHWarmUp1 = false;
				playedLHWarmUp2 = false;
				break;
			case 15:
				// Page 15 also clears the warm-up progress, since Next from page 13 can jump here
				// directly.
				playedLHWarmUp1 = false;
				playedLHWarmUp2 = false;
				pagePixmap = Assets.aboutWholeNote;
				pagePixmapX = 180;
				pagePixmapY = 173;
				lesson = AndroidGame.TheWholeNote;
				textSize = 45;
				textX = 110;
				break;
			case 16:
				pagePixmapY = 700;
				pagePixmapX = 805;
				lesson = AndroidGame.PlayAuraLee;
				textSize = 45;
				textX = 140;
				break;
			case 17:
				pagePixmapY = 700;
				lesson = AndroidGame.ThisAuraLee;
				textSize = 16.9f;
				textX = 56;
				playedAuraLee1 = false;
				break;
			// Aura Lee has two parts and ends on result page 19.
			case 18:
				lesson = "";
				if (!playedAuraLee1)
					pagePixmap = Assets.auraLeeOne;
				pagePixmapY = 98;
				if (pageCounter == 18) {
					if (pagePixmapX > -1233)
						pagePixmapX -= (musicNoteVel * deltaTime);
					else {
						pagePixmapX = 805;
						if (!playedAuraLee1) {
							playedAuraLee1 = true;
							pagePixmap = Assets.auraLeeTwo;
						} else {
							if (!hasPlayedAuraLee) {
								activityListener.learnedAuraLee();
								hasPlayedAuraLee = true;
							}
							pageCounter = 19;
							Assets.starSound.play(1);
							pagePixmapX = 249;
							pagePixmapY = -200;
						}

					}
				}

				break;
			case 19:
				pagePixmap = Assets.perfect;
				pagePixmapX = 249;
				if (pagePixmapY < 72)
					pagePixmapY += (musicNoteVel * 1.5f * deltaTime);
				else
					pagePixmapY = 72;
				lesson = "";
				textSize = 35;
				textX = 90;
				playedAuraLee1 = false;
				break;
			// Last page of lesson 2: moves to lesson 3 page 1 and raises lessonsStarted to at
			// least 3, which lets the lesson 3 table-of-contents entry open.
			case 20:
				pagePixmapX = 805;
				pagePixmapY = 600;
				textSize = 30;
				lessonNumber = 3;
				if (lessonNumber > lessonsStarted)
					activityListener.saveLessonsStarted(lessonNumber);
				pageCounter = 1;
				lessonsStarted = Math.max(lessonsStarted, 3);
				activityListener.savePageCounter(pageCounter);
				teachLesson = false;
				canAscend = true;
				break;
			}
		}

	}

	/**
	 * Page table for lesson 3; pages 14 and 19 also serve as replay prompts the first time they
	 * are reached.
	 */
	private void teachLesson3(float deltaTime) {
		if (teachLesson) {
			switch (pageCounter) {
			case 0:
				teachLesson = false;
				canAscend = true;
				break;
			case 1:
				// The same unlock gate as lesson 2, using HasUnlockedLesson3 and
				// unlockLessonThree.
				if (!AndroidGame.HasUnlockedLesson3) {
					if (!isUnlockDialogShown) {
						activityListener.unlockLessonThree();
						isUnlockDialogShown = true;
					}
					pagePixmapY = 700;
					lesson = "";
				} else {
					pagePixmap = Assets.rightLeftHandPosition;
					pagePixmapX = 49;
					pagePixmapY = 170;
					lesson = AndroidGame.RightLeftHandPosition;
					textSize = 38;
					textX = 80;
				}
				break;

			case 2:
				pagePixmap = Assets.theGrandStaff;
				pagePixmapX = 0;
				pagePixmapY = 176;
				lesson = AndroidGame.TheGrandStaff;
				textSize = 45;
				textX = 150;
				break;
			case 3:
				pagePixmapY = 700;
				lesson = AndroidGame.TheGrandStaffInfo;
				textSize = 17;
				textX = 35;
				break;
			case 4:
				pagePixmap = Assets.timeSignature;
				pagePixmapX = 49;
				pagePixmapY = 170;
				lesson = AndroidGame.TimeSignatureTitle;
				textSize = 45;
				textX = 150;
				break;
			case 5:
				pagePixmap = Assets.timeSignature2;
				pagePixmapX = 49;
				pagePixmapY = 170;
				lesson = AndroidGame.TimeSignature;
				textSize = 19;
				textX = 45;
				break;
			case 6:
				pagePixmap = Assets.fourBeats;
				pagePixmapX = 49;
				pagePixmapY = 170;
				lesson = AndroidGame.FourMeans;
				textSize = 30;
				textX = 95;
				break;
			case 7:
				pagePixmap = Assets.quarterNoteOneBeat;
				pagePixmapX = 49;
				pagePixmapY = 170;
				lesson = AndroidGame.FourMeansTwo;
				textSize = 27;
				textX = 88;
				break;
			case 8:
				pagePixmap = Assets.twinkleTimeSignature;
				pagePixmapX = 49;
				pagePixmapY = 170;
				lesson = AndroidGame.TheTopNumber;
				textSize = 18;
				textX = 47;
				break;
			case 9:
				pagePixmap = Assets.twinkleTimeSignature;
				pagePixmapX = 49;
				pagePixmapY = 170;
				lesson = AndroidGame.TheBottomNumber;
				textSize = 18;
				textX = 47;
				break;
			case 10:
				pagePixmapY = 700;
				lesson = AndroidGame.PlayGrandStaff;
				textSize = 35;
				textX = 85;
				break;
			case 11:
				pagePixmapY = 700;
				pagePixmapX = 805;
				lesson = AndroidGame.OnlyTheStartingFinger;
				textSize = 23;
				textX = 57;
				playedGrandStaff = false;
				break;
			// The grand staff piece scrolls at y 1 in two parts and ends on result page 13.
			case 12:
				lesson = "";
				if (!playedGrandStaff)
					pagePixmap = Assets.grandStaffOne;
				pagePixmapY = 1;
				if (pageCounter == 12) {
					if (pagePixmapX > -1233)
						pagePixmapX -= (musicNoteVel * deltaTime);
					else {
						pagePixmapX = 805;
						if (!playedGrandStaff) {
							playedGrandStaff = true;
							pagePixmap = Assets.grandStaffTwo;
						} else {
							if (!hasPlayedGrandStaff) {
								activityListener.learnedGrandStaff();
								hasPlayedGrandStaff = true;
							}
							pageCounter = 13;
							Assets.starSound.play(1);
							pagePixmapX = 249;
							pagePixmapY = -200;
						}
					}
				}

				break;
			case 13:
				pagePixmap = Assets.perfect;
				pagePixmapX = 249;
				if (pagePixmapY < 72)
					pagePixmapY += (musicNoteVel * 1.5f * deltaTime);
				else
					pagePixmapY = 72;
				lesson = "";
				textSize = 35;
				textX = 90;
				playedGrandStaff = false;
				break;
			case 14:
				// While a replay is still due, page 14 shows the play-again text; the break inside
				// the if leaves the switch before the caption for the next piece is set.
				if (isPlayGrandStaffAgain) {
					pagePixmapY = 700;
					pagePixmapX = 805;
					lesson = AndroidGame.PlayAgain;
					textSize = 32;
					textX = 64;
					break;
				}
				pagePixmapY = 700;
				lesson = AndroidGame.PlayMexicanDance;
				textSize = 35;
				textX = 95;
				break;
			case 15:
				pagePixmapY = 700;
				pagePixmapX = 805;
				lesson = AndroidGame.RememberTimeSignature;
				textSize = 18;
				textX = 45;
				break;
			case 16:
				pagePixmapY = 700;
				pagePixmapX = 805;
				lesson = AndroidGame.PlayCountSing;
				textSize = 35;
				textX = 95;
				playedMexicanHatDance = false;
				break;
			// The Mexican hat dance piece scrolls at y 0 in two parts and ends on result page 18.
			case 17:
				lesson = "";
				if (!playedMexicanHatDance)
					pagePixmap = Assets.mexicanHatDanceOne;
				pagePixmapY = 0;
				if (pageCounter == 17) {
					if (pagePixmapX > -1233)
						pagePixmapX -= (musicNoteVel * deltaTime);
					else {
						pagePixmapX = 805;
						if (!playedMexicanHatDance) {
							playedMexicanHatDance = true;
							pagePixmap = Assets.mexicanHatDanceTwo;
						} else {
							if (!hasPlayedMexicanHatDance) {
								activityListener.learnedMexicanHatDance();
								hasPlayedMexicanHatDance = true;
							}
							pageCounter = 18;
							Assets.starSound.play(1);
							pagePixmapX = 249;
							pagePixmapY = -200;
						}
					}

				}

				break;
			case 18:
				pagePixmap = Assets.perfect;
				pagePixmapX = 249;
				if (pagePixmapY < 72)
					pagePixmapY += (musicNoteVel * 1.5f * deltaTime);
				else
					pagePixmapY = 72;
				lesson = "";
				textSize = 35;
				textX = 90;
				playedMexicanHatDance = false;
				break;
			case 19:
				// Page 19 shows the replay prompt first; once the replay has been used, it moves
				// to lesson 4 page 1 and restarts the intro. lessonsStarted is saved through the
				// listener only when lesson 4 is higher.
				if (isPlayMexicanHatDanceAgain) {
					pagePixmapX = 805;
					pagePixmapY = 700;
					lesson = AndroidGame.PlayAgain;
					textSize = 32;
					textX = 64;
					break;
				}
				pagePixmapX = 805;
				pagePixmapY = 600;
				textSize = 30;
				lessonNumber = 4;
				if (lessonNumber > lessonsStarted)
					activityListener.saveLessonsStarted(lessonNumber);
				pageCounter = 1;
				activityListener.savePageCounter(pageCounter);
				teachLesson = false;
				canAscend = true;
				break;
			}
		}

	}

	/**
	 * Lesson 4 sets up only its first page, which opens the table of contents over the unlock
	 * caption.
	 */
	private void teachLesson4(float deltaTime) {
		if (teachLesson) {
			switch (pageCounter) {
			case 0:
				teachLesson = false;
				canAscend = true;
				break;
			case 1:
				isTOCShown = true;
				textSize = 45;
				textX = 125;
				lesson = AndroidGame.UnlockLessonFour;
				break;
			}
		}
	}

	/**
	 * Arrow slides: a rightward slide ends at 0 and steps one octave down, a leftward slide ends
	 * at -800 and steps one octave up. The octave changes only when the slide completes, using
	 * currentPianoPixmap to find the neighbour; for example, from C3 the left arrow ends on C2.
	 */
	private void scrollLeftOrRight(float deltaTime) {
		if (isScrollRight) {
			if (scrollerX < 0)
				scrollerX += (700 * deltaTime);
			else {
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

			}
		} else if (isScrollLeft) {
			if (scrollerX > -800)
				scrollerX -= (700 * deltaTime);
			else {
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
			}
		}
	}

	/**
	 * Draws back to front: top panel and menu icon, keyboard at y 190, the scroller overlay only
	 * while a slide runs, key highlights, navigator, book, then either the intro title or the page
	 * caption, picture, table of contents and buttons.
	 */
	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();

		g.drawPixmap(Assets.pianoTopPanel, 0, 0);
		if (canDrawBookMenu)
			g.drawPixmap(Assets.lilBook, 702, 132);

		g.drawPixmap(currentPianoPixmap, 0, 190);
		if (isSwipe || isScrollLeft || isScrollRight || isScrollToC1Piano
				|| isScrollToC4Piano)
			g.drawPixmap(Assets.pianoScroller, scrollerX, 190);

		if (drawLilSha)
			g.drawPixmap(Assets.lilSha, lilShaX, lilShaY);

		// the note shas
		if (drawCSha)
			g.drawPixmap(Assets.cSha, 0, 130);
		if (drawDSha)
			g.drawPixmap(Assets.dSha, 81, 130);
		if (drawESha)
			g.drawPixmap(Assets.eSha, 161, 130);
		if (drawFSha)
			g.drawPixmap(Assets.fSha, 242, 130);
		if (drawGSha)
			g.drawPixmap(Assets.gSha, 320, 130);
		if (drawASha)
			g.drawPixmap(Assets.aSha, 401, 130);
		if (drawBSha)
			g.drawPixmap(Assets.bSha, 481, 130);
		if (drawC5Sha)
			g.drawPixmap(Assets.c5Sha, 562, 130);
		if (drawD5Sha)
			g.drawPixmap(Assets.d5Sha, 640, 130);
		if (drawE5Sha)
			g.drawPixmap(Assets.e5Sha, 720, 130);

		// the piano navigator
		g.drawPixmap(Assets.pianoNavigator, 193, 188);
		// The marker x values equal the left edges of the navigator touch zones, so the marker
		// sits over the button for the flagged octave, which during a navigator slide is already
		// the target.
		if (c1Piano)
			g.drawPixmap(Assets.currentPiano, 283, 190);
		else if (c2Piano)
			g.drawPixmap(Assets.currentPiano, 307, 190);
		else if (c3Piano)
			g.drawPixmap(Assets.currentPiano, 342, 190);
		else if (c4Piano)
			g.drawPixmap(Assets.currentPiano, 388, 190);
		else if (c5Piano)
			g.drawPixmap(Assets.currentPiano, 434, 190);
		else if (c6Piano)
			g.drawPixmap(Assets.currentPiano, 475, 190);

		// time to draw the book
		g.drawPixmap(bookPixmap, 180, bookY);

		// While the intro shows the title, it replaces the page content; teaching content is drawn
		// only otherwise.
		if (displayLessonNumber)
			g.drawBoldText(title, textX, textY, textSize, textColor);

		else if (teachLesson) {
			g.drawBoldText(lesson, textX, textY, textSize, textColor,
					textAlphaValue);
			g.drawPixmap(pagePixmap, pagePixmapX, pagePixmapY,
					pixmapAlphaValue);

			// Page 10 draws its picture a second time at x 577, with the same y and fade.
			if (pageCounter == 10)
				g.drawPixmap(pagePixmap, 577, pagePixmapY, pixmapAlphaValue);

			// drawing the TOC
			if (isTOCShown) {
				g.drawPixmap(Assets.TOC, 274, 185);
				// The padlocks follow the AndroidGame unlock flags, while whether an entry opens
				// is decided by lessonsStarted in updateRunning.
				if (!AndroidGame.HasRatedLesson2)
					g.drawPixmap(Assets.padlock, 470, 244);

				if (!AndroidGame.HasUnlockedLesson3)
					g.drawPixmap(Assets.padlock, 355, 327);
			}

			// The prev image is drawn at x -8 while its touch zone spans x 0 to 76; next is drawn
			// at 590, matching the start of its zone.
			g.drawPixmap(Assets.prev, -8, 106);
			g.drawPixmap(Assets.next, 590, 106);

		}
	}

	@Override
	public void pause() {
		// Only the lesson number and the highest lesson reached are saved here; the page was
		// already saved on each change.
		activityListener.saveLesson(lessonNumber);

		if (lessonNumber > lessonsStarted)
			activityListener.saveLessonsStarted(lessonNumber);
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	/**
	 * Restarts the picture fade at 50 after a page turn, except in lesson 1 on pages below 6,
	 * pages 22 to 24, 27 to 30, 34 and 43, and in lesson 2 on pages 18 and 20. Pages 22 to 24 and
	 * 28 to 30 reuse the previous page's picture. For example, lesson 1 page 25 drops the alpha to
	 * 50, while page 23 keeps its current level; lessons 3 and 4 always drop it.
	 */
	private void resetPixmapValue(int pageCoutner) {
		if (lessonNumber == 1) {
			if (pageCounter >= 6
					&& ((pageCounter < 22 || pageCounter > 24)
							&& (pageCounter < 27 || pageCounter > 30)
							&& pageCounter != 34 && pageCounter != 43)) {
				pixmapAlphaValue = 50;
			}
		} else if (lessonNumber == 2) {
			if (pageCounter != 18 && pageCounter != 20) {
				pixmapAlphaValue = 50;
			}
		} else {
			pixmapAlphaValue = 50;
		}
	}

	/**
	 * Each setter clears the other five flags, keeping exactly one octave flag true; the key
	 * handlers and the navigator marker act on the first true flag in C1 to C6 order.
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

	/**
	 * C6 is the highest octave; the right arrow does not start a slide beyond it.
	 */
	private void setC6PianoTrue() {
		c1Piano = false;
		c2Piano = false;
		c3Piano = false;
		c4Piano = false;
		c5Piano = false;
		c6Piano = true;
	}
}
