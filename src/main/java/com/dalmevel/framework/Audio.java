/*
 * Factory for Music, from an asset or a file path, and Sound.
 */
package com.dalmevel.framework;

public interface Audio {
	public Music newMusic(String fileName);

	public Music newMusicViaFDescrip(String filePath);

	public Sound newSound(String fileName);
}
