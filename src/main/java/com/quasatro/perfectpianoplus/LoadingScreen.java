/*
 * Loads the app's images, piano samples and backing music into the static fields of Assets, then
 * hands control to the next screen. The instance method update() loads the main-menu pixmaps and
 * the keyboard samples and switches to MainMenuScreen. The static loaders each fill the fields for
 * one later screen and then switch to it. Every path first posts a cancelable, indeterminate
 * ProgressDialog to the UI thread, loads synchronously on the calling thread, then posts the
 * dismiss. The static fields activity, progressDialog-holder progressD and graphics are shared by
 * all paths, and the static loaders need graphics to have been set by an earlier update().
 */
package com.quasatro.perfectpianoplus;

import android.app.Activity;
import android.app.ProgressDialog;

import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Graphics.PixmapFormat;
import com.dalmevel.framework.Screen;

/**
 * A Screen whose only real work is in update(), plus static loaders that other screens call
 * without creating a LoadingScreen.
 */
public class LoadingScreen extends Screen {
    /**
     * Reassigned from the Game on every load path, so it always refers to the Game of the most
     * recent call; the cast needs that Game to be an Activity, or a ClassCastException is thrown.
     */
    static Activity activity;
    /**
     * Holds no state of its own beyond what Screen keeps; the loading begins on the first
     * update().
     */
    public LoadingScreen(Game game) {
        super(game);
    }
    
