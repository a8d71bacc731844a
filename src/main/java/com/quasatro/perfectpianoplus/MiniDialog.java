package com.quasatro.perfectpianoplus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

/**
 * Options for one recording: delete or share the file named in the "filePath" and "file" extras. A
 * deletion is reported back through the "deletedRec" result extra.
 */
@SuppressLint("NewApi")
public class MiniDialog extends ListActivity {


	ListView lv;
	ArrayList<Item> items = new ArrayList<Item>();
	String audioSource = "";
	String recordingPath = "";
	boolean backToMain = false;
	TextView recInfo;
	String filePath = "";
	String file = "";
	Resources r;
	
	ImageView contactImage; 
	String contactName;
	String contactNumber = "";
	
	
	private InterstitialAd interstitial;
	// Set once an ad is closed: the ads loaded after it wait for Back instead of showing.
	private boolean interstitialClosed;
	
	
	AsyncTask<String, Void, Bitmap> contactPhotoTask;
	AsyncTask<String, Void, String> wipeRecsTask;
	

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		
		setContentView(R.layout.mini_dialog);
		
		r = getResources();

		AdView adView = (AdView) this.findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		recInfo = (TextView) this.findViewById(R.id.rec_info);
		lv = this.getListView();
		
		getFiles();
		setMenu();
		
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
		
	    loadInterCallBacks();
		
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		
	    interstitial.loadAd(interstitialRequest);

	}

	/**
	 * The listener shows the interstitial as soon as it loads, until one is closed. After a
	 * failure or a close, a new InterstitialAd is built and this method is called again. Without
	 * that call the new instance would have no listener and would neither show nor reload.
	 */
	private void loadInterCallBacks() {
		interstitial.setAdListener(new AdListener() {
			
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				if (!interstitialClosed)
					displayInterstitial();
				
			}  
			
			@Override  
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
	
				// Every failure starts a new load at once, with no delay or count.
				interstitial = new InterstitialAd(MiniDialog.this);
			    interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
			    interstitial.loadAd(new AdRequest.Builder().build());
			    loadInterCallBacks();
			}
			
			@Override
			public void onAdOpened() {
				super.onAdOpened();
				
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				interstitialClosed = true;
				interstitial = new InterstitialAd(MiniDialog.this);
			    interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
			    loadInterCallBacks(); 
			    
				AdRequest interstitialRequest = new AdRequest.Builder().build();
				interstitial.loadAd(interstitialRequest);

			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				
			}
			
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// A loaded ad is shown, but the dialog still finishes straight away.
			if (interstitial != null) {
		    	if (interstitial.isLoaded())
		    	{
		    		interstitial.show();
		    	}
		    }
			
			// Go back to list view
			if (getIntent().hasExtra("fromEdit")) {
				Intent intent =  getIntent();
				intent.putExtra("deletedRec", "");
				setResult(Activity.RESULT_OK, intent);	        	
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);	
				finish();
			}
			else
				finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	

	
	/**
	 * Without a "filePath" extra, file stays empty and setMenu adds no options.
	 */
	private void getFiles() {
		if (getIntent().hasExtra("filePath")) {
			filePath = getIntent().getStringExtra("filePath");
			file = getIntent().getStringExtra("file");
			recInfo.setText(file);			
		}
	}
	
	private void setMenu() {
		if (!file.equals("")) {
			
			ArrayList<Item> items = new ArrayList<Item>();
			items.add(new Item(this, r.getString(R.string.delete), null));
			items.add(new Item(this, r.getString(R.string.share), null));
			
			CustomAdapter lvAdapter = new CustomAdapter(this, items);
			lv.setAdapter(lvAdapter);
		
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {

					// Positions follow the order the items were added: 0 is delete, 1 is share.
					switch (position) {
					case 0: //delete recording						
						File f = new File(filePath);
		
						// If the file is already gone or cannot be deleted, nothing happens and the
						// dialog stays open.
						if (f.exists() && f.delete()) {
							Toast.makeText(getApplicationContext(),
									r.getString(R.string.success_deleted), Toast.LENGTH_SHORT).show();
							
							Intent i = getIntent();
							i.putExtra("deletedRec", "");
							setResult(Activity.RESULT_OK, i);	
							overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);	
							finish();						
						}						
						break;
										
					case 1: //share recording
						share();		
						break;
					}
				}
			});
		}
		
	}
		

	//share recording
	private void share() {
		final Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("audio/rfc822");
		// The subject is the file name shown in recInfo plus the using_app string.
		i.putExtra(Intent.EXTRA_SUBJECT, recInfo.getText().toString() + " " + r.getString(R.string.using_app));
		i.putExtra(Intent.EXTRA_STREAM,
				Uri.fromFile(new File(filePath)));
		i.putExtra(Intent.EXTRA_TEXT, "http://www.amazon.com/gp/mas/dl/android?p=com.quasatro.perfectpianoplus");
		// An ActivityNotFoundException becomes a no_email toast instead of a crash.
		try {
			startActivity(Intent.createChooser(i, r.getString(R.string.send_recording)));
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(getApplicationContext(),
					r.getString(R.string.no_email), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Called from onAdLoaded, so the ad appears once ready until one is closed. Any exception from
	 * showing is swallowed so it cannot end the dialog.
	 */
	public void displayInterstitial() {
	    	// Show the interstitial ad when it's finished loading.
		try {
			if (interstitial != null) {
		    	if (interstitial.isLoaded())
		    	{
		    		interstitial.show();
		    	}
		    }
		}
	    catch (Exception e) {}
	}
	
}
