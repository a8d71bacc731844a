/*
 * Draws the song menu and acts on touches. Each frame, update closes any open loading dialog and
 * checks every touch-down against fixed hit boxes. The left panel opens MHeroTracksActivity and
 * the right panel opens AudioBrowser, each started for a result. Seven cells of the banner open
 * store pages. present draws the two panels, the banner and the saved high score on an 800 by 480
 * layout. resume loads that score.
 */
package com.quasatro.perfectpianoplus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;

import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Input;
import com.dalmevel.framework.Screen;
import com.dalmevel.framework.impl.ActivityListener;
import com.dalmevel.framework.impl.AndroidGame;

import java.util.List;

public class SongMenuScreen extends Screen {
	ActivityListener activityListener;
	Activity activity;
	/**
	 * Set to true when a screen is built; this class never sets it back.
	 */
	public static boolean SongMenuScreenOn= false;
	Resources r;
	int score;
	
	public SongMenuScreen(Game game) {
		super(game);
		activityListener= (ActivityListener) game;
		activity= (Activity) game;
		r= activity.getResources();
		SongMenuScreenOn= true;

	}
    
	@Override
	public void update(float deltaTime) {
		
		// Checked on every frame, and the dialog is cancelled as soon as it is found showing.
		if(LoadingScreen.progressD != null)	{
			if(LoadingScreen.progressD.isShowing()) {
				LoadingScreen.progressD.cancel();
			}  
		}
		
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		updateRunning(touchEvents, deltaTime);
		
	}
	
	private void updateRunning(List<Input.TouchEvent> touchEvents, float deltaTime) {
		
		int len = touchEvents.size();
		Input.TouchEvent event= null;
		// Each event in the frame is tested against every hit box in turn.
		for(int l = 0; l < len; l++) {
			
			try {
				event= touchEvents.get(l);
			} catch(Exception e) {}
			
		    // Only touch-downs act. Hit boxes are inclusive and checked independently, so
		    // overlapping boxes would both fire; none overlap here.
		    if (event.type == Input.TouchEvent.TOUCH_DOWN){
		    	// Left panel: starts the track list with request code 1, while the right panel
		    	// uses code 2.
		    	if (event.x >=27 && event.x <= 369 && event.y >=180 && event.y <=472) {
		    		activity.startActivityForResult(new Intent(activity, MHeroTracksActivity.class), 1);

		    	}
		    }
		    if (event.type == Input.TouchEvent.TOUCH_DOWN){
		    	if (event.x >=439 && event.x <= 761 && event.y >=180 && event.y <=480) {
		    		activity.startActivityForResult(new Intent(activity, AudioBrowser.class), 2);

		    	}
		    }
		    if (event.type == Input.TouchEvent.TOUCH_DOWN){
		    	// The seven store cells lie on the banner drawn at 2,106. Each is about 72 pixels
		    	// wide on the strip from y 106 to 179. The store page opens on the UI thread
		    	// through runOnUiThread.
		    	if (event.x >=0 && event.x <= 75 && event.y >=106 && event.y <=179) {
			    	activity.runOnUiThread(new Runnable() {
			    	    @SuppressLint("NewApi")
						@Override
			    	    public void run() {
			    	        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.housead1")));
			    	 
			    	    }
			    	});	    		
		    	}
		    }
		    if (event.type == Input.TouchEvent.TOUCH_DOWN){
		    	if (event.x >=82 && event.x <= 154 && event.y >=106 && event.y <=179) {
			    	activity.runOnUiThread(new Runnable() {
			    	    @SuppressLint("NewApi")
						@Override
			    	    public void run() {
			    	        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.housead2")));
			    	 
			    	    }
			    	});	    		
		    	}
		    }
		    if (event.type == Input.TouchEvent.TOUCH_DOWN){
		    	if (event.x >=160 && event.x <= 232 && event.y >=106 && event.y <=179) {
			    	activity.runOnUiThread(new Runnable() {
			    	    @SuppressLint("NewApi")
						@Override
			    	    public void run() {
			    	        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.housead3")));
			    	 
			    	    }
			    	});	    		
		    	}
		    }
		    if (event.type == Input.TouchEvent.TOUCH_DOWN){
		    	if (event.x >=239 && event.x <= 311 && event.y >=106 && event.y <=179) {
			    	activity.runOnUiThread(new Runnable() {
			    	    @SuppressLint("NewApi")
						@Override
			    	    public void run() {
			    	        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.housead4")));
			    	 
			    	    }
			    	});	    		
		    	}
		    }
		    if (event.type == Input.TouchEvent.TOUCH_DOWN){
		    	if (event.x >=322 && event.x <= 394 && event.y >=106 && event.y <=179) {
			    	activity.runOnUiThread(new Runnable() {
			    	    @SuppressLint("NewApi")
						@Override
			    	    public void run() {
			    	        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.housead5")));
			    	 
			    	    }
			    	});	    		
		    	}
		    }
		    if (event.type == Input.TouchEvent.TOUCH_DOWN){
		    	if (event.x >=404 && event.x <= 476 && event.y >=106 && event.y <=179) {
			    	activity.runOnUiThread(new Runnable() {
			    	    @SuppressLint("NewApi")
						@Override
			    	    public void run() {
			    	        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.housead6")));
			    	 
			    	    }
			    	});	    		
		    	}
		    }
		    if (event.type == Input.TouchEvent.TOUCH_DOWN){
		    	if (event.x >=487 && event.x <= 559 && event.y >=106 && event.y <=179) {
			    	activity.runOnUiThread(new Runnable() {
			    	    @SuppressLint("NewApi")
						@Override
			    	    public void run() {
			    	        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.housead7")));
			    	 
			    	    }
			    	});	    		
		    	}
		    }
		}
	}

