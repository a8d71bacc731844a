/*
 * A loaded short sound, played at a given volume.
 */
package com.dalmevel.framework;

public interface Sound {
	public void play(float volume);
}
