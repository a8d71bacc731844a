package com.quasatro.perfectpianoplus;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings the app reads: keep screen on, animate piano, and the recorder's file type,
 * source and quality.
 */
public class Preferences extends PreferenceActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