    /**
     * Written only inside the UI-thread runnables that show the dialog, and read by the runnable
     * in dismissProgress(), so the dismiss acts on whichever dialog is stored when it runs.
     */
    static ProgressDialog progressD;
    /**
     * Assigned only in update(); the static loaders read it without setting it, so they depend on
     * update() having run first.
     */
    static Graphics graphics;
    /**
     * Loads everything in one call, with no check for an earlier load, so each call builds fresh
     * pixmaps and sounds and overwrites the Assets fields.
     */
    @Override
    public void update(float deltaTime) {

        // Cached in the static field so the static loaders can reuse the same Graphics after this
        // screen is gone.
        graphics = game.getGraphics();
        
		// The Game is cast to Activity because runOnUiThread and getResources are Activity
		// methods.
		activity = (Activity)game;
		// ProgressDialog must be created on the UI thread; runOnUiThread runs the block at once
		// when already on that thread and posts it otherwise, so the loading below does not wait
		// for the dialog.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The final true makes the dialog indeterminate, a spinner with no progress value,
				// because the loads report no progress.
				progressD = ProgressDialog.show(activity, activity.getResources().getString(R.string.loading_app), activity.getResources().getString(R.string.please_wait), true);
				// Cancelable lets the user close the dialog with the back key; loading goes on
				// regardless, since nothing here checks for a cancel.
				progressD.setCancelable(true);
			}			
		});

        // main menu assets
        Assets.mainMenuBg = graphics.newPixmap("main_menu_bg.png", PixmapFormat.ARGB4444);
        // Every pixmap in this method is requested as ARGB4444, which stores 4 bits per channel,
        // 16 bits per pixel, half the memory of ARGB8888 at the cost of colour depth.
        Assets.bluePanel = graphics.newPixmap("blue_panel.png", PixmapFormat.ARGB4444);
        Assets.blackMenuBg = graphics.newPixmap("black_menu_bg.png", PixmapFormat.ARGB4444);
        Assets.speedSeeker = graphics.newPixmap("speed_seeker.png", PixmapFormat.ARGB4444);
        Assets.perfect = graphics.newPixmap("perfect.png", PixmapFormat.ARGB4444);
        Assets.leftHand1 = graphics.newPixmap("lefthand1.png", PixmapFormat.ARGB4444);
        Assets.rightHand1 = graphics.newPixmap("righthand1.png", PixmapFormat.ARGB4444);
        Assets.leftHand2 = graphics.newPixmap("lefthand2.png", PixmapFormat.ARGB4444);
        Assets.rightHand2 = graphics.newPixmap("righthand2.png", PixmapFormat.ARGB4444);
        Assets.note = graphics.newPixmap("note.png", PixmapFormat.ARGB4444);
        Assets.recAnimOne = graphics.newPixmap("rec_anim_one.png", PixmapFormat.ARGB4444);
        Assets.recAnimTwo = graphics.newPixmap("rec_anim_two.png", PixmapFormat.ARGB4444);
        Assets.rec = graphics.newPixmap("rec.png", PixmapFormat.ARGB4444);
        Assets.pianoTopPanel = graphics.newPixmap("piano_top_panel.png", PixmapFormat.ARGB4444);
        Assets.pianoScroller = graphics.newPixmap("piano_scroller.png", PixmapFormat.ARGB4444);
         
        // Six keyboard images, one per field c1Piano through c6Piano, matching the six octaves
        // whose samples are loaded further down.
        Assets.c1Piano = graphics.newPixmap("c1piano.png", PixmapFormat.ARGB4444);
        Assets.c2Piano = graphics.newPixmap("c2piano.png", PixmapFormat.ARGB4444);
        Assets.c3Piano = graphics.newPixmap("c3piano.png", PixmapFormat.ARGB4444);
        Assets.c4Piano = graphics.newPixmap("c4piano.png", PixmapFormat.ARGB4444);
        Assets.c5Piano = graphics.newPixmap("c5piano.png", PixmapFormat.ARGB4444);
        Assets.c6Piano = graphics.newPixmap("c6piano.png", PixmapFormat.ARGB4444);
        Assets.pianoNavigator = graphics.newPixmap("piano_navigator.png", PixmapFormat.ARGB4444);
        Assets.currentPiano = graphics.newPixmap("current_piano.png", PixmapFormat.ARGB4444);
        // Each of these names comes as a pair: a plain pixmap and a Hit pixmap loaded from the
        // file of the same name with Hit added.
        Assets.cSha = graphics.newPixmap("cSha.png", PixmapFormat.ARGB4444);
        Assets.cShaHit = graphics.newPixmap("cShaHit.png", PixmapFormat.ARGB4444);
        Assets.dSha = graphics.newPixmap("dSha.png", PixmapFormat.ARGB4444);
        Assets.dShaHit = graphics.newPixmap("dShaHit.png", PixmapFormat.ARGB4444);
        Assets.eSha = graphics.newPixmap("eSha.png", PixmapFormat.ARGB4444);
        Assets.eShaHit = graphics.newPixmap("eShaHit.png", PixmapFormat.ARGB4444);
        Assets.fSha = graphics.newPixmap("fSha.png", PixmapFormat.ARGB4444);
        Assets.fShaHit = graphics.newPixmap("fShaHit.png", PixmapFormat.ARGB4444);
        Assets.gSha = graphics.newPixmap("gSha.png", PixmapFormat.ARGB4444);
        Assets.gShaHit = graphics.newPixmap("gShaHit.png", PixmapFormat.ARGB4444);
        Assets.aSha = graphics.newPixmap("aSha.png", PixmapFormat.ARGB4444);
        Assets.aShaHit = graphics.newPixmap("aShaHit.png", PixmapFormat.ARGB4444);
        Assets.bSha = graphics.newPixmap("bSha.png", PixmapFormat.ARGB4444);
        Assets.bShaHit = graphics.newPixmap("bShaHit.png", PixmapFormat.ARGB4444);
        Assets.c5Sha = graphics.newPixmap("c5Sha.png", PixmapFormat.ARGB4444);
        Assets.c5ShaHit = graphics.newPixmap("c5ShaHit.png", PixmapFormat.ARGB4444);
        Assets.d5Sha = graphics.newPixmap("d5Sha.png", PixmapFormat.ARGB4444);
        Assets.d5ShaHit = graphics.newPixmap("d5ShaHit.png", PixmapFormat.ARGB4444);
        Assets.e5Sha = graphics.newPixmap("e5Sha.png", PixmapFormat.ARGB4444);
        Assets.e5ShaHit = graphics.newPixmap("e5ShaHit.png", PixmapFormat.ARGB4444);
        // Here the file names are longer than the field names: lilShadow.png goes into lilSha and
        // lilShadowHit.png into lilShaHit.
        Assets.lilSha = graphics.newPixmap("lilShadow.png", PixmapFormat.ARGB4444);
        Assets.lilShaHit = graphics.newPixmap("lilShadowHit.png", PixmapFormat.ARGB4444);
        
         

        
        // main menu sound
        Assets.applauseSound = game.getAudio().newSound("applause.ogg");
        
        // piano C1
        Assets.c1 = game.getAudio().newSound("c1.ogg");
        // Each sample goes into the field the screens play for it: c1.ogg into c1, d1m.ogg into
        // d1m and so on, while some white keys keep their pianoX fields.
        Assets.pianod1 = game.getAudio().newSound("d1.ogg");
        // Field names for white keys are not uniform: within one octave some use a piano prefix
        // and some do not, so a new sample must go into the exact field name the playing code
        // reads.
        Assets.e1 = game.getAudio().newSound("e1.ogg");
        Assets.pianof1 = game.getAudio().newSound("f1.ogg");
        Assets.pianog1 = game.getAudio().newSound("g1.ogg");    
        Assets.a1 = game.getAudio().newSound("a1.ogg");
        Assets.b1 = game.getAudio().newSound("b1.ogg");
        // piano C2
        Assets.c2 = game.getAudio().newSound("c2.ogg");
        Assets.pianod2 = game.getAudio().newSound("d2.ogg");
        // Only c2, d2 and e2 of this octave are loaded here; f2 to b2 follow after the next block
        // of black keys.
        Assets.pianoe2 = game.getAudio().newSound("e2.ogg");
        
        // piano c1 black 
        Assets.c1m = game.getAudio().newSound("c1m.ogg");
        // Files ending in "m" are the black keys, in the fields of the same name. Each assignment
        // stands alone, so the order of these blocks does not affect which sound a field gets.
        Assets.d1m = game.getAudio().newSound("d1m.ogg");
        // There is no e1m or b1m; the black-key files in each octave are c, d, f, g and a only.
        Assets.f1m = game.getAudio().newSound("f1m.ogg");
        Assets.g1m = game.getAudio().newSound("g1m.ogg");    
        Assets.a1m = game.getAudio().newSound("a1m.ogg");
        // piano C2 black
        Assets.c2m = game.getAudio().newSound("c2m.ogg");        
        Assets.d2m = game.getAudio().newSound("d2m.ogg");
        
        // piano C2
        Assets.pianof2 = game.getAudio().newSound("f2.ogg");
        Assets.pianog2 = game.getAudio().newSound("g2.ogg");    
        // This completes the C2 white keys begun above, before the C3 keys c3, d3 and e3.
        Assets.a2 = game.getAudio().newSound("a2.ogg");
        Assets.b2 = game.getAudio().newSound("b2.ogg");
        // piano C3
        Assets.c3 = game.getAudio().newSound("c3.ogg");
        Assets.pianod3 = game.getAudio().newSound("d3.ogg");
        Assets.e3 = game.getAudio().newSound("e3.ogg");
        
        // piano C2 black 
        Assets.f2m = game.getAudio().newSound("f2m.ogg");
        Assets.g2m = game.getAudio().newSound("g2m.ogg");    
        Assets.a2m = game.getAudio().newSound("a2m.ogg");
        // piano C3 black
        Assets.c3m = game.getAudio().newSound("c3m.ogg");        
        Assets.d3m = game.getAudio().newSound("d3m.ogg");
        

        // piano C3
        Assets.pianof3 = game.getAudio().newSound("f3.ogg");
        // The octaves follow one pattern from here on: f to b of one octave, then c to e of the
        // next, then the matching black keys.
        Assets.pianog3 = game.getAudio().newSound("g3.ogg");    
        Assets.a3 = game.getAudio().newSound("a3.ogg");
        Assets.b3 = game.getAudio().newSound("b3.ogg");
        // piano C4
        Assets.c4 = game.getAudio().newSound("c4.ogg");
        // The d samples for every octave go into pianod fields, unlike c, which uses plain fields.
        Assets.pianod4 = game.getAudio().newSound("d4.ogg");
        Assets.e4 = game.getAudio().newSound("e4.ogg");
        

        // piano C3 black 
        Assets.f3m = game.getAudio().newSound("f3m.ogg");
        Assets.g3m = game.getAudio().newSound("g3m.ogg");    
        Assets.a3m = game.getAudio().newSound("a3m.ogg");
        // piano C4 black
        Assets.c4m = game.getAudio().newSound("c4m.ogg");        
        Assets.d4m = game.getAudio().newSound("d4m.ogg");
        
        // piano C4
        Assets.pianof4 = game.getAudio().newSound("f4.ogg");
        Assets.pianog4 = game.getAudio().newSound("g4.ogg");    
        // As in the lower octaves, a and b use plain fields while f and g use piano prefixes.
        Assets.a4 = game.getAudio().newSound("a4.ogg");
        Assets.b4 = game.getAudio().newSound("b4.ogg");
        // piano C5
        Assets.c5 = game.getAudio().newSound("c5.ogg");
        Assets.pianod5 = game.getAudio().newSound("d5.ogg");
        Assets.e5 = game.getAudio().newSound("e5.ogg");
        

        // piano C4 black 
        Assets.f4m = game.getAudio().newSound("f4m.ogg");
        Assets.g4m = game.getAudio().newSound("g4m.ogg");    
        Assets.a4m = game.getAudio().newSound("a4m.ogg");
        // piano C5 black
        Assets.c5m = game.getAudio().newSound("c5m.ogg");        
        // d5m and c5m cover the lower black keys of the C5 octave, after f4m to a4m of C4.
        Assets.d5m = game.getAudio().newSound("d5m.ogg");
        
        // piano C5
        Assets.pianof5 = game.getAudio().newSound("f5.ogg");
        Assets.pianog5 = game.getAudio().newSound("g5.ogg");    
        Assets.a5 = game.getAudio().newSound("a5.ogg");
        Assets.b5 = game.getAudio().newSound("b5.ogg");
        // piano C6
        Assets.c6 = game.getAudio().newSound("c6.ogg");
        // The C6 octave follows the same split as the lower ones.
        Assets.pianod6 = game.getAudio().newSound("d6.ogg");
        Assets.e6 = game.getAudio().newSound("e6.ogg");
        

        // piano C5 black 
        Assets.f5m = game.getAudio().newSound("f5m.ogg");
        Assets.g5m = game.getAudio().newSound("g5m.ogg");    
        Assets.a5m = game.getAudio().newSound("a5m.ogg");
        // piano C6 black
        Assets.c6m = game.getAudio().newSound("c6m.ogg");        
        Assets.d6m = game.getAudio().newSound("d6m.ogg");
        
        // piano C6
        Assets.pianof6 = game.getAudio().newSound("f6.ogg");
        Assets.pianog6 = game.getAudio().newSound("g6.ogg");    
        Assets.a6 = game.getAudio().newSound("a6.ogg");
        // b6 is the last white key of the C6 octave; the next three samples start C7.
        Assets.b6 = game.getAudio().newSound("b6.ogg");
        // piano C7
        Assets.c7 = game.getAudio().newSound("c7.ogg");
        // The C7 white keys stop at e7 in this method; no f7 or higher is loaded.
        Assets.pianod7 = game.getAudio().newSound("d7.ogg");
        Assets.e7 = game.getAudio().newSound("e7.ogg");
        

        // piano C6 black 
        Assets.f6m = game.getAudio().newSound("f6m.ogg");
        // The upper black keys of C6, matching the pattern of the lower octaves.
        Assets.g6m = game.getAudio().newSound("g6m.ogg");    
        Assets.a6m = game.getAudio().newSound("a6m.ogg");
        // piano C7 black
        Assets.d7m = game.getAudio().newSound("d7m.ogg");
        
        // Go to the actual main menu
        game.setScreen(new MainMenuScreen(game));
        
        // progressD is assigned on the UI thread, so the dismiss goes there too, after the show.
        dismissProgress();
    }

    /**
     * Draws nothing, so while loading runs the dialog is the only thing this class adds on screen.
     */
    @Override
    public void present(float deltaTime) {
    }

    /**
     * Empty: pausing keeps nothing to save, since everything loaded lives in the static Assets
     * fields.
     */
    @Override
    public void pause() {
    }

    /**
     * Empty, and so a resume does not restart the load; only another update() call does.
     */
    @Override
    public void resume() {
    }

    /**
     * Empty: the pixmaps and sounds stay referenced from Assets after this screen is replaced, so
     * later screens can keep using them.
     */
    @Override
    public void dispose() {
    }
    
    /**
     * Dismisses the dialog on the UI thread. The loader posted its show there first, so this
     * dismisses the dialog that loader showed, even when the loading ended before the show ran.
     */
    private static void dismissProgress() {
		// Posting the dismiss, rather than calling it directly, keeps it on the same UI queue as
		// the show and after it whenever both are posted.
		activity.runOnUiThread(new Runnable() {
			// Runs later on the UI thread, so it reads progressD at that moment rather than when
			// dismissProgress() was called.
			public void run() {
				// If a newer show has replaced progressD before this runs, this dismisses the
				// newer dialog.
				progressD.dismiss();
			}
		});
    }

    /**
     * Static, so the songs menu can be reached without a LoadingScreen instance; it reuses
     * graphics from an earlier update() and loads a single pixmap.
     */
    public static void LoadSongsMenuAssets(Game game){
    	
        // Refreshes the shared activity so both the show and the dismiss below use this Game's UI
        // thread.
        activity = (Activity)game;
		// Same show as in update(), with the same title and message strings.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The dialog replaces whatever progressD held; any earlier dialog stays referenced
				// only by its own pending dismiss, if any.
				progressD = ProgressDialog.show(activity, activity.getResources().getString(R.string.loading_app), activity.getResources().getString(R.string.please_wait), true);
				// Back-key cancel only closes the dialog; the pixmap still loads and the screen
				// switch still happens.
				progressD.setCancelable(true);
			}			
		});
        
        // songs menu assets
        Assets.houseAdsBanner = graphics.newPixmap("house_ads_banner.png", PixmapFormat.ARGB4444);
        
        // The dismiss is queued on the UI thread behind the show, before the screen switch.
        dismissProgress();
        
        // go to the songs menu screen
        game.setScreen(new SongMenuScreen(game));
    }
    
    /**
     * Loads the gameplay images, then switches to GameScreen; like the other static loaders it
     * reads graphics set by update().
     */
    public static void LoadGameAssets(Game game){
    	
        // The cast and the show follow the same pattern as the songs-menu loader.
        activity = (Activity)game;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The dialog text here is the same as in update(), loading_app then please_wait.
				progressD = ProgressDialog.show(activity, activity.getResources().getString(R.string.loading_app), activity.getResources().getString(R.string.please_wait), true);
				progressD.setCancelable(true);
			}			
		});    	
    
        // gameplay assets
        Assets.good = graphics.newPixmap("good.png", PixmapFormat.ARGB4444);
        // Judgement and pause images are created anew on each call, replacing any earlier pixmaps
        // in these fields.
        Assets.miss = graphics.newPixmap("miss.png",PixmapFormat.ARGB4444);
        Assets.pause = graphics.newPixmap("pause.png",PixmapFormat.ARGB4444);
        Assets.paused = graphics.newPixmap("paused.png",PixmapFormat.ARGB4444);
        
        
        // Three separate pixmaps, one per field, red, yellow and green, each a separate file.
        Assets.trafficRed = graphics.newPixmap("traffic_red.png", PixmapFormat.ARGB4444);
        Assets.trafficYellow = graphics.newPixmap("traffic_yellow.png", PixmapFormat.ARGB4444);
        Assets.trafficGreen = graphics.newPixmap("traffic_green.png", PixmapFormat.ARGB4444);
                
        // Two disc images of different sizes go into disc and lilDisc.
        Assets.disc = graphics.newPixmap("disc.png", PixmapFormat.ARGB4444);
        Assets.lilDisc = graphics.newPixmap("lil_disc.png", PixmapFormat.ARGB4444);
        

        // dismiss the progress bar
        dismissProgress();
        
        // go to the actual game screen
        game.setScreen(new GameScreen(game));
    }
    
    
    /**
     * Loads the freestyle images and backing tracks, then switches to PianoScreen; the tracks use
     * newMusic while the key samples in update() use newSound.
     */
    public static void LoadFreestyleAssets(Game game){
    	
        // Same Activity cast and UI-thread show as the other loaders.
        activity = (Activity)game;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The title and message strings are those of update(), unlike the lessons loader.
				progressD = ProgressDialog.show(activity, activity.getResources().getString(R.string.loading_app), activity.getResources().getString(R.string.please_wait), true);
				// Cancelling only hides the dialog; the music files below still load.
				progressD.setCancelable(true);
			}			
		});
       
        // piano stop_beat.png
        Assets.stopBeat = graphics.newPixmap("stop_beat.png", PixmapFormat.ARGB4444);
        // play.png
        Assets.play = graphics.newPixmap("play.png", PixmapFormat.ARGB4444);
        
        // beats
        Assets.beatA = game.getAudio().newMusic("Beethoven_Fur_Elise.mid");
        
        // The asset name is passed exactly as written, with its spaces and commas, so it must
        // match the file name in the assets folder character for character.
        Assets.beatB = game.getAudio().newMusic("Apologize-One public, Timbaland.mid");
        
        // Ten tracks in all, beatA to beatJ, each a separate .mid file loaded through newMusic.
        Assets.beatC = game.getAudio().newMusic("Anonym_Greensleeves.mid");    
        
        // Names with spaces and hyphens go through unchanged, like the others.
        Assets.beatD = game.getAudio().newMusic("Canon in D-Johann Pachelbel.mid");
        
        // The remaining tracks are loaded the same way, one field per file.
        Assets.beatE = game.getAudio().newMusic("Silent Night.mid");
        
        Assets.beatF = game.getAudio().newMusic("Amazing Grace.mid");
        
        Assets.beatG = game.getAudio().newMusic("We Wish You a Merry Christmas.mid");
        
        Assets.beatH = game.getAudio().newMusic("Jingle Bells-James Pierpont.mid");
        
        Assets.beatI = game.getAudio().newMusic("Happy Birthday.mid");
        
        // Unlike the others, this file name is lowercase with no spaces.
        Assets.beatJ = game.getAudio().newMusic("twinkle.mid");
        
        // animation for beat
        Assets.beatAnim1_1 = graphics.newPixmap("beatAnim1.png", PixmapFormat.ARGB4444);
        // The fields end in _1 although the files beatAnim1.png and beatAnim2.png have no such
        // suffix.
        Assets.beatAnim2_1 = graphics.newPixmap("beatAnim2.png", PixmapFormat.ARGB4444);
        

        
        // beat and track loaders
        Assets.beatLoader = graphics.newPixmap("beat_loader.png",PixmapFormat.ARGB4444);
        // Both loader images are loaded with no space between the comma and the format argument,
        // the same call as elsewhere.
        Assets.trackLoader = graphics.newPixmap("track_loader.png",PixmapFormat.ARGB4444);
        
        // load recs button        
        Assets.loadRec = graphics.newPixmap("load_recs.png", PixmapFormat.ARGB4444);
        
        // close button
        Assets.close = graphics.newPixmap("delete.png",PixmapFormat.ARGB4444);

        // pauseFreestyle.png
        Assets.pauseFreestyle = graphics.newPixmap("pauseFreestyle.png",PixmapFormat.ARGB4444);
        
        // As in update(), the dismiss follows the show on the UI thread.
        dismissProgress();
        
        // go to the actual freestyle screen
        game.setScreen(new PianoScreen(game));
    }
    
    /**
     * Loads the lesson images and one sound, then switches to LessonsScreen; it reads graphics set
     * earlier by update().
     */
    public static void LoadLessonsAssets(Game game){
    	
        // The cast and show follow the same pattern as the other static loaders.
        activity = (Activity)game;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Only this loader titles the dialog with just_a_moment instead of loading_app;
				// the message is the same please_wait.
				progressD = ProgressDialog.show(activity, activity.getResources().getString(R.string.just_a_moment), activity.getResources().getString(R.string.please_wait), true);
				// Cancelable like the other dialogs, with loading going on regardless.
				progressD.setCancelable(true);
			}			
		});
        // note.png
        Assets.note = graphics.newPixmap("note.png", PixmapFormat.ARGB4444);
        
        // fingers_number.png
        Assets.fingersNumbers = graphics.newPixmap("fingers_number.png", PixmapFormat.ARGB4444);
        
        // two_three_pointer.png
        Assets.twoThreePointer = graphics.newPixmap("two_three_pointer.png", PixmapFormat.ARGB4444);
        
        // low_high_sounds.png
        Assets.lowHighSounds = graphics.newPixmap("low_high_sounds.png", PixmapFormat.ARGB4444);
        
        // one_hand.png
        Assets.oneHand = graphics.newPixmap("one_hand.png", PixmapFormat.ARGB4444);
        
        // two_hands.png
        Assets.twoHands = graphics.newPixmap("two_hands.png", PixmapFormat.ARGB4444);
        
        // three_hands.png
        Assets.threeHands = graphics.newPixmap("three_hands.png", PixmapFormat.ARGB4444);
        
        // book1.png
        Assets.book1 = graphics.newPixmap("book1.png", PixmapFormat.ARGB4444);
        // book1 through book6 are six separate fields, one file each.
        Assets.book2 = graphics.newPixmap("book2.png", PixmapFormat.ARGB4444);
        Assets.book3 = graphics.newPixmap("book3.png", PixmapFormat.ARGB4444);
        Assets.book4 = graphics.newPixmap("book4.png", PixmapFormat.ARGB4444);
        Assets.book5 = graphics.newPixmap("book5.png", PixmapFormat.ARGB4444);
        Assets.book6 = graphics.newPixmap("book6.png", PixmapFormat.ARGB4444);
        
        // Navigators
        Assets.lilBook = graphics.newPixmap("lilbook.png", PixmapFormat.ARGB4444);
        // prev and next are loaded in the same block as lilBook.
        Assets.prev = graphics.newPixmap("prev.png",PixmapFormat.ARGB4444);
        Assets.next = graphics.newPixmap("next.png",PixmapFormat.ARGB4444);
        
        // righthand_c_position.png
        Assets.rightHandCPosition = graphics.newPixmap("righthand_c_position.png", PixmapFormat.ARGB4444);
        
        // lefthand_c_position.png
        Assets.leftHandCPosition = graphics.newPixmap("lefthand_c_position.png", PixmapFormat.ARGB4444);
        
        // treble_clef_sign.png
        Assets.trebleClefSign = graphics.newPixmap("treble_clef_sign.png", PixmapFormat.ARGB4444);
        
        // treble_clef_fingering.png
        Assets.trebleClefFingering = graphics.newPixmap("treble_clef_fingering.png", PixmapFormat.ARGB4444);
        
        // bass_clef_fingering.png
        Assets.bassClefFingering = graphics.newPixmap("bass_clef_fingering.png", PixmapFormat.ARGB4444);
        
        // the_bass_clef_sign.png
        Assets.bassClefSign = graphics.newPixmap("the_bass_clef_sign.png", PixmapFormat.ARGB4444);
        
        // right_hand_warm_up.png
        Assets.rightHandWarmUp = graphics.newPixmap("right_hand_warm_up.png", PixmapFormat.ARGB4444);
        
        // left_hand_warm_up.png
        Assets.leftHandWarmUp = graphics.newPixmap("left_hand_warm_up.png", PixmapFormat.ARGB4444);
        
        // left_hand_warm_up2.png
        Assets.leftHandWarmUpTwo = graphics.newPixmap("left_hand_warm_up2.png", PixmapFormat.ARGB4444);
        
        // left_hand_warm_up3.png
        Assets.leftHandWarmUpThree = graphics.newPixmap("left_hand_warm_up3.png", PixmapFormat.ARGB4444);

        // right_hand_warm_up2.png
        Assets.rightHandWarmUpTwo = graphics.newPixmap("right_hand_warm_up2.png", PixmapFormat.ARGB4444);
        
        // right_hand_warm_up3.png
        Assets.rightHandWarmUpThree = graphics.newPixmap("right_hand_warm_up3.png", PixmapFormat.ARGB4444);
        
        // ode_to_joy1.png
        Assets.odeToJoyOne = graphics.newPixmap("ode_to_joy1.png", PixmapFormat.ARGB4444);
        
        // ode_to_joy2.png
        Assets.odeToJoyTwo = graphics.newPixmap("ode_to_joy2.png", PixmapFormat.ARGB4444);
        
        // Loaded from toc.png into the TOC field, outside the pattern of one heading per file
        // above it.
        Assets.TOC = graphics.newPixmap("toc.png", PixmapFormat.ARGB4444);  
        
        // aboutQuarterNote.png
        Assets.aboutQuarterNote = graphics.newPixmap("aboutQuarterNote.png", PixmapFormat.ARGB4444);
        
        // aboutHalfNote.png
        Assets.aboutHalfNote = graphics.newPixmap("aboutHalfNote.png", PixmapFormat.ARGB4444);
        
        // aboutWholeNote.png
        Assets.aboutWholeNote = graphics.newPixmap("aboutWholeNote.png", PixmapFormat.ARGB4444);
        
        // aura_lee1.png
        Assets.auraLeeOne = graphics.newPixmap("aura_lee1.png", PixmapFormat.ARGB4444);
        
        // aura_lee2.png
        Assets.auraLeeTwo = graphics.newPixmap("aura_lee2.png", PixmapFormat.ARGB4444);
        
        // padlock.png
        Assets.padlock = graphics.newPixmap("padlock.png", PixmapFormat.ARGB4444);
        
        // right_left_hand_position.png
        Assets.rightLeftHandPosition = graphics.newPixmap("right_left_hand_position.png", PixmapFormat.ARGB4444);
        
        // the_grand_staff.png
        Assets.theGrandStaff = graphics.newPixmap("the_grand_staff.png", PixmapFormat.ARGB4444);
        
        // time_signature.png
        Assets.timeSignature = graphics.newPixmap("time_signature.png", PixmapFormat.ARGB4444);

        // time_signature2.png
        Assets.timeSignature2 = graphics.newPixmap("time_signature2.png", PixmapFormat.ARGB4444);
        
        // time_signature_4beats.png
        Assets.fourBeats = graphics.newPixmap("time_signature_4beats.png", PixmapFormat.ARGB4444);
        
        // quarter_note_one_beat.png
        Assets.quarterNoteOneBeat = graphics.newPixmap("quarter_note_one_beat.png", PixmapFormat.ARGB4444);
        
        // twinkle_time_signature.png
        Assets.twinkleTimeSignature = graphics.newPixmap("twinkle_time_signature.png", PixmapFormat.ARGB4444);
        
        // grand_staff1.png
        Assets.grandStaffOne = graphics.newPixmap("grand_staff1.png", PixmapFormat.ARGB4444);
        
        // grand_staff2.png
        Assets.grandStaffTwo = graphics.newPixmap("grand_staff2.png", PixmapFormat.ARGB4444);
        
        // mexican_hat_dance1.png
        Assets.mexicanHatDanceOne = graphics.newPixmap("mexican_hat_dance1.png", PixmapFormat.ARGB4444);        
        
        // mexican_hat_dance2.png
        Assets.mexicanHatDanceTwo = graphics.newPixmap("mexican_hat_dance2.png", PixmapFormat.ARGB4444);
        
        // star_sound.ogg
        Assets.starSound = game.getAudio().newSound("star_sound.ogg");
        
        // The dismiss is queued before LessonsScreen becomes current, behind the show as
        // elsewhere.
        dismissProgress();
        
        // go to the actual Lessons screen
        game.setScreen(new LessonsScreen(game));
    }
}
