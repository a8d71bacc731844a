/*
 * play, pause and stop drive the MediaPlayer, while isPrepared records whether it must be prepared
 * again. stop clears isPrepared, and the next play prepares the player before starting it.
 * onCompletion, registered in prepare, sets isCompleted, and play clears it.
 */
package com.quasatro.perfectpianoplus;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * MediaPlayer wrapper for the beats, the game tracks and the backing tracks, from an asset or from
 * a file on the device.
 */
public class Music implements com.dalmevel.framework.Music, OnCompletionListener {
	MediaPlayer mediaPlayer;
	boolean isPrepared = false;
	boolean isCompleted = false;

	public Music(AssetFileDescriptor assetDescriptor) {
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
					assetDescriptor.getStartOffset(), assetDescriptor.getLength());
			prepare();
		} catch (Exception e) {
			// Any setup failure, whether an IOException or a state error, becomes an unchecked
			// exception. The file constructor instead passes IOException to its caller.
			throw new RuntimeException("Couldn't load music");
		}
	}

	public Music(FileDescriptor fileDescriptor) throws IOException {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(fileDescriptor);
		prepare();
	}

	private void prepare() throws IOException {
		mediaPlayer.prepare();
		isPrepared = true;
		mediaPlayer.setOnCompletionListener(this);
	}

	@Override
	public void play() {
		// If already playing, play does not restart and leaves isCompleted as it is.
		if (mediaPlayer.isPlaying())
			return;
		try {
			synchronized (this) {
				if (!isPrepared)
					prepare();
				isCompleted = false;
				mediaPlayer.start();
			}
		} catch (IOException e) {
			// A failed re-prepare is only printed, and play returns without starting.
			e.printStackTrace();
		}
	}

	@Override
	public void pause() {
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	@Override
	public void stop() {
		// After stop, the player must be prepared again before it can start.
		mediaPlayer.stop();
		synchronized (this) {
			isPrepared = false;
		}
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public boolean isCompleted() {
		return isCompleted;
	}

	@Override
	public void seekTo(int msec) {
		mediaPlayer.seekTo(msec);
	}

	@Override
	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}

	@Override
	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	@Override
	public int getCurrentPosition() {
		return mediaPlayer.getCurrentPosition();
	}

	@Override
	public int getDuration() {
		return mediaPlayer.getDuration();
	}

	@Override
	public void dispose() {
		// The player is stopped before release only while it is playing.
		if (mediaPlayer.isPlaying())
			mediaPlayer.stop();
		mediaPlayer.release();
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		synchronized (this) {
			isCompleted = true;
		}
	}
}
