/*
 * The recordings array holds the folder's files in row order, so a clicked or long-pressed
 * position indexes it directly; listRecordings rebuilds the array and the rows together. A pick
 * sends the file through AudioBrowser.putTrackExtras. A MiniDialog result carrying deletedRec
 * reloads the list.
 */
package com.quasatro.perfectpianoplus;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Lists the recordings in the folder PianoRecordingService saves to. A pick returns the recording
 * to the caller; a long press opens MiniDialog to delete or share it.
 */
public class PianoRecsActivity extends ListActivity {
	/**
	 * Request code for MiniDialog, checked in onActivityResult.
	 */
	static final int REC_OPTIONS = 1;

	File[] recordings = new File[0];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listRecordings();
		getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PianoRecsActivity.this, MiniDialog.class);
				intent.putExtra("filePath", recordings[position].getAbsolutePath());
				intent.putExtra("file", recordings[position].getName());
				intent.putExtra("fromEdit", true);
				startActivityForResult(intent, REC_OPTIONS);
				return true;
			}
		});
	}

	/**
	 * The folder the service records into: prefChosenDir when set, else the path it builds.
	 */
	File recordingsDir() {
		String dir = PreferenceManager.getDefaultSharedPreferences(this).getString("prefChosenDir", null);
		if (dir != null)
			return new File(dir);
		StringBuilder sB = new StringBuilder();
		for (String item : getExternalMounts())
			sB.append(item);
		String root = sB.toString();
		// With no removable mount the string is empty, and the primary storage path is used
		// instead. The same happens if the string holds no slash or holds a ']'.
		if (root.equals("") || !root.contains("/") || root.contains("]"))
			root = Environment.getExternalStorageDirectory().getAbsolutePath();
		// From KitKat on, the folder is under the app's own directory. With no removable mount and
		// primary storage /storage/emulated/0, root becomes /storage/emulated/0/Android/data/ plus
		// the package name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			root += "/Android/data/" + getPackageName();
		return new File(root + getResources().getString(R.string.local_rec_path));
	}

	void listRecordings() {
		File[] found = recordingsDir().listFiles();
		// A missing folder gives null, which is shown as an empty list.
		recordings = found == null ? new File[0] : found;
		// Files are sorted by path, so rows come in case-sensitive name order within the folder.
		Arrays.sort(recordings);
		ArrayList<Item> items = new ArrayList<Item>();
		for (File recording : recordings)
			items.add(new Item(this, recording.getName(), null));
		setListAdapter(new CustomAdapter(this, items));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent result = AudioBrowser.putTrackExtras(new Intent(), recordings[position]);
		// fromMain is echoed back only when the caller sent it.
		if (getIntent().getBooleanExtra("fromMain", false))
			result.putExtra("fromMain", true);
		setResult(RESULT_OK, result);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REC_OPTIONS && resultCode == RESULT_OK && data != null
				&& data.hasExtra("deletedRec"))
			listRecordings();
	}

	/**
	 * The mount points of removable storage (the volume daemon's block devices), read from the
	 * kernel's mount table.
	 */
	public static HashSet<String> getExternalMounts() {
		HashSet<String> mounts = new HashSet<String>();
		String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.split(" ");
				// Each line lists the device, mount point, type and options. Only devices under
				// vold count, except the primary storage and asec containers.
				if (parts.length < 3 || !parts[0].contains("vold") || parts[1].equals(primary) || parts[1].contains("asec"))
					continue;
				// For example, a line whose device contains vold, mounted at /storage/sdcard1 as
				// vfat, adds /storage/sdcard1.
				if (parts[2].equals("vfat") || parts[2].equals("exfat") || parts[2].equals("sdcardfs"))
					mounts.add(parts[1]);
			}
			reader.close();
		} catch (Exception e) {
		}
		// A read failure ends the scan, and the mounts found so far are returned, possibly none.
		return mounts;
	}
}
