/*
 * Holds the app's images, short sounds and music tracks in public static fields, so any class can
 * read them without passing references around. The class has no methods and no initialisers. Every
 * field therefore starts as null, as static object fields do in Java, and stays null until some
 * code assigns it. A read before that yields null. Because the fields are shared and writable, any
 * assignment is seen by every reader.
 */
package com.quasatro.perfectpianoplus;

import com.dalmevel.framework.Music;
import com.dalmevel.framework.Pixmap;
import com.dalmevel.framework.Sound;

public class Assets {
	
	public static Pixmap background, bgsmoke1, close, minimize, beatLoader, trackLoader, loadRec, disc, blackMenuBg;
	/**
	 * Two groups of five Pixmaps each, told apart only by the last digit.
	 */
	public static Pixmap beatAnim1_1, beatAnim1_2, beatAnim1_3, beatAnim1_4, beatAnim1_5;
	public static Pixmap beatAnim2_1, beatAnim2_2, beatAnim2_3, beatAnim2_4, beatAnim2_5;
	public static Pixmap cSha, dSha, eSha, fSha, gSha, aSha, bSha, c5Sha, d5Sha, e5Sha;
	/**
	 * Each name here matches the name above with the same prefix plus Hit. Both lists hold ten
	 * names in the same order.
	 */
	public static Pixmap cShaHit, dShaHit, eShaHit, fShaHit, gShaHit, aShaHit, bShaHit, c5ShaHit, d5ShaHit, e5ShaHit;
	public static Pixmap lilSha, lilShaHit, lilBook, lilDisc;
	/**
	 * currentPiano has no value of its own here. Readers see whatever Pixmap was last assigned to
	 * it.
	 */
	public static Pixmap c1Piano, c2Piano, c3Piano, c4Piano, c5Piano, c6Piano, currentPiano;
	public static Pixmap rightHandCPosition, leftHandCPosition, rightLeftHandPosition;
	public static Pixmap trebleClefSign, bassClefSign, pianoNavigator, pianoScroller;
	public static Pixmap lowHighSounds, next, prev, recAnimOne, recAnimTwo, twoHands, oneHand, good, perfect, miss;
	public static Pixmap timeSignature, timeSignature2, stopBeat, speedSeeker, bandMenuItems, paused, rec, pause, play;
	public static Pixmap grandStaffOne, grandStaffTwo, threeHands, theGrandStaff, TOC;
	public static Pixmap houseAdsBanner, padlock, note,bluePanel, pianoTopPanel;
	public static Pixmap odeToJoyOne, odeToJoyTwo, mexicanHatDanceOne, mexicanHatDanceTwo, quarterNoteOneBeat, trafficRed, trafficGreen, trafficYellow;
	public static Pixmap twoThreePointer, auraLeeOne, auraLeeTwo, ca1, ca2, ca3, ca4, ca5, ca6, ca7, ca8, mainMenuBg;
	public static Pixmap leftHand1, leftHand2, rightHand1, rightHand2, leftHandWarmUp, rightHandWarmUp, leftHandWarmUpTwo, rightHandWarmUpTwo, leftHandWarmUpThree, rightHandWarmUpThree;
	public static Pixmap aboutHalfNote, aboutQuarterNote, aboutWholeNote, fingersNumbers, bassClefFingering, trebleClefFingering, pauseFreestyle, fourBeats, twinkleTimeSignature, book1, book2, book3, book4, book5, book6;
	/**
	 * f1 here is a Pixmap. The Sound field below is f1m, so the two names do not clash.
	 */
	public static Pixmap f1, f2, f3, f4, f5, f6;
	public static Sound a1, b1, c1, e1, f1m, g1m, d1m;
	/**
	 * Sound names follow no single pattern. Some end in m, and from this line on the e number runs
	 * one above the line's other numbers. Look up each name here rather than building it.
	 */
	public static Sound a2, b2, c2, e3, d3m;
	public static Sound a3, b3, c3, e4, d4m;
	public static Sound a4, b4, c4, e5, d5m;
	public static Sound a5, b5, c5, e6, d6m, f6m, g6m;
	public static Sound a6, b6, c6, e7, d7m;
	public static Sound a1m, a2m, a3m, a4m, a5m, a6m;
	public static Sound c1m, c2m, c3m, c4m, c5m, c6m, c7;
	public static Sound d2m, g2m, g3m, g4m, g5m, f3m;
	public static Sound f2m, f4m, f5m;
	public static Sound pianoe2, pianog1, pianof1, pianof2, pianof3, pianof4, pianof5, pianof6, pianog2, pianog3, pianog4, pianog5, pianog6;
	public static Sound pianod1, pianod2, pianod3, pianod4, pianod5, pianod6, pianod7;
	/**
	 * Ten beat tracks, beatA to beatJ, typed as Music rather than Sound.
	 */
	public static Music beatA, beatB, beatC, beatD, beatE, beatF, beatG, beatH, beatI, beatJ;
	public static Sound starSound, applauseSound;
    
}
