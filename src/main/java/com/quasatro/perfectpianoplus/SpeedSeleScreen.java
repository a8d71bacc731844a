/*
 * Runs a speed-selection screen where touches on a horizontal bar set a value saved through the
 * game's ActivityListener, and a tap on the button below starts loading game assets. The
 * constructor reads the saved value back to size the filled bar. update cancels LoadingScreen's
 * progress dialog if it is showing, then passes the frame's touch events to updateRunning. present
 * draws the bar from seekBarWidth, and the static SpeedSeleScreenOn flag stays true until asset
 * loading starts.
 */
package com.quasatro.perfectpianoplus;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;

import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Input.TouchEvent;
import com.dalmevel.framework.Screen;
import com.dalmevel.framework.impl.ActivityListener;
import com.dalmevel.framework.impl.AndroidGame;

import java.util.List;

public class SpeedSeleScreen extends Screen{

	public static boolean SpeedSeleScreenOn;

    Activity activity;
    Resources resources;

	int seekBarWidth;

	ActivityListener activityListener;


	public SpeedSeleScreen(Game game) {
		super(game);
		activityListener = (ActivityListener)game;
		activity = (Activity)game;
		resources = activity.getResources();
		SpeedSeleScreenOn = true;

		// The saved value is a raw touch x, so subtracting the bar's left edge of 223 gives the
		// fill width; a saved 400 gives 177 pixels.
		seekBarWidth = (int) (activityListener.loadLocalTrackSpeed()-223.0F);
	}

	@Override
	public void update(float deltaTime) {
		if ((LoadingScreen.progressD != null)
				&& (LoadingScreen.progressD.isShowing()))
			LoadingScreen.progressD.cancel();

		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();


		updateRunning(touchEvents, deltaTime);

	}

	private void updateRunning(List<TouchEvent> touchEvents, float deltaTime) {

		int len = touchEvents.size();
		TouchEvent event = null;

		for (int l = 0; l <len; l++) {
			try {
				event = touchEvents.get(l);
			} catch (Exception e) {
				// Errors ignored
			}

			// Touch down or dragged on the speed bar
			if ((event.type == TouchEvent.TOUCH_DOWN)
					|| (event.type == TouchEvent.TOUCH_DRAGGED)) {

				// The touch area spans x 223 to 596, the same 373 pixels as the grey track drawn
				// in present, so seekBarWidth set here stays within 0 to 373.
				if (event.x >= 223 && event.x <= 596 && event.y >= 233 && event.y <= 333) {

						seekBarWidth = event.x - 223;
						activityListener.saveLocalTrackSpeed(event.x);

				}

			}
            if (event.type == TouchEvent.TOUCH_DOWN) {


				if (event.x >= 288 && event.x <= 528 && event.y >= 347 && event.y <= 427) {

					LoadingScreen.LoadGameAssets(game);
					SpeedSeleScreenOn = false;

				}

            }

		}

	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();

		g.drawPixmap(Assets.pianoTopPanel, 0.0F, 0.0F);

        g.drawPixmap(Assets.c3Piano, 0.0F, 190.0F);

		g.drawPixmap(Assets.blackMenuBg, 205.0F, 147.0F);

	    g.drawRectWithShadow(213, 156, 377, 70,Color.parseColor("#11a900"));
	    g.drawBoldText(AndroidGame.Speed, 310, 200, 50, Color.WHITE);

		g.drawRect(223,269,373,19,Color.parseColor("#a4a3a3"));
		g.drawRect(223,269,seekBarWidth,19,Color.parseColor("#00fcf3"));

		// The seeker is drawn 10 pixels left of the fill's end, for example at x 390 for a width
		// of 177, and is held at 520 once that position would pass 550.
		if(seekBarWidth+223-10 > 550)g.drawPixmap(Assets.speedSeeker, 520, 236);
		else g.drawPixmap(Assets.speedSeeker, seekBarWidth+223-10, 236);

		g.drawPixmap(Assets.bluePanel, 288, 347);

		g.drawBoldText(AndroidGame.PianoSongsTitleOne, 350, 390, 40, Color.WHITE);
	}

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
