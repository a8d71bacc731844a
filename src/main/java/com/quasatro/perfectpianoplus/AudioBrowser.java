/*
 * onCreate walks the primary external storage directory recursively and keeps files whose ending
 * is in AUDIO_ENDINGS. It sorts them by name, ignoring case, and shows one row per name. The files
 * list stays in row order, so a clicked position indexes it directly. PianoRecsActivity also uses
 * putTrackExtras to describe a picked recording.
 */
package com.quasatro.perfectpianoplus;

import android.app.ListActivity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lists the audio files in the device's shared storage and returns the picked one to the caller.
 */
public class AudioBrowser extends ListActivity {
	static final List<String> AUDIO_ENDINGS = Arrays.asList("mp3", "ogg", "wav", "m4a", "aac",
			"amr", "3gp", "mp4", "mid", "midi", "flac");

	ArrayList<File> files = new ArrayList<File>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findAudio(Environment.getExternalStorageDirectory());
		Collections.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return a.getName().compareToIgnoreCase(b.getName());
			}
		});
		ArrayList<Item> items = new ArrayList<Item>();
		for (File file : files)
			items.add(new Item(this, file.getName(), null));
		setListAdapter(new CustomAdapter(this, items));
	}

	private void findAudio(File folder) {
		File[] children = folder.listFiles();
		// listFiles gives null for a folder it cannot read, and that folder is then skipped.
		if (children == null)
			return;
		for (File child : children) {
			if (child.isDirectory())
				findAudio(child);
			else if (isAudio(child.getName()))
				files.add(child);
		}
	}

	static boolean isAudio(String fileName) {
		int dot = fileName.lastIndexOf('.');
		// dot > 0 rules out names without a dot and names that start with one: 'Song.MP3' matches,
		// '.ogg' does not. Locale.US keeps the lowercasing the same in every device language.
		return dot > 0 && AUDIO_ENDINGS.contains(fileName.substring(dot + 1).toLowerCase(Locale.US));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The result reuses the starting intent, so the caller's extras come back along with the
		// track's.
		setResult(RESULT_OK, putTrackExtras(getIntent(), files.get(position)));
		finish();
	}

	/**
	 * The extras AndroidGame reads from a picked file: audioFilePath, trackName (the name without
	 * its ending) and trackDuration (milliseconds, left out when unknown).
	 */
	static Intent putTrackExtras(Intent intent, File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		intent.putExtra("audioFilePath", file.getAbsolutePath());
		// 'Song.mp3' gives 'Song'; 'README' stays whole.
		intent.putExtra("trackName", dot > 0 ? name.substring(0, dot) : name);
		String duration = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(file.getAbsolutePath());
			duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		} catch (Exception e) {
		} finally {
			try {
				// The retriever is released even after a failure, and its own errors on release
				// are ignored.
				retriever.release();
			} catch (Exception e) {
			}
		}
		// Any failure while reading the metadata leaves duration null, so trackDuration is not
		// added.
		if (duration != null)
			intent.putExtra("trackDuration", duration);
		return intent;
	}
}
