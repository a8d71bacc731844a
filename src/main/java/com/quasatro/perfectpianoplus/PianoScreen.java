/*
 * Runs an on-screen piano inside a frame-driven game framework. update reads touch events, plays a
 * note sample for the touched key in the selected octave and sets shadow flags, and present draws
 * the keyboard, shadows and controls from those flags. Six octave flags, kept with exactly one
 * true by the setters at the bottom, choose the sample set, and a scroller image slides between x
 * 0 and x -800 when the octave changes. A beat chooser starts looping beat sounds, and other
 * buttons pass track and recording work to the ActivityListener. While a beat or track plays, a
 * timer moves two random hands that light the keys under them.
 */
package com.quasatro.perfectpianoplus;

import android.app.Activity;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Input.TouchEvent;
import com.dalmevel.framework.Pixmap;
import com.dalmevel.framework.Screen;
import com.dalmevel.framework.impl.ActivityListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * State is shared between update, which writes flags, positions and frame images, and present,
 * which only reads them. The public static fields belong to the class, so their values are shared
 * by every instance and outlive any one screen.
 */
public class PianoScreen extends Screen {
	public static boolean PianoScreenOn;
	ActivityListener activityListener;
	Activity activity;
	/**
	 * Keyboard image actually drawn. During a slide it still holds the old octave while the cN
	 * flags already name the target; it is replaced only when the slide ends.
	 */
	private Pixmap currentPianoPixmap;
	/**
	 * X of the scroller overlay drawn at y 190. Slides move it between 0 and -800 at 700 px per
	 * second. Because it is an int, each += or -= truncates toward zero: at 0.016 s per frame,
	 * -800 becomes (int)(-800 + 11.2) = -788.
	 */
	private int scrollerX;
	/**
	 * Set by the right-hand navigator dot. It slides scrollerX from 0 to -800, then moves one
	 * octave up.
	 */
	private boolean isScrollLeft;
	/**
	 * Set by the left-hand navigator dot. It slides scrollerX from -800 to 0, then moves one
	 * octave down.
	 */
	private boolean isScrollRight;
	private boolean isScrollToC1Piano;
	private boolean isScrollToC4Piano;
	/**
	 * True while the beat chooser is open. It turns off key and octave handling in updateRunning
	 * and hides key shadows in present.
	 */
	private boolean showBeats;
	/**
	 * Shadow flags for the ten white keys. Touches or hand positions set them. A TOUCH_UP clears
	 * them, and so does the start of each update while a beat or track plays.
	 */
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
	 * One flag covers every black key, so only one black-key shadow shows at a time, at
	 * lilShaX/lilShaY. When several black keys match, the last block to run sets the position.
	 */
	boolean drawLilSha;
	int lilShaX = 53;
	int lilShaY = 132;
	float tickTime = 0;
	/**
	 * Seconds gathered toward the next animation step. Each step subtracts handTick, so any
	 * remainder carries into the next frame.
	 */
	float handTickTime = 0;
	ArrayList<Pixmap> beatAnimListOne = new ArrayList<Pixmap>(2);
	/**
	 * Animation frame lists read with counters taken modulo their sizes. pianoForPlayerAnim must
	 * stay in c1..c6 order, because present maps the chosen image back to a navigator marker
	 * position.
	 */
	ArrayList<Pixmap> pianoForPlayerAnim = new ArrayList<Pixmap>(6);
	ArrayList<Pixmap> recAnim = new ArrayList<Pixmap>(2);
	/**
	 * Hand frames are picked by rand.nextInt(3). Two of the three entries are frame 1, so frame 1
	 * shows with probability 2/3.
	 */
	ArrayList<Pixmap> rightHandAnim = new ArrayList<Pixmap>(3);
	ArrayList<Pixmap> leftHandAnim = new ArrayList<Pixmap>(3);
	private Pixmap leftHandPixmap = Assets.leftHand1;
	private Pixmap rightHandPixmap = Assets.rightHand1;
	/**
	 * Hand positions used until the first animation step replaces them. Hands are drawn 100 px
	 * below the Y value.
	 */
	private int leftHandX = 5;
	private int leftHandY = 350;
	private int rightHandX = 670;
	private int rightHandY = 350;
	private Pixmap beatPixmap = Assets.beatAnim1_1;
	private Pixmap recAnimPixmap = Assets.recAnimOne;
	int beatAnimCurrentFrame = 0;
	int recAnimCurrentFrame = 0;
	boolean beatPlaying; // ultimately for playing audio and anim only
	public static boolean TrackPlaying;
	/**
	 * 1 shows the pause icon and 2 shows the play icon. Any other value, including the default 0,
	 * shows neither.
	 */
	public static int TrackState;
	/**
	 * Exactly one of these is true after construction or any setter. It picks the sample set every
	 * key plays and where the navigator marker sits.
	 */
	boolean c1Piano;
	boolean c2Piano;
	boolean c3Piano;
	boolean c4Piano;
	boolean c5Piano;
	boolean c6Piano;
	/**
	 * True while a tap on a navigator octave button slides the scroller toward the new octave. It
	 * is cleared when the slide ends or when a navigator dot is tapped.
	 */
	private boolean isSwipe;
	enum GameState {
		Running, Paused
	}
	/**
	 * Only the Running state gets input handling and the controls drawn.
	 */
	GameState state = GameState.Running;
	private int pianoForPlayerAnimCurrentFrame = 0;
	public static boolean recording;
	/**
	 * Seconds per animation step. Each beat sets its own value, for example 0.19 for beatA. A
	 * track uses whatever value was set last, which is 0.2 before any beat is chosen.
	 */
	public static float handTick = 0.2f;
	/**
	 * Octave image that cycles while a beat or track plays with animate on.
	 */
	private Pixmap pianoAnimPixmap;
	public static boolean animate = true; // animate piano
	Random rand;
	/**
	 * Gates the track play/pause button in updateRunning.
	 */
	public static boolean TrackLoaded;

