/*
 * Reads everything from SecurePreferences and builds seven rows for CustomAdapter. The rows are
 * the highest score over the names in MHeroTracksActivity.tracks, the tracks completed, and an
 * earned or not-yet row for each of five achievement keys.
 */
package com.quasatro.perfectpianoplus;

import android.app.ListActivity;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * The player's score: the best stored track score, the tracks completed and the achievements.
 */
public class GMSActivity extends ListActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Resources r = getResources();
		// The name, the key and true for encrypted keys must match those the values were written
		// with; otherwise lookups miss or decryption fails.
		SecurePreferences prefs = new SecurePreferences(getApplicationContext(), "besiPreferences",
				"SECURE_PREFERENCES_KEY", true);

		int highScore = 0;
		for (String track : MHeroTracksActivity.tracks)
			highScore = Math.max(highScore, number(prefs.getString(track)));

		ArrayList<Item> items = new ArrayList<Item>();
		items.add(new Item(this, r.getString(R.string.high_score), String.valueOf(highScore)));
		items.add(new Item(this, r.getString(R.string.tracks_completed),
				String.valueOf(number(prefs.getString("tracksCompleted")))));
		// keys and names pair up by index, so they must keep the same order and length.
		String[] keys = { "survivor", "fastfingers", "isHero", "isVeteran", "isKing" };
		int[] names = { R.string.survivor, R.string.fast_fingers, R.string.hero, R.string.veteran,
				R.string.king };
		for (int i = 0; i < keys.length; i++) {
			boolean earned = Boolean.parseBoolean(prefs.getString(keys[i]));
			items.add(new Item(this, r.getString(names[i]),
					r.getString(earned ? R.string.earned : R.string.not_yet)));
		}
		setListAdapter(new CustomAdapter(this, items));
	}

	/**
	 * getString gives "" for a missing entry, which counts as 0, the same as any non-number.
	 */
	private static int number(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
