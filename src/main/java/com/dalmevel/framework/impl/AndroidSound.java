/*
 * Sound backed by an id in a shared SoundPool.
 */
package com.dalmevel.framework.impl;

import android.media.SoundPool;

import com.dalmevel.framework.Sound;

public class AndroidSound implements Sound {
	int soundId;
	SoundPool soundPool;

	public AndroidSound(SoundPool soundPool, int soundId) {
		this.soundId = soundId;
		this.soundPool = soundPool;
	}

	@Override
	public void play(float volume) {
		// Plays with equal left and right volume, priority 0, no loop and normal rate 1.
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}
}
