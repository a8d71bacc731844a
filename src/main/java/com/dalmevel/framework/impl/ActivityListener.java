/*
 * Declares the host's calls and implements none of them. Progress flags come as pairs of a boolean
 * query and a no-argument setter, such as hasPlayedRHWarmUp and playedRHWarmUp. Lesson, page
 * counter and lessons started are ints with load and save methods. Sound and music switches are
 * boolean load and save pairs, track scores are stored by track name, and saveAchievements takes
 * all five achievement flags in one call.
 */
package com.dalmevel.framework.impl;

/**
 * What the screens ask of the activity that hosts them: recordings, backing tracks, ads, dialogs
 * and the stored progress.
 */
public interface ActivityListener {
	public void rec();

	public void stopRec(boolean isGame);

	public void loadRec(boolean fromMain);

	public void loadTrack();

	public void pauseTrack();

	public void resumeTrack();

	public void showInterstitial();

	public void showBannerAd();

	public void hideBannerAd();

	public void toast(String msg, int duration);

	public void unlockLessonTwo();

	public void unlockLessonThree();

	public int loadLesson();

	public void saveLesson(int lesson);

	public int loadPageCounter();

	public void savePageCounter(int page);

	public int loadLessonsStarted();

	public void saveLessonsStarted(int lessonsStarted);

	public boolean haslearnedOdeToJoy();

	public void learnedOdeToJoy();

	public boolean hasPlayedRHWarmUp();

	public void playedRHWarmUp();

	public boolean hasPlayedLHWarmUp();

	public void playedLHWarmUp();

	public boolean haslearnedMexicanHatDance();

	public void learnedMexicanHatDance();

	public boolean hasLearnedGrandStaff();

	public void learnedGrandStaff();

	public boolean haslearnedAuraLee();

	public void learnedAuraLee();

	public boolean loadSoundEnabled();

	public void saveSoundEnabled(boolean sound);

	public boolean loadMusicEnabled();

	public void saveMusicEnabled(boolean music);

	public int loadScore(String trackName);

	public int loadHighScore();

	public void saveScores(String trackName, int score);

	public void setTracksCompleted();

	public int getTracksCompleted();

	public void saveAchievements(boolean isSurvivor, boolean isFastFingers, boolean isHero,
			boolean isVeteran, boolean isKing);

	public void saveLocalTrackSpeed(float seekWidth);

	public float loadLocalTrackSpeed();
}
