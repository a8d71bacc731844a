/*
 * Shows a fixed list of song titles, each paired with a string read from secure preferences under
 * that title, and returns the tapped title to the calling activity as the "trackName" extra with
 * RESULT_OK. onCreate builds the shared items list and its adapter, then listTracks fills the list
 * and installs the click handler. searchTrack refills the same list with matches and sets
 * backToMain, so Back relaunches a fresh, unfiltered instance instead of just closing. The options
 * menu opens store pages, and a banner and an interstitial ad start loading on creation.
 */
package com.quasatro.perfectpianoplus;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public class MHeroTracksActivity extends ListActivity {    

	
	/**
	 * Item ids passed to menu.add and matched again in onOptionsItemSelected; each value must stay
	 * distinct or the switch cannot tell the entries apart.
	 */
	public static final int TALKING_CAT = 1;
	public static final int PERFECT_PIANO = 2;
	public static final int TALKING_BABY = 3;
	public static final int TALKING_PARROT = 4;
	public static final int GET_PRO = 5;
	public static final int TALKING_MONKEY = 6;
	public static final int RATE = 7;
	public static final int MORE_APPS= 8;
	
	/**
	 * Shown in this order; each title is also the preference key for its paired string, and
	 * searchTrack matches input against both.
	 */
	static public String[] tracks = {"Twinkle Twinkle Little Star",
		"Jingle Bells-James Pierpont",
		"We Wish You a Merry Christmas",
		"Happy Birthday",
		"Amazing Grace",
		"A Long Time Ago-Irish Folk Song",
		"Green sleeves",
		"Apologize-One public, Timbaland",
		"Canon in D-Johann Pachelbel",
		"Silent Night",
		"Auld Lang Syne",
		"Beethoven_Fur_Elise",
		"Bridal Chorus-Wagner",
		"Red River Valley-Canadian Folk Song",
		"Again"};
	
	
	ListView lv;
	Resources r;
	CustomAdapter lvAdapter;
	ImageButton searchRecButton;
	EditText enterRec;
	
	/**
	 * Backing list handed to lvAdapter; listTracks and searchTrack change it in place, so it must
	 * never be replaced by a new list or the adapter would keep showing the old one.
	 */
	ArrayList<Item> items = new ArrayList<Item>();
	/**
	 * False for an unfiltered list; searchTrack sets it so onKeyDown knows Back should restore the
	 * full list.
	 */
	boolean backToMain;
	SecurePreferences prefs;
	InterstitialAd interstitial;

    
    // Called when the activity is first created.
	@Override
	@SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
    	
		//Remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//Remove notification bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				   WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    // requestWindowFeature has to run before setContentView, which is why the window is set up
	    // ahead of the layout.
	    super.onCreate(savedInstanceState);
		
		
	    setContentView(R.layout.music_hero_tracks);
	    
	   
	    backToMain = false;
	    prefs = new SecurePreferences(getApplicationContext(), "besiPreferences", "SECURE_PREFERENCES_KEY", true);
	   
	    // Create the interstitial.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("YOUR_AD_UNIT_ID");

	    // Create ad request.
	    AdRequest interstitialRequest = new AdRequest.Builder().build();

	    // Begin loading your interstitial.
	    interstitial.loadAd(interstitialRequest);
	    
	    // The click listener and the options menu read r later; it must be set before listTracks
	    // runs below.
	    r = this.getResources();
	    
	    AdView adView = (AdView) this.findViewById(R.id.ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
	    
        //Set up list view
		lv = this.getListView();
		
		enterRec = (EditText) this.findViewById(R.id.search_rec_edit);
		searchRecButton = (ImageButton) this.findViewById(R.id.search_rec_button);
		// Blank input is ignored; otherwise the keyboard is hidden and the field cleared before
		// searching, and any exception is swallowed so a failed search leaves the current list as
		// it was.
		searchRecButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String input = enterRec.getText().toString();
				
				try {
					if(!input.equals("")) {
						InputMethodManager imm = (InputMethodManager)getSystemService(
							    Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(enterRec.getWindowToken(), 0);
						enterRec.setText("");
						searchTrack(input);
					}
				}
				catch (Exception e) {}
			}
		});  	
		
		// Enter on the search field follows the same steps as the search button.
		enterRec.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					if (keyCode != KeyEvent.KEYCODE_BACK) {
					
						String input = enterRec.getText().toString();
					try {
						if(!input.equals("")) {
							InputMethodManager imm = (InputMethodManager)getSystemService(
								    Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(enterRec.getWindowToken(), 0);
							enterRec.setText("");
							searchTrack(input);
						}
					}
					catch (Exception e) {}
					}
					
				}
				// Returning false lets the system go on to handle every key, Enter included.
				return false;
			}
		});	    

		// The adapter is attached while items is still empty; listTracks fills it before the first
		// layout pass.
		lvAdapter = new CustomAdapter(this, items);
		lv.setAdapter(lvAdapter);
	    	 
	    listTracks();	   
	    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    
    /**
     * Shows the interstitial only once it has finished loading, then requests the next one at once
     * so a later call has an ad ready; with nothing loaded it does nothing.
     */
    private void displayInterstitial() {
        if (interstitial != null) {
          if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.loadAd(new AdRequest.Builder().build());
          }
        }
      }
    
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	
    /**
     * On Back this activity always finishes, either alone or after starting a new copy of itself;
     * super.onKeyDown still runs afterwards.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event){
        
    	if (keyCode == KeyEvent.KEYCODE_BACK) {        
    		
    		//After a search, reopen the full track list
    		if (backToMain) {
	        	// A fresh instance starts with backToMain false and the full list, and this
	        	// filtered one is finished, handing its caller's result on to it.
	        	Intent in = new Intent(this, MHeroTracksActivity.class);
	        	// FLAG_ACTIVITY_FORWARD_RESULT makes the new instance reply to this one's caller,
	        	// so a title picked after a search still reaches the screen that asked for it.
	        	in.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
	        	startActivity(in);
	        	finish();	        			
    		}
    		else
    		{
    			finish();
    		}  		
        }
        // Keys other than Back go to the default handling unchanged.
        return super.onKeyDown(keyCode, event);
    }
	
	
	/**
	 * Clears items and adds one Item per title, in array order, with its stored string, then sets
	 * the row click handler; items changed later by searchTrack use the same handler.
	 */
	private void listTracks() {
		items.clear();
		for (int i = 0; i < tracks.length; i++) {
			items.add(new Item(getApplicationContext(), tracks[i], prefs.getString(tracks[i])));
		}
		
		lv.setOnItemClickListener(new OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {	
				
				// The only row that can carry the no_match text is the one searchTrack adds when
				// nothing matches, so tapping it does nothing and the activity stays open.
				if ((!items.get(position).getItemName().equals(r.getString(R.string.no_match)))) {
					//Back to main menu
					Intent i = getIntent();								
					// The result reuses the intent that started this activity, so any extras it
					// came with are sent back together with trackName.
					i.putExtra("trackName", items.get(position).getItemName());
					setResult(RESULT_OK, i);							
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);	
					finish();
                }						
			}
		});
	}
	/**
	 * Matches a track when the input occurs anywhere in its title or in its stored string, both
	 * lowercased with the default locale. For example, "night" matches "Silent Night", and "BELLS"
	 * matches "Jingle Bells-James Pierpont".
	 */
	private void searchTrack(String input) {
		backToMain = true;
		items.clear();
		for (int i = 0; i < tracks.length; i++) {
			if (tracks[i].toLowerCase(Locale.getDefault()).contains(input.toLowerCase(Locale.getDefault())) 
					|| prefs.getString(tracks[i]).toLowerCase(Locale.getDefault()).contains(input.toLowerCase(Locale.getDefault()))) {
				items.add(new Item(getApplicationContext(), tracks[i], prefs.getString(tracks[i])));
			}
		}
		if (items.size() == 0) {
			// With no match, one no_match row with an empty string is shown, so the list is never
			// empty after a search.
			items.add(new Item(getApplicationContext(), r.getString(R.string.no_match), ""));
		}
		// Needed because items was changed in place; without it the ListView keeps drawing the old
		// rows.
		lvAdapter.notifyDataSetChanged();
	}
	

	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		// All eight entries share group 0 and order 0, so they appear in the order they are added.
		menu.add(0, TALKING_CAT, 0, r.getString(R.string.talking_cat));
		menu.add(0, PERFECT_PIANO, 0, r.getString(R.string.perfect_piano));
		menu.add(0, TALKING_BABY, 0, r.getString(R.string.talking_baby));
		menu.add(0, TALKING_PARROT, 0, r.getString(R.string.talking_parrot));
		menu.add(0, GET_PRO, 0, r.getString(R.string.get_pro));
		menu.add(0, TALKING_MONKEY, 0, r.getString(R.string.talking_monkey));
		menu.add(0, RATE, 0, r.getString(R.string.rate));
		menu.add(0, MORE_APPS, 0, r.getString(R.string.more_apps));
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// Stays false for any id not listed below, so only the eight menu entries report the
		// selection as handled.
		boolean handled = false;
		switch (item.getItemId()) {
		
		
		// Each case opens a store page with ACTION_VIEW and leaves this activity running
		// underneath.
		case TALKING_CAT:		
			startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="
											  + "com.example.talkingcatdeluxe")));
			
			handled = true;
			break;
					
		case PERFECT_PIANO:		
			startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="
											  + "com.example.perfectpiano")));
			
			handled = true;
			break;
			
		case TALKING_BABY:		
			startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="
											  + "com.example.talkingboydeluxe")));
			
			handled = true;
			break;
		
		case TALKING_PARROT:		
			startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="
											  + "com.example.talkingparrotdeluxe")));
			
			handled = true;
			break;
				
		case GET_PRO:
			startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="
				  					+ "com.example.musicheropro")));
			
			handled = true;
			break;
		
		case TALKING_MONKEY:		
			startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="
											  + "com.example.talkingmonkeydeluxe")));
			
			handled = true;
			break;
		
		case RATE:
			startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="
									+ "com.example.musichero")));									
			handled = true;
			break;
		
		case MORE_APPS:
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/search?q=pub:ExampleDeveloper")));
			
			handled = true;
			
			break;
			
		}
		return handled;
	}

	

	
	/**
	 * Decodes the whole asset, then crops the rectangle that starts at (srcx, srcy) and is width
	 * by height; for instance 0, 0, 64, 64 gives the top-left 64 by 64 pixels. The rectangle must
	 * fit inside the decoded image or createBitmap throws, and an asset that cannot be opened
	 * gives null.
	 */
	private Bitmap getBitmapFromAsset(String strName, int srcx, int srcy, int width, int height)
    {
        AssetManager assetManager = getAssets();
        Bitmap bitmap = null;
        try
        {
            InputStream istr = assetManager.open(strName);
            Bitmap bitmapSrc = BitmapFactory.decodeStream(istr);
            bitmap = Bitmap.createBitmap(bitmapSrc, srcx, srcy, width, height, null, false);
            return bitmap;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        
        return bitmap;
    }

	
}
