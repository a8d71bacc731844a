package com.quasatro.perfectpianoplus;

import java.util.Random;

/**
 * A disc falling down one of World's 17 key columns. A disc parked below the screen (y past 480,
 * where World and GameScreen put it) waits until the disc ahead of it is far enough down, so the
 * discs fall one after the other, the lowest first.
 */
public class Disc {
	/**
	 * The x of each of World's 17 columns.
	 */
	static final float[] COLUMNS = { -4, 38, 83, 129, 168, 230, 272, 318, 363, 407, 453, 493,
			552, 597, 641, 689, 727 };
	static final float SPAWN_Y = -150;
	static final float RELEASE_Y = 160;

	public static float discVel = 100;

	public float x, y;
	public float discOneVel, discTwoVel, discThreeVel;
	Random random = new Random();

	public Disc(float x, float y) {
		this.x = x;
		this.y = y;
		discOneVel = discVel;
		discTwoVel = discVel;
		discThreeVel = discVel;
	}

	public void update(float deltaTime, World world) {
		if (y > 480) {
			// discTwo follows discOne, and discThree follows discTwo.
			Disc ahead = (this == world.discThree) ? world.discTwo : world.discOne;
			if (ahead.y > 480 || ahead.y < RELEASE_Y)
				return;
			y = SPAWN_Y;
			setRandomX(this);
		}

		if (this == world.discOne)
			y += discOneVel * deltaTime;
		else if (this == world.discTwo)
			y += discTwoVel * deltaTime;
		else
			y += discThreeVel * deltaTime;

		// A disc that falls past the keys is a miss and comes back above the screen.
		if (y >= 480) {
			world.misses++;
			y = SPAWN_Y;
			setRandomX(this);
		}
	}

	public void setRandomX(Disc disc) {
		disc.x = COLUMNS[random.nextInt(COLUMNS.length)];
	}
}
