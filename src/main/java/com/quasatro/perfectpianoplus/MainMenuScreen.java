/*
 * Main menu screen for the game framework: each update first closes the loading dialog if it is
 * still showing, then checks every touch-down against fixed rectangles in a space up to 800 by
 * 480. The Game passed in is cast to both ActivityListener and Activity, so it must be both. A
 * tapped region either loads another screen's assets through LoadingScreen, asks the listener for
 * an interstitial or for recordings, or starts an activity on the UI thread. present draws the
 * background and localized labels over those regions.
 */
package com.quasatro.perfectpianoplus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Input.TouchEvent;
import com.dalmevel.framework.Screen;
import com.dalmevel.framework.impl.ActivityListener;
import com.dalmevel.framework.impl.AndroidGame;

import java.util.List;

public class MainMenuScreen extends Screen {
	ActivityListener activityListener;
	Activity		 activity;
	
	public MainMenuScreen(Game game) {
		super(game);
		// Both casts throw ClassCastException at construction if the Game is not also an
		// ActivityListener and an Activity.
		activityListener = (ActivityListener) game;
		activity = (Activity) game;
	}

	@Override
	public void update(float deltaTime) {
		// progressD is a static dialog that may not exist yet, so it is checked for null before
		// isShowing.
		if (LoadingScreen.progressD != null) {
			if (LoadingScreen.progressD.isShowing()){
				LoadingScreen.progressD.cancel();			
			}
		}
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		
		updateRunning(touchEvents, deltaTime);	
	}

	private void updateRunning(List<TouchEvent> touchEvents, float deltaTime) {

		int len = touchEvents.size();
		TouchEvent event = null;

		// Every event is tested against every rectangle. Where two rectangles meet, the shared edge
		// belongs to the right or lower one: x=427, y=200 is the third region only, and y=350 the
		// bottom row.
		for (int l = 0; l < len; l++) {
			try {
				event = touchEvents.get(l);
			} catch (Exception e) {
			}

			// Only touch-downs trigger any action.
			if (event.type == TouchEvent.TOUCH_DOWN) {
				// The top row spans y 90 to 349 in four columns: 0–207, 209–426, 427–596 and
				// 597–800; x=208 triggers nothing.
				if (event.x >= 0 && event.x <= 207 && event.y >= 90
						&& event.y < 350) {
					activityListener.showInterstitial();
					LoadingScreen.LoadSongsMenuAssets(game);
				}
			}
			
			if (event.type == TouchEvent.TOUCH_DOWN) {
				if (event.x >= 209 && event.x < 427 && event.y >= 90
						&& event.y < 350) {
					LoadingScreen.LoadLessonsAssets(game);
				}
			}
			
			if (event.type == TouchEvent.TOUCH_DOWN) {
				if (event.x >= 427 && event.x < 597 && event.y >= 90
						&& event.y < 350) {
					activityListener.showInterstitial();
					// Activity calls are posted with runOnUiThread, and the menu finishes after
					// starting GMSActivity, so Back from there does not return to this activity.
					activity.runOnUiThread(new Runnable() {
						@SuppressLint("NewApi")
						@Override
						public void run() {
							activity.startActivity(new Intent(activity, GMSActivity.class));
							activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
							activity.finish();
						}
					});
				}
			}
		    
		    if (event.type == TouchEvent.TOUCH_DOWN) {
				if (event.x >= 597 && event.x <= 800
						&& event.y >= 90 && event.y < 350) {
					activityListener.showInterstitial();
					LoadingScreen.LoadFreestyleAssets(game);
				}
			} 
			
			if (event.type == TouchEvent.TOUCH_DOWN) {
				// The bottom row spans y 350 to 480 in three columns: 303–472, 473–642 and
				// 643–800.
				if (event.x >= 303 && event.x < 473
						&& event.y >= 350 && event.y <= 480) {
					// Only the listener call is made here; no interstitial and no new activity, so
					// the menu stays in place.
					activityListener.loadRec(true);
				}
			}
			
			if (event.type == TouchEvent.TOUCH_DOWN) {
				if (event.x >= 473 && event.x < 643 && event.y >= 350
						&& event.y <= 480) {
					activityListener.showInterstitial();
					activity.runOnUiThread(new Runnable() {
						@SuppressLint("NewApi")
						@Override
						public void run() {
							activity.startActivity(new Intent(activity, Preferences.class));
							activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
							activity.finish();
						}
					});
				}
			}
			
			if (event.type == TouchEvent.TOUCH_DOWN) {
				if (event.x >= 643 && event.x <= 800 && event.y >= 350
						&& event.y <= 480) {
					// Unlike the settings region, this one does not finish the activity, so the
					// menu remains under the opened page.
					activity.runOnUiThread(new Runnable() {
						@SuppressLint("NewApi")
						@Override
						public void run() {
							activity.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/search?q=pub:ExampleDeveloper")));
						}
					});
				}
			}
			
			
			if (event.type == TouchEvent.TOUCH_DOWN) {
				// The corner icons cover y 413 to 480 at x 0–80 and 81–164, below the top row and
				// left of the bottom row's first column, so they overlap no other region.
				if (event.x >= 0 && event.x < 81
						&& event.y >= 413 && event.y <= 480) {
					activity.runOnUiThread(new Runnable() {
						@SuppressLint("NewApi")
						@Override
						public void run() {
							activity.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://www.facebook.com/exampleteam")));
						}
					});
				}
			}
			
			if (event.type == TouchEvent.TOUCH_DOWN) {
				if (event.x >= 81 && event.x <= 164
						&& event.y >= 413 && event.y <= 480) {
					activity.runOnUiThread(new Runnable() {
						@SuppressLint("NewApi")
						@Override
						public void run() {
							activity.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://twitter.com/exampleteam")));
						}
					});
				}
			}
		}
		
	}

	

	@Override
	public void present(float deltaTime) {
		Graphics graphics = game.getGraphics();
		
		// The background is drawn at the origin first so the labels paint over it; the label
		// positions match the columns in updateRunning, for example Learn at x 225 within 209–426.
		graphics.drawPixmap(Assets.mainMenuBg, 0.0F, 0.0F);
		graphics.drawBoldText(AndroidGame.Game, 20, 175, 50.0F, Color.WHITE);
		graphics.drawBoldText(AndroidGame.Learn, 225, 175, 50.0F, Color.WHITE);
		graphics.drawBoldText(AndroidGame.ScoreMenu, 466, 175, 46.0F, Color.WHITE);
		graphics.drawBoldText(AndroidGame.Freestyle, 625, 170, 37.0F, Color.WHITE);
		graphics.drawBoldText(AndroidGame.Recordings, -22, 300, 435, 25.0F, Color.WHITE);
		graphics.drawBoldText(AndroidGame.Settings, -22, 485, 415, 25.0F, Color.WHITE);
		graphics.drawBoldText(AndroidGame.MoreApps, -22, 659, 416, 25.0F, Color.WHITE);
	}
	

	/**
	 * pause, resume and dispose have nothing to do, because the screen holds only the two
	 * references set in the constructor.
	 */
	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}
}