	/**
	 * Casts game to both ActivityListener and Activity, so the Game passed in must implement both
	 * or a ClassCastException is thrown. The screen starts at the c4 octave with no beat or track
	 * playing. It reads the "animate" preference from the default shared preferences, defaulting
	 * to true.
	 */
	public PianoScreen(Game game) {
		super(game);
		activityListener = (ActivityListener) game;
		activity = (Activity) game;
		PianoScreenOn = true;
		this.scrollerX = 0;
		this.isScrollLeft = false;
		this.isScrollRight = false;
		this.beatPlaying = false;
		TrackPlaying = false;
		this.c1Piano = false;
		this.c2Piano = false;
		this.c3Piano = false;
		this.c4Piano = true;
		this.c5Piano = false;
		this.c6Piano = false;
		this.isSwipe = false;
		animate = PreferenceManager.getDefaultSharedPreferences(activity)
				.getBoolean("animate", true);
		this.currentPianoPixmap = Assets.c4Piano;
		pianoAnimPixmap = Assets.c4Piano;

		recAnim.add(Assets.recAnimOne);
		recAnim.add(Assets.recAnimTwo);

		rightHandAnim.add(Assets.rightHand1);
		rightHandAnim.add(Assets.rightHand1); // staying in place longer
		rightHandAnim.add(Assets.rightHand2);

		leftHandAnim.add(Assets.leftHand1);
		leftHandAnim.add(Assets.leftHand1);// staying in place longer
		leftHandAnim.add(Assets.leftHand2);

		beatAnimListOne.add(Assets.beatAnim1_1);
		beatAnimListOne.add(Assets.beatAnim2_1);

		// Index order matters here: the frame counter modulo 6 maps 0 to c1 through 5 to c6.
		pianoForPlayerAnim.add(Assets.c1Piano);
		pianoForPlayerAnim.add(Assets.c2Piano);
		pianoForPlayerAnim.add(Assets.c3Piano);
		pianoForPlayerAnim.add(Assets.c4Piano);
		pianoForPlayerAnim.add(Assets.c5Piano);
		pianoForPlayerAnim.add(Assets.c6Piano);
		
		rand = new Random();

	}
	@Override
	public void update(float deltaTime) {
		// While a beat or track plays, every shadow is cleared first. handKeyShadows, later in
		// this frame, then lights only the keys under the current hand positions; without the
		// clear, shadows from earlier positions would pile up. A touch shadow therefore lasts only
		// until the next update while something plays.
		if (beatPlaying || TrackPlaying) {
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
			drawLilSha = false;

		}
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();

		if (state == GameState.Running) {
			// Hide progress dialogue when update has started
			if (LoadingScreen.progressD != null) {
				if (LoadingScreen.progressD.isShowing()) {
					LoadingScreen.progressD.cancel();
				}
			}
			updateRunning(touchEvents, deltaTime);
		}
	}

