/*
 * Loads audio from the app's assets or from a file path: Music through a prepared MediaPlayer
 * wrapper, and Sound through one shared SoundPool. Each loader closes its descriptor once the
 * player or pool has taken the data, and turns an IOException into a RuntimeException that names
 * the file.
 */
package com.dalmevel.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dalmevel.framework.Audio;
import com.dalmevel.framework.Sound;
import com.quasatro.perfectpianoplus.Music;

import java.io.FileInputStream;
import java.io.IOException;

public class AndroidAudio implements Audio {
	AssetManager assets;
	SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		// The hardware volume keys then adjust the music stream, which is also the stream the
		// SoundPool plays on.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		// Up to 20 sounds can play at once.
		this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	@Override
	public Music newMusic(String fileName) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(fileName);
			// Music prepares the player in its constructor, so the descriptor can be closed on the
			// next line.
			Music music = new Music(assetDescriptor);
			assetDescriptor.close();
			return music;
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + fileName + "'");
		}
	}

	/**
	 * Music from a file on the device, given by its path.
	 */
	@Override
	public Music newMusicViaFDescrip(String filePath) {
		try {
			FileInputStream fis = new FileInputStream(filePath);
			try {
				return new Music(fis.getFD());
			} finally {
				fis.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + filePath + "'");
		}
	}

	@Override
	public Sound newSound(String fileName) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(fileName);
			int soundId = soundPool.load(assetDescriptor, 0);
			assetDescriptor.close();
			return new AndroidSound(soundPool, soundId);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'");
		}
	}
}