	@Override
	public void present(float deltaTime) {
		
		
		// Later draws cover earlier ones, so the backgrounds go first and the panels and text
		// after them.
		Graphics g = game.getGraphics();
		//Split screen
		g.drawRect(0, 0, 800, 180, Color.BLACK);
		g.drawRect(0, 180, 800, 300, Color.WHITE);
		g.drawRect (400, 0, 5, 480, Color.BLACK);
		
		//House ads banner
		g.drawPixmap(Assets.houseAdsBanner, 2, 106);
		
		//Scores
		g.drawBoldText(AndroidGame.Score + " " + score, 580, 162, 35, Color.WHITE);
		
		//Image backgrounds
		g.drawRect(27, 185, 335, 290, Color.parseColor("#11a900"));
		g.drawRect(430, 185, 335, 290, Color.parseColor("#11a900"));
		
		//HOLDING TITLES
		g.drawPixmap(Assets.bluePanel, 96, 230);
		g.drawPixmap(Assets.bluePanel, 501, 230);

		//Piano Groovy Songs Titles
		g.drawBoldText(AndroidGame.PianoSongsTitleOne, 145, 270, 40, Color.WHITE);
		
		g.drawBoldItalicText(AndroidGame.PianoSongsTitleTwo, 95, 365, 44, Color.WHITE);
		g.drawBoldItalicText(AndroidGame.PianoSongsTitleThree, 100, 430, 44, Color.WHITE);
		
		
		//Local tracks Titles
		g.drawBoldText(AndroidGame.LocalSongsTitleOne, 560, 270, 40, Color.WHITE);
		
		g.drawBoldItalicText(AndroidGame.LocalSongsTitleTwo, 510, 365, 44, Color.WHITE);
		g.drawBoldItalicText(AndroidGame.LocalSongsTitleThree, 485, 430, 44, Color.WHITE);


	    	  	
	}

	@Override
	public void pause() {}

	// Read here, as setScreen resumes this screen only after the screen left (a game) has
	// saved its score.
	@Override
	public void resume() {
		score= activityListener.loadHighScore();
	}

	@Override
	public void dispose() {}

}