	/**
	 * Handles each touch event in turn, then advances slides and the animation timer once per
	 * frame. Every hit test checks TOUCH_DOWN against a fixed rectangle written as start + size in
	 * screen pixels. The blocks are not exclusive, so one touch can trigger more than one of them.
	 */
	private void updateRunning(List<TouchEvent> touchEvents, float deltaTime) {
		int len = touchEvents.size();
		TouchEvent event = null;

		for (int l = 0; l < len; l++) {
			try {
				event = touchEvents.get(l);
			} catch (Exception e) {
			}
			// Octave buttons and piano keys are handled only while the beat chooser is closed.
			if (!showBeats) {// not in beats view
				// tap(ing) on piano navigator buttons
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 283
						&& event.x <= 283 + 47 && event.y >= 180
						&& event.y <= 180 + 28) {
					// The flags switch at once, so keys play the new octave during the slide. A
					// target below the shown octave starts the scroller at -800 so it slides up to
					// 0; a target above starts it at 0 so it slides down to -800. Tapping the
					// octave already shown only resets the flags.
					setC1PianoTrue();
					if (currentPianoPixmap != Assets.c1Piano) {
						isSwipe = true;
						scrollerX = -800;
					}
				}
				// Neighbouring button ranges overlap, for example 283..330 and 307..354. Because
				// the blocks run in order, a tap at x 310 runs both and ends with c2 selected.
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 307
						&& event.x <= 307 + 47 && event.y >= 180
						&& event.y <= 180 + 28) {
					setC2PianoTrue();

					if (currentPianoPixmap != Assets.c2Piano) {
						isSwipe = true;
						if (currentPianoPixmap == Assets.c1Piano) {
							scrollerX = 0;
						} else if (currentPianoPixmap == Assets.c3Piano
								|| currentPianoPixmap == Assets.c4Piano
								|| currentPianoPixmap == Assets.c5Piano
								|| currentPianoPixmap == Assets.c6Piano) {
							scrollerX = -800;
						}
					}
				}
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 342
						&& event.x <= 342 + 47 && event.y >= 180
						&& event.y <= 180 + 28) {
					setC3PianoTrue();
					if (currentPianoPixmap != Assets.c3Piano) {
						isSwipe = true;
						if (currentPianoPixmap == Assets.c1Piano
								|| currentPianoPixmap == Assets.c2Piano) {
							scrollerX = 0;
						} else if (currentPianoPixmap == Assets.c4Piano
								|| currentPianoPixmap == Assets.c5Piano
								|| currentPianoPixmap == Assets.c6Piano) {
							scrollerX = -800;
						}
					}
				}
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 388
						&& event.x <= 388 + 47 && event.y >= 180
						&& event.y <= 180 + 28) {
					setC4PianoTrue();
					if (currentPianoPixmap != Assets.c4Piano) {
						isSwipe = true;
						if (currentPianoPixmap == Assets.c1Piano
								|| currentPianoPixmap == Assets.c2Piano
								|| currentPianoPixmap == Assets.c3Piano) {
							scrollerX = 0;
						} else if (currentPianoPixmap == Assets.c5Piano
								|| currentPianoPixmap == Assets.c6Piano) {
							scrollerX = -800;
						}
					}
				}
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 434
						&& event.x <= 434 + 47 && event.y >= 180
						&& event.y <= 180 + 28) {
					setC5PianoTrue();
					if (currentPianoPixmap != Assets.c5Piano) {
						isSwipe = true;
						if (currentPianoPixmap == Assets.c1Piano
								|| currentPianoPixmap == Assets.c2Piano
								|| currentPianoPixmap == Assets.c3Piano
								|| currentPianoPixmap == Assets.c4Piano) {
							scrollerX = 0;
						} else if (currentPianoPixmap == Assets.c6Piano) {
							scrollerX = -800;
						}
					}
				}
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 475
						&& event.x <= 475 + 47 && event.y >= 180
						&& event.y <= 180 + 28) {
					setC6PianoTrue();
					if (currentPianoPixmap != Assets.c6Piano) {
						isSwipe = true;
						scrollerX = 0;
					}
				}
				// tapping/flipping with thumb on navigator dot
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 191
						&& event.x <= 191 + 88 && event.y >= 179
						&& event.y <= 179 + 32) {
					// The left dot starts a one-octave step down, sliding from -800, unless c1 is
					// already shown. It cancels any slide in progress. scrollerX is reset even
					// when no step starts.
					if (currentPianoPixmap != Assets.c1Piano) {
						isScrollRight = true;
					}
					isSwipe = false;
					scrollerX = -800;
				}
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 524
						&& event.x <= 524 + 91 && event.y >= 178
						&& event.y <= 178 + 33) {
					// The right dot mirrors the left one. It starts a step up from 0 unless c6 is
					// shown, and it cancels any slide in progress.
					if (currentPianoPixmap != Assets.c6Piano) {
						isScrollLeft = true;
					}
					isSwipe = false;
					scrollerX = 0;
				}
				// Each white key is hit-tested as a narrow upper strip or a wider lower strip from
				// y 330 to 480, since black keys sit between the upper strips. The octave flag
				// chooses the sample. The top C, D and E keys play the next octave's samples, so
				// in c1 the top C plays Assets.c2.
				if (event.type == TouchEvent.TOUCH_DOWN
						&& (event.x >= 0 && event.x <= 0 + 47
								&& event.y >= 190 && event.y <= 190 + 290 || (event.x >= 0
								&& event.x <= 0 + 80 && event.y >= 330 && event.y <= 330 + 150))) {
					// C play sound and draw shadow
					if (c1Piano) {
						Assets.c1.play(1);
					} else if (c2Piano) {
						Assets.c2.play(1);
					} else if (c3Piano) {
						Assets.c3.play(1);
					} else if (c4Piano) {
						Assets.c4.play(1);
					} else if (c5Piano) {
						Assets.c5.play(1);
					} else if (c6Piano) {
						Assets.c6.play(1);
					}
					// Stays set until a TOUCH_UP, or until the next update while a beat or track
					// plays.
					drawCSha = true;

				}
				if (event.type == TouchEvent.TOUCH_DOWN
						&& (event.x >= 101 && event.x <= 101 + 40
								&& event.y >= 190 && event.y <= 190 + 290 || (event.x >= 83
								&& event.x <= 83 + 76 && event.y >= 330 && event.y <= 330 + 150))) {
					// D play sound and draw shadow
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
				if (event.type == TouchEvent.TOUCH_DOWN
						&& (event.x >= 194 && event.x <= 194 + 44
								&& event.y >= 230 && event.y <= 230 + 250 || (event.x >= 161
								&& event.x <= 161 + 77 && event.y >= 330 && event.y <= 330 + 150))) {
					// E paly sound and draw shadow
					if (c1Piano) {
						Assets.e1.play(1);
					} else if (c2Piano) {
						Assets.pianoe2.play(1);
					} else if (c3Piano) {
						Assets.e3.play(1);
					} else if (c4Piano) {
						Assets.e4.play(1);
					} else if (c5Piano) {
						Assets.e5.play(1);
					} else if (c6Piano) {
						Assets.e6.play(1);
					}

					drawESha = true;
				}
				if (event.type == TouchEvent.TOUCH_DOWN
						&& (event.x >= 242 && event.x <= 242 + 42
								&& event.y >= 230 && event.y <= 230 + 250 || (event.x >= 242
								&& event.x <= 242 + 77 && event.y >= 330 && event.y <= 330 + 150))) {
					// F paly sound and draw shadow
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
				if (event.type == TouchEvent.TOUCH_DOWN
						&& (event.x >= 338 && event.x <= 338 + 37
								&& event.y >= 230 && event.y <= 230 + 250 || (event.x >= 332
								&& event.x <= 332 + 68 && event.y >= 330 && event.y <= 330 + 150))) {
					// G paly sound and draw shadow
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
				if (event.type == TouchEvent.TOUCH_DOWN
						&& (event.x >= 429 && event.x <= 429 + 36
								&& event.y >= 230 && event.y <= 230 + 250 || (event.x >= 401
								&& event.x <= 401 + 78 && event.y >= 330 && event.y <= 330 + 150))) {
					// A paly sound and draw shadow
					if (c1Piano) {
						Assets.a1.play(1);
					} else if (c2Piano) {
						Assets.a2.play(1);
					} else if (c3Piano) {
						Assets.a3.play(1);
					} else if (c4Piano) {
						Assets.a4.play(1);
					} else if (c5Piano) {
						Assets.a5.play(1);
					} else if (c6Piano) {
						Assets.a6.play(1);
					}

					drawASha = true;
				}
				if (event.type == TouchEvent.TOUCH_DOWN
						&& (event.x >= 518 && event.x <= 518 + 41
								&& event.y >= 230 && event.y <= 230 + 250 || (event.x >= 481
								&& event.x <= 481 + 78 && event.y >= 330 && event.y <= 330 + 150))) {
					// B paly sound and draw shadow
					if (c1Piano) {
						Assets.b1.play(1);
					} else if (c2Piano) {
						Assets.b2.play(1);
					} else if (c3Piano) {
						Assets.b3.play(1);
					} else if (c4Piano) {
						Assets.b4.play(1);
					} else if (c5Piano) {
						Assets.b5.play(1);
					} else if (c6Piano) {
						Assets.b6.play(1);
					}

					drawBSha = true;
				}
				if (event.type == TouchEvent.TOUCH_DOWN
						&& (event.x >= 562 && event.x <= 562 + 48
								&& event.y >= 230 && event.y <= 230 + 250 || (event.x >= 562
								&& event.x <= 562 + 78 && event.y >= 330 && event.y <= 330 + 150))) {
					// C2 paly sound and draw shadow
					if (c1Piano) {
						Assets.c2.play(1);
					} else if (c2Piano) {
						Assets.c3.play(1);
					} else if (c3Piano) {
						Assets.c4.play(1);
					} else if (c4Piano) {
						Assets.c5.play(1);
					} else if (c5Piano) {
						Assets.c6.play(1);
					} else if (c6Piano) {
						Assets.c7.play(1);
					}

					drawC5Sha = true;
				}
				if (event.type == TouchEvent.TOUCH_DOWN
						&& (event.x >= 661 && event.x <= 661 + 39
								&& event.y >= 190 && event.y <= 190 + 290 || (event.x >= 643
								&& event.x <= 643 + 77 && event.y >= 330 && event.y <= 330 + 150))) {
					// D2 paly sound and draw shadow
					if (c1Piano) {
						Assets.pianod2.play(1);
					} else if (c2Piano) {
						Assets.pianod3.play(1);
					} else if (c3Piano) {
						Assets.pianod4.play(1);
					} else if (c4Piano) {
						Assets.pianod5.play(1);
					} else if (c5Piano) {
						Assets.pianod6.play(1);
					} else if (c6Piano) {
						Assets.pianod7.play(1);
					}

					drawD5Sha = true;
				}
				if (event.type == TouchEvent.TOUCH_DOWN
						&& (event.x >= 752 && event.x <= 752 + 48
								&& event.y >= 190 && event.y <= 190 + 290 || (event.x >= 720
								&& event.x <= 720 + 80 && event.y >= 330 && event.y <= 330 + 150))) {
					// E2 paly sound and draw shadow
					if (c1Piano) {
						Assets.pianoe2.play(1);
					} else if (c2Piano) {
						Assets.e3.play(1);
					} else if (c3Piano) {
						Assets.e4.play(1);
					} else if (c4Piano) {
						Assets.e5.play(1);
					} else if (c5Piano) {
						Assets.e6.play(1);
					} else if (c6Piano) {
						Assets.e7.play(1);
					}

					drawE5Sha = true;
				}
				// black keys
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 53
						&& event.x <= 53 + 47 && event.y >= 196
						&& event.y <= 196 + 129) {
					// C# play sound and draw shadow
					if (c1Piano) {
						Assets.c1m.play(1);
					} else if (c2Piano) {
						Assets.c2m.play(1);
					} else if (c3Piano) {
						Assets.c3m.play(1);
					} else if (c4Piano) {
						Assets.c4m.play(1);
					} else if (c5Piano) {
						Assets.c5m.play(1);
					} else if (c6Piano) {
						Assets.c6m.play(1);
					}

					drawLilSha = true;
					// Every black key shares one shadow image; only its x changes, and y stays at
					// 132.
					lilShaX = 53;
					lilShaY = 132;
				}
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 146
						&& event.x <= 146 + 46 && event.y >= 196
						&& event.y <= 196 + 129) {
					// D# play sound and draw shadow
					if (c1Piano) {
						Assets.d1m.play(1);
					} else if (c2Piano) {
						Assets.d2m.play(1);
					} else if (c3Piano) {
						Assets.d3m.play(1);
					} else if (c4Piano) {
						Assets.d4m.play(1);
					} else if (c5Piano) {
						Assets.d5m.play(1);
					} else if (c6Piano) {
						Assets.d6m.play(1);
					}

					drawLilSha = true;
					lilShaX = 146;
					lilShaY = 132;
				}
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 289
						&& event.x <= 289 + 47 && event.y >= 236
						&& event.y <= 236 + 89) {
					// F# play sound and draw shadow
					if (c1Piano) {
						Assets.f1m.play(1);
					} else if (c2Piano) {
						Assets.f2m.play(1);
					} else if (c3Piano) {
						Assets.f3m.play(1);
					} else if (c4Piano) {
						Assets.f4m.play(1);
					} else if (c5Piano) {
						Assets.f5m.play(1);
					} else if (c6Piano) {
						Assets.f6m.play(1);
					}

					drawLilSha = true;
					lilShaX = 289;
					lilShaY = 132;
				}
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 378
						&& event.x <= 378 + 49 && event.y >= 236
						&& event.y <= 236 + 89) {
					// G# play sound and draw shadow
					if (c1Piano) {
						Assets.g1m.play(1);
					} else if (c2Piano) {
						Assets.g2m.play(1);
					} else if (c3Piano) {
						Assets.g3m.play(1);
					} else if (c4Piano) {
						Assets.g4m.play(1);
					} else if (c5Piano) {
						Assets.g5m.play(1);
					} else if (c6Piano) {
						Assets.g6m.play(1);
					}

					drawLilSha = true;
					lilShaX = 378;
					lilShaY = 132;
				}
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 469
						&& event.x <= 469 + 48 && event.y >= 236
						&& event.y <= 236 + 89) {
					// A# play sound and draw shadow
					if (c1Piano) {
						Assets.a1m.play(1);
					} else if (c2Piano) {
						Assets.a2m.play(1);
					} else if (c3Piano) {
						Assets.a3m.play(1);
					} else if (c4Piano) {
						Assets.a4m.play(1);
					} else if (c5Piano) {
						Assets.a5m.play(1);
					} else if (c6Piano) {
						Assets.a6m.play(1);
					}

					drawLilSha = true;
					lilShaX = 469;
					lilShaY = 132;
				}
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 612
						&& event.x <= 612 + 48 && event.y >= 196
						&& event.y <= 196 + 129) {
					// C#2 play sound and draw shadow
					if (c1Piano) {
						Assets.c2m.play(1);
					} else if (c2Piano) {
						Assets.c3m.play(1);
					} else if (c3Piano) {
						Assets.c4m.play(1);
					} else if (c4Piano) {
						Assets.c5m.play(1);
					} else if (c5Piano) {
						Assets.c6m.play(1);
					} else if (c6Piano) {
						Assets.c6m.play(1);
					}

					drawLilSha = true;
					lilShaX = 612;
					lilShaY = 132;
				}
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 707
						&& event.x <= 707 + 44 && event.y >= 196
						&& event.y <= 196 + 129) {
					// D#2 play sound and draw shadow
					if (c1Piano) {
						Assets.d2m.play(1);
					} else if (c2Piano) {
						Assets.d3m.play(1);
					} else if (c3Piano) {
						Assets.d4m.play(1);
					} else if (c4Piano) {
						Assets.d5m.play(1);
					} else if (c5Piano) {
						Assets.d6m.play(1);
					} else if (c6Piano) {
						Assets.d7m.play(1);
					}

					drawLilSha = true;
					lilShaX = 707;
					lilShaY = 132;
				}
			} // not beats
			// Track play/pause toggles TrackPlaying and TrackState together and forwards the
			// change to activityListener. Pausing also stops any beat. The button is ignored until
			// TrackLoaded is true and while the chooser is open.
			if (event.type == TouchEvent.TOUCH_DOWN
					&& (event.x >= 205 && event.x <= 205 + 38
							&& event.y >= 153 && event.y <= 153 + 38)
					&& showBeats == false && TrackLoaded) {
				// track/backingtrack stop/pause
				if (TrackPlaying) {
					TrackPlaying = false;
					TrackState = 2;
					activityListener.pauseTrack();
					stopAnimAndBeatPlay();
				} else {
					activityListener.resumeTrack();
					TrackPlaying = true;
					TrackState = 1;
				}
			}
			// The record button works in both views and toggles the shared static recording flag
			// along with activityListener.rec or activityListener.stopRec(false).
			if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 607
					&& event.x <= 607 + 59 && event.y >= 126
					&& event.y <= 126 + 59) {
				// recording... start or stop
				if (!recording) {
					activityListener.rec();
					recording = true;
				} else {
					activityListener.stopRec(false);
					recording = false;
				}
			}
			if (showBeats) {
				// close beat chooser
				if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 270
						&& event.x <= 270 + 50 && event.y >= 75
						&& event.y <= 75 + 40) {
					showBeats = false;
				}

				// Beat buttons are read only when no beat plays. Opening the chooser already stops
				// beats, so this normally holds. Each button closes the chooser, but the remaining
				// checks in this iteration still run because the showBeats test was already
				// passed. Their rectangles do not overlap, so at most one beat starts per touch.
				if (!beatPlaying) {
					// Play beat
					if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 8
							&& event.x <= 8 + 45 && event.y >= 108
							&& event.y <= 108 + 45) {
						// Each beat loops until stopAnimAndBeatPlay and sets its own hand tick in
						// seconds. The toast names the beat's track from MHeroTracksActivity.tracks.
						Assets.beatA.play();
						Assets.beatA.setLooping(true);
						beatPlaying = true;
						showBeats = false;
						handTick = 0.19f;
                        toastOnUi(MHeroTracksActivity.tracks[11]);
					}
					if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 64
							&& event.x <= 64 + 46 && event.y >= 108
							&& event.y <= 108 + 45) {
						Assets.beatG.play();
						Assets.beatG.setLooping(true);
						beatPlaying = true;
						showBeats = false;
						handTick = 0.25f;
                        toastOnUi(MHeroTracksActivity.tracks[2]);
					}
					if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 122
							&& event.x <= 122 + 45 && event.y >= 108
							&& event.y <= 108 + 45) {
						Assets.beatB.play();
						Assets.beatB.setLooping(true);
						beatPlaying = true;
						showBeats = false;
						handTick = 0.2f;
                        toastOnUi(MHeroTracksActivity.tracks[7]);
					}
					if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 177
							&& event.x <= 177 + 45 && event.y >= 108
							&& event.y <= 108 + 45) {
						Assets.beatC.play();
						Assets.beatC.setLooping(true);
						beatPlaying = true;
						showBeats = false;
						handTick = 0.25f;
                        toastOnUi(MHeroTracksActivity.tracks[6]);
					}
					if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 233
							&& event.x <= 233 + 45 && event.y >= 108
							&& event.y <= 108 + 45) {
						Assets.beatD.play();
						Assets.beatD.setLooping(true);
						beatPlaying = true;
						showBeats = false;
						handTick = 0.25f;
                        toastOnUi(MHeroTracksActivity.tracks[8]);
					}
					if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 8
							&& event.x <= 8 + 45 && event.y >= 169
							&& event.y <= 169 + 45) {
						Assets.beatE.play();
						Assets.beatE.setLooping(true);
						beatPlaying = true;
						showBeats = false;
						handTick = 0.3f;
                        toastOnUi(MHeroTracksActivity.tracks[9]);

					}
					if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 64
							&& event.x <= 64 + 46 && event.y >= 169
							&& event.y <= 169 + 45) {
						Assets.beatF.play();
						Assets.beatF.setLooping(true);
						beatPlaying = true;
						showBeats = false;
						handTick = 0.25f;
                        toastOnUi(MHeroTracksActivity.tracks[4]);

					}
					if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 122
							&& event.x <= 122 + 45 && event.y >= 169
							&& event.y <= 169 + 45) {
						Assets.beatH.play();
						Assets.beatH.setLooping(true);
						beatPlaying = true;
						showBeats = false;
						handTick = 0.17f;
                        toastOnUi(MHeroTracksActivity.tracks[1]);

					}
					if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 177
							&& event.x <= 177 + 45 && event.y >= 169
							&& event.y <= 169 + 45) {
						Assets.beatJ.play();
						Assets.beatJ.setLooping(true);
						beatPlaying = true;
						showBeats = false;
						handTick = 0.24f;
                        toastOnUi(MHeroTracksActivity.tracks[0]);

					}
					if (event.type == TouchEvent.TOUCH_DOWN && event.x >= 234
							&& event.x <= 234 + 45 && event.y >= 169
							&& event.y <= 169 + 45) {
						Assets.beatI.play();
						Assets.beatI.setLooping(true);
						beatPlaying = true;
						showBeats = false;
						handTick = 0.3f;
                        toastOnUi(MHeroTracksActivity.tracks[3]);

					}
				}

			} else {
				if (event.type == TouchEvent.TOUCH_DOWN
						&& (event.x >= 5 && event.x <= 5 + 60 && event.y >= 135 && event.y <= 135 + 60)) {
					// beat choosing view
					stopAnimAndBeatPlay();
					showBeats = true;
				}
				if (event.type == TouchEvent.TOUCH_DOWN
						&& (event.x >= 100 && event.x <= 100 + 60 && event.y >= 135 && event.y <= 135 + 60)) {
					// track choosing view
					activityListener.loadTrack();
					if (TrackPlaying) {
						TrackPlaying = false;
						TrackState = 2;
						activityListener.pauseTrack();
						stopAnimAndBeatPlay();
					}
				}
				if (event.type == TouchEvent.TOUCH_DOWN
						&& (event.x >= 740 && event.x <= 740 + 60 && event.y >= 140 && event.y <= 140 + 60)) {
					// rec choosing view
					activityListener.loadRec(false);
					if (TrackPlaying) {
						TrackPlaying = false;
						TrackState = 2;
						activityListener.pauseTrack();
						stopAnimAndBeatPlay();
					}
				}
				// The stop button is drawn only while beatPlaying is true, and only then is it
				// accepted.
				if (beatPlaying) {
					if (event.type == TouchEvent.TOUCH_DOWN
							&& (event.x >= 349 && event.x <= 349 + 38 && event.y >= 153 && event.y <= 153 + 38)) {
						// stop audio and animation of beat playing
						stopAnimAndBeatPlay();
					}
				}
			}

			// Any TOUCH_UP clears every shadow flag, not just the key it came from.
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

		// for piano switch/scroller
		if (isSwipe) {
			if (c1Piano) {
				if (scrollerX < 0) {
					scrollerX += 700 * deltaTime;

				} else {
					scrollerX = 0;
					currentPianoPixmap = Assets.c1Piano;
					isSwipe = false;
				}
			} else if (c2Piano) {
				// For c2 to c5, the direction comes from whether the shown octave lies below the
				// target (slide down to -800) or above it (slide up to 0).
				if (currentPianoPixmap == Assets.c1Piano) {
					if (scrollerX > -800) {
						scrollerX -= 700 * deltaTime;

					} else {
						scrollerX = -800;
						currentPianoPixmap = Assets.c2Piano;
						isSwipe = false;
					}
				} else if (currentPianoPixmap == Assets.c3Piano
						|| currentPianoPixmap == Assets.c4Piano
						|| currentPianoPixmap == Assets.c5Piano
						|| currentPianoPixmap == Assets.c6Piano) {
					if (scrollerX < 0) {
						scrollerX += 700 * deltaTime;

					} else {
						scrollerX = 0;
						currentPianoPixmap = Assets.c2Piano;
						isSwipe = false;
					}
				}
			} else if (c3Piano) {
				if (currentPianoPixmap == Assets.c1Piano
						|| currentPianoPixmap == Assets.c2Piano) {
					// backwards
					if (scrollerX > -800) {
						scrollerX -= 700 * deltaTime;

					} else {
						scrollerX = -800;
						currentPianoPixmap = Assets.c3Piano;
						isSwipe = false;
					}
				} else if (currentPianoPixmap == Assets.c4Piano
						|| currentPianoPixmap == Assets.c5Piano
						|| currentPianoPixmap == Assets.c6Piano) {
					if (scrollerX < 0) {
						scrollerX += 700 * deltaTime;

					} else {
						scrollerX = 0;
						currentPianoPixmap = Assets.c3Piano;
						isSwipe = false;
					}
				}

			} else if (c4Piano) {
				if (currentPianoPixmap == Assets.c1Piano
						|| currentPianoPixmap == Assets.c2Piano
						|| currentPianoPixmap == Assets.c3Piano) {
					// backwards
					if (scrollerX > -800) {
						scrollerX -= 700 * deltaTime;

					} else {
						scrollerX = -800;
						currentPianoPixmap = Assets.c4Piano;
						isSwipe = false;
					}
				} else if (currentPianoPixmap == Assets.c5Piano
						|| currentPianoPixmap == Assets.c6Piano) {
					if (scrollerX < 0) {
						scrollerX += 700 * deltaTime;

					} else {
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
					// backwards
					if (scrollerX > -800) {
						scrollerX -= 700 * deltaTime;

					} else {
						scrollerX = -800;
						currentPianoPixmap = Assets.c5Piano;
						isSwipe = false;

					}
				} else if (currentPianoPixmap == Assets.c6Piano) {
					if (scrollerX < 0) {
						scrollerX += 700 * deltaTime;
					} else {
						scrollerX = 0;
						currentPianoPixmap = Assets.c5Piano;
						isSwipe = false;
					}
				}
			} else if (c6Piano) {
				if (scrollerX > -800) {
					scrollerX -= 700 * deltaTime;

				} else {
					scrollerX = -800;
					currentPianoPixmap = Assets.c6Piano;
					isSwipe = false;
				}
			}
		}// from neighbouring pianos
		// Runs the navigator-dot step, which picks the next octave from currentPianoPixmap rather
		// than from the flags.
		scrollLeftOrRight(deltaTime);// not via swipe but by scroller..

		// Slides to 0 and selects c1, or slides to -800 and selects c4, at the same rate and with
		// the same clamping as the other slides.
		if (isScrollToC1Piano) {
			if (scrollerX < 0) {
				scrollerX += 700 * deltaTime;

			} else {
				scrollerX = 0;
				isScrollToC1Piano = false;
				currentPianoPixmap = Assets.c1Piano;
				setC1PianoTrue();
			}
		} else if (isScrollToC4Piano) {
			if (scrollerX > -800) {
				scrollerX -= 700 * deltaTime;
			} else {
				scrollerX = -800;
				isScrollToC4Piano = false;
				currentPianoPixmap = Assets.c4Piano;
				setC4PianoTrue();
			}
		}

		// Hand shadows are added after the touches, on top of the set cleared at the start of
		// update.
		if (beatPlaying || TrackPlaying) {
			handKeyShadows();
		}
		// animation timer trackers...
		tickTime += deltaTime;
		// tickTime only accumulates. handTickTime drives the steps below.
		handTickTime += deltaTime;
		// One step runs per whole handTick elapsed, and the remainder is kept. With handTick 0.2
		// and 0.45 s accumulated, two steps run and 0.05 s carries over. Hands move at every step
		// even when nothing plays, but they are drawn only while something plays.
		while (handTickTime > handTick) {
			handTickTime -= handTick;
			if (beatPlaying || TrackPlaying) {
				// The piano image cycles c1..c6 and the beat image alternates between two frames.
				// With handTick 0.25, a full piano cycle takes 1.5 s.
				pianoForPlayerAnimCurrentFrame++;
				pianoForPlayerAnimCurrentFrame = pianoForPlayerAnimCurrentFrame % 6;
				beatAnimCurrentFrame++;
				beatAnimCurrentFrame = beatAnimCurrentFrame % 2;

				beatPixmap = beatAnimListOne.get(beatAnimCurrentFrame);
				pianoAnimPixmap = pianoForPlayerAnim
						.get(pianoForPlayerAnimCurrentFrame);
			}

			leftHandPixmap = leftHandAnim.get(rand.nextInt(3));

			rightHandPixmap = rightHandAnim.get(rand.nextInt(3));
			// The recording icon alternates between two frames only while recording. When
			// recording stops, it keeps its last frame for the next time.
			if (recording) {
				recAnimCurrentFrame++;
				recAnimCurrentFrame = recAnimCurrentFrame % 2;

				recAnimPixmap = recAnim.get(recAnimCurrentFrame);
			}
			// hand movement
			leftHandX = (int) (rand.nextFloat() * 338);
			// left hand on left side of right hand
			rightHandX = (int) (rand.nextFloat() * 720);
			// Right X is drawn from 0..719 but pushed to 400 or more, so it stays right of the
			// left hand, which is at most 337. With left 200 and a raw right of 300, right becomes
			// 670; with left 100 and the same raw right, it becomes 400.
			if (rightHandX < 400) {
				if (leftHandX < 140) {
					rightHandX = 400;
				} else {
					rightHandX = 670;
				}

			}
			// A left Y below 133 moves to 250 or 150, depending on the right hand's Y from the
			// previous step, so it stays within 133..349. The right hand below then compares
			// against this new left Y and moves to 300 or 143.
			leftHandY = (int) (rand.nextFloat() * 350);

			if (leftHandY < 133) {
				if (rightHandY < 200) {
					leftHandY = 250;
				} else {
					leftHandY = 150;

				}
			}
			rightHandY = (int) (rand.nextFloat() * 350);

			if (rightHandY < 133) {
				if (leftHandY < 200) {
					rightHandY = 300;
				} else {
					rightHandY = 143;

				}
			}
		}

	}

	/**
	 * Clears beatPlaying, then pauses each of the ten beat sounds that reports playing. It may
	 * therefore be called when nothing plays, and several handlers do call it that way.
	 */
	void stopAnimAndBeatPlay() {
		beatPlaying = false;

		if (Assets.beatA.isPlaying()) {
			Assets.beatA.pause();

		}
		if (Assets.beatB.isPlaying()) {
			Assets.beatB.pause();

		}
		if (Assets.beatC.isPlaying()) {
			Assets.beatC.pause();

		}
		if (Assets.beatD.isPlaying()) {
			Assets.beatD.pause();

		}
		if (Assets.beatE.isPlaying()) {
			Assets.beatE.pause();

		}
		if (Assets.beatF.isPlaying()) {
			Assets.beatF.pause();

		}
		if (Assets.beatG.isPlaying()) {
			Assets.beatG.pause();

		}
		if (Assets.beatH.isPlaying()) {
			Assets.beatH.pause();

		}
		if (Assets.beatI.isPlaying()) {
			Assets.beatI.pause();

		}
		if (Assets.beatJ.isPlaying()) {
			Assets.beatJ.pause();

		}
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.pianoTopPanel, 0, 0);

		// While playing with animate on, the keyboard shows the cycling octave image instead of
		// the selected one.
		if ((beatPlaying || TrackPlaying) && animate) {
			g.drawPixmap(pianoAnimPixmap, 0, 190);
		} else {
			g.drawPixmap(currentPianoPixmap, 0, 190);
		}// current piano
		// The controls and everything after them are drawn only in the Running state.
		if (state == GameState.Running) {
			g.drawPixmap(Assets.beatLoader, 5, 135);// loader
			g.drawPixmap(Assets.trackLoader, 100, 135);// loader for track
			g.drawPixmap(Assets.loadRec, 740, 140);// loader for recording
			if (beatPlaying || TrackPlaying) {
				g.drawPixmap(beatPixmap, 203, 127);
				if (beatPlaying) {
					g.drawPixmap(Assets.stopBeat, 349, 153);
				}
			}
			if (recording) {
				g.drawPixmap(recAnimPixmap, 607, 126);
			} else {
				g.drawPixmap(Assets.rec, 607, 126);
			}
			if (TrackState == 1) {
				g.drawPixmap(Assets.pauseFreestyle, 205, 153);
			} else if (TrackState == 2) {
				g.drawPixmap(Assets.play, 205, 153);
			}
			// Shadows are hidden while the chooser is open, though touches on keys are not
			// processed then either.
			if(!showBeats){
				if (drawLilSha) {
					g.drawPixmap(Assets.lilSha, lilShaX, lilShaY);// lil shadow
					// key for negative notes
				}
				// Each white-key shadow starts at that key's left x, and all sit at y 130.
				if (drawCSha) {// shadows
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
			}
			
			// The scroller is drawn only during a slide, at scrollerX. Outside a slide its last
			// value is not used.
			if (isSwipe || isScrollLeft || isScrollRight || isScrollToC1Piano
					|| isScrollToC4Piano) {
				g.drawPixmap(Assets.pianoScroller, scrollerX, 190);// scroller
			}
			g.drawPixmap(Assets.pianoNavigator, 193, 188);// key navigator
			// The marker x values match the left edges of the octave buttons in updateRunning.
			// While animating, the marker follows the cycling image; otherwise it follows the
			// selected flag, which during a slide already names the target.
			if ((beatPlaying || TrackPlaying) && animate) {
				if (pianoAnimPixmap == Assets.c1Piano) {
					g.drawPixmap(Assets.currentPiano, 283, 190);
				} else if (pianoAnimPixmap == Assets.c2Piano) {
					g.drawPixmap(Assets.currentPiano, 307, 190);
				} else if (pianoAnimPixmap == Assets.c3Piano) {
					g.drawPixmap(Assets.currentPiano, 342, 190);
				} else if (pianoAnimPixmap == Assets.c4Piano) {
					g.drawPixmap(Assets.currentPiano, 388, 190);
				} else if (pianoAnimPixmap == Assets.c5Piano) {
					g.drawPixmap(Assets.currentPiano, 434, 190);
				} else if (pianoAnimPixmap == Assets.c6Piano) {
					g.drawPixmap(Assets.currentPiano, 475, 190);
				}
			} else {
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
			}
			// Draw fingers when playing stuff
			if (beatPlaying || TrackPlaying) {
				// Notes are drawn 60 px right and 70 px below each hand position, and hands 100 px
				// below. Hand Y values of 133..349 therefore put the hand images at 233..449.
				g.drawPixmap(Assets.note, leftHandX + 60, leftHandY + 70);
				g.drawPixmap(Assets.note, rightHandX + 60, rightHandY + 70);
				g.drawPixmap(leftHandPixmap, leftHandX, leftHandY + 100);
				g.drawPixmap(rightHandPixmap, rightHandX, rightHandY + 100);
			}
			// The chooser is drawn last so it covers the keyboard and hands. It is a white and
			// then a black rectangle, then ten loaders placed at the rectangles updateRunning
			// tests.
			if (showBeats) {
				g.drawRect(0, 95, 290, 135, Color.WHITE);// to hide..
				g.drawRect(5, 100, 280, 125, Color.BLACK);// beat chooser view
				g.drawPixmap(Assets.close, 270, 75);
				// draw beat loaders
				g.drawPixmap(Assets.beatLoader, 8, 108);
				g.drawPixmap(Assets.beatLoader, 64, 108);
				g.drawPixmap(Assets.beatLoader, 122, 108);
				g.drawPixmap(Assets.beatLoader, 177, 108);
				g.drawPixmap(Assets.beatLoader, 233, 108);

				g.drawPixmap(Assets.beatLoader, 8, 169);
				g.drawPixmap(Assets.beatLoader, 64, 169);
				g.drawPixmap(Assets.beatLoader, 122, 169);
				g.drawPixmap(Assets.beatLoader, 177, 169);
				g.drawPixmap(Assets.beatLoader, 233, 169);
			}

		}

	}

	@Override
	public void pause() {

		// Beats stop here and resume does not restart them. A playing track is paused, but
		// TrackPlaying stays true so resume can restart it.
		stopAnimAndBeatPlay();
		if (TrackPlaying) {
			activityListener.pauseTrack();
		}
	}

	@Override
	public void resume() {
		if (TrackPlaying) {
			activityListener.resumeTrack();
		}
	}

	@Override
	public void dispose() {
	}
	
    /**
     * Posts the toast through runOnUiThread, so it is made on the UI thread whatever thread calls
     * this. It uses the application context and the long duration.
     */
    private void toastOnUi(final String what) {
    	activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
				Toast.makeText(activity.getApplicationContext(), what,
						Toast.LENGTH_LONG).show();
            }
        });

    }

	/**
	 * Lights the keys under the two hand positions. It uses the same x strips as the touch tests,
	 * with upper ranges starting at y 130. The left hand checks C to G and the lower black keys;
	 * the right hand checks A to the top E and the upper black keys. This matches the ranges
	 * update keeps the hands in: left X 0..337, right X 400..719.
	 */
	private void handKeyShadows() {

		if ((leftHandX >= 0 && leftHandX <= 0 + 47 && leftHandY >= 130
				&& leftHandY <= 130 + 350 || (leftHandX >= 0
				&& leftHandX <= 0 + 80 && leftHandY >= 330 && leftHandY <= 330 + 150))) {

			drawCSha = true;
		}
		if ((leftHandX >= 101 && leftHandX <= 101 + 40 && leftHandY >= 130
				&& leftHandY <= 130 + 350 || (leftHandX >= 83
				&& leftHandX <= 83 + 76 && leftHandY >= 330 && leftHandY <= 330 + 150))) {

			drawDSha = true;
		}
		if ((leftHandX >= 194 && leftHandX <= 194 + 44 && leftHandY >= 130
				&& leftHandY <= 130 + 350 || (leftHandX >= 161
				&& leftHandX <= 161 + 77 && leftHandY >= 330 && leftHandY <= 330 + 150))) {

			drawESha = true;
		}
		if ((leftHandX >= 242 && leftHandX <= 242 + 42 && leftHandY >= 130
				&& leftHandY <= 130 + 350 || (leftHandX >= 242
				&& leftHandX <= 242 + 77 && leftHandY >= 330 && leftHandY <= 330 + 150))) {

			drawFSha = true;
		}
		if ((leftHandX >= 320 && leftHandX <= 320 + 55 && leftHandY >= 130
				&& leftHandY <= 130 + 350 || (leftHandX >= 332
				&& leftHandX <= 332 + 68 && leftHandY >= 330 && leftHandY <= 330 + 150))) {

			drawGSha = true;
		}

		if ((rightHandX >= 429 && rightHandX <= 429 + 36 && rightHandY >= 130
				&& rightHandY <= 130 + 350 || (rightHandX >= 401
				&& rightHandX <= 401 + 78 && rightHandY >= 330 && rightHandY <= 330 + 150))) {

			drawASha = true;
		}
		if ((rightHandX >= 518 && rightHandX <= 518 + 41 && rightHandY >= 130
				&& rightHandY <= 130 + 350 || (rightHandX >= 481
				&& rightHandX <= 481 + 78 && rightHandY >= 330 && rightHandY <= 330 + 150))) {

			drawBSha = true;
		}
		if ((rightHandX >= 562 && rightHandX <= 562 + 48 && rightHandY >= 130
				&& rightHandY <= 130 + 350 || (rightHandX >= 562
				&& rightHandX <= 562 + 78 && rightHandY >= 330 && rightHandY <= 330 + 150))) {

			drawC5Sha = true;
		}
		if ((rightHandX >= 661 && rightHandX <= 661 + 39 && rightHandY >= 130
				&& rightHandY <= 130 + 350 || (rightHandX >= 643
				&& rightHandX <= 643 + 77 && rightHandY >= 330 && rightHandY <= 330 + 150))) {

			drawD5Sha = true;
		}
		if ((rightHandX >= 752 && rightHandX <= 752 + 48 && rightHandY >= 130
				&& rightHandY <= 130 + 350 || (rightHandX >= 720
				&& rightHandX <= 720 + 80 && rightHandY >= 130 && rightHandY <= 130 + 350))) {

			drawE5Sha = true;
		}
		// A black-key shadow needs Y in 136..325. The last matching block sets the shared shadow
		// position.
		if ((leftHandX >= 53 && leftHandX <= 53 + 47 && leftHandY >= 136
				&& leftHandY <= 136 + 189)) {
			// C# shadow

			drawLilSha = true;
			lilShaX = 53;
			lilShaY = 132;
		}
		if ((leftHandX >= 146 && leftHandX <= 146 + 46 && leftHandY >= 136
				&& leftHandY <= 136 + 189)) {
			// D# shadow

			drawLilSha = true;
			lilShaX = 146;
			lilShaY = 132;
		}
		if ((leftHandX >= 289 && leftHandX <= 289 + 47 && leftHandY >= 136
				&& leftHandY <= 136 + 189)) {
			// F# shadow

			drawLilSha = true;
			lilShaX = 289;
			lilShaY = 132;
		}
		if ((leftHandX >= 378 && leftHandX <= 378 + 49 && leftHandY >= 136
				&& leftHandY <= 136 + 189)) {
			// G# shadow

			drawLilSha = true;
			lilShaX = 378;
			lilShaY = 132;
		}
		if ((leftHandX >= 378 && leftHandX <= 378 + 49 && leftHandY >= 136
				&& leftHandY <= 136 + 189)) {
			// G# shadow

			drawLilSha = true;
			lilShaX = 378;
			lilShaY = 132;
		}
		if ((rightHandX >= 469 && rightHandX <= 469 + 48 && rightHandY >= 136
				&& rightHandY <= 136 + 189)) {
			// A# shadow

			drawLilSha = true;
			lilShaX = 469;
			lilShaY = 132;
		}
		if ((rightHandX >= 612 && rightHandX <= 612 + 48 && rightHandY >= 136
				&& rightHandY <= 136 + 189)) {
			// C#2 shadow

			drawLilSha = true;
			lilShaX = 612;
			lilShaY = 132;
		}
		if ((rightHandX >= 707 && rightHandX <= 707 + 44 && rightHandY >= 136
				&& rightHandY <= 136 + 189)) {
			// D#2 shadow

			drawLilSha = true;
			lilShaX = 707;
			lilShaY = 132;
		}
	}

	/**
	 * Steps one octave relative to currentPianoPixmap once the slide finishes. A right scroll ends
	 * at 0 and moves down, for example c3 to c2; a left scroll ends at -800 and moves up, for
	 * example c3 to c4. Right is checked first, so if both flags are set the left step waits until
	 * the right one ends.
	 */
	private void scrollLeftOrRight(float deltaTime) {
		if (isScrollRight) {
			if (scrollerX < 0) {
				scrollerX += 700 * deltaTime;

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
			}
		} else if (isScrollLeft) {
			if (scrollerX > -800) {
				scrollerX -= 700 * deltaTime;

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
			}
		}

	}

	/**
	 * Each setter sets one octave flag and clears the other five, which keeps exactly one flag
	 * true.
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

}
