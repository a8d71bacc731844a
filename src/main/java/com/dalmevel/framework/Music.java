package com.dalmevel.framework;

public interface Music {
	public void play();

	public void pause();

	public void stop();

	public boolean isPlaying();

	/**
	 * True once the track has played to its end, until it is played again.
	 */
	public boolean isCompleted();

	public void seekTo(int msec);

	public void setVolume(float volume);

	public void setLooping(boolean looping);

	public int getCurrentPosition();

	public int getDuration();

	/**
	 * Frees the player; it cannot be played again.
	 */
	public void dispose();
}
