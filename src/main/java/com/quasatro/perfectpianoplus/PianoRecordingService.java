/*
 * Records audio to a file while the service is started, and on stop gives the file a name built
 * from its start time and length. onCreate works out a default recording folder and loads the
 * user's settings. Each start request then calls startRecording, which builds a MediaRecorder
 * writing into a temp file and retries once with the microphone if that fails. stopRecording runs
 * from onDestroy, or from a bound client reached through the binder. It ends the recording, moves
 * the temp file to its final name and deletes recordings that are too small. The isRecording field
 * keeps starts and stops paired, and the static fields let other classes see whether the service
 * started and what the last file was called.
 */
package com.quasatro.perfectpianoplus;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;

import com.dalmevel.framework.impl.AndroidGame;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class PianoRecordingService extends Service {
	
	static final int NOTIFY_ID = 1101;
	static NotificationManager mNManager;
	static boolean notiStartedStatus= false;
	Notification msg;
	String localRecPath;
	boolean isRecording= false;
	File audioFile;
	File path;
	/**
	 * Static, so the name of the last saved recording can be read through the class after
	 * stopRecording sets it.
	 */
	static String finalFileName= "";
	MediaRecorder recorder;
	/**
	 * These are option codes read from preferences. audioSource "0" to "4" picks the input,
	 * filetype "0" to "2" the container, and encodingType "0" to "2" the encoder. A code outside
	 * these leaves that recorder setting untouched.
	 */
	String audioSource= "1";
	String fileFormat= ".mp4";
	String encodingType= "2";
	String storeLoc= "";
	File to;
	String filetype= "1";
	Long startTimeInMilli, recordingDuration;
	Date startTime;
	boolean insertIntoMedia= false;
	boolean autoSave= false;
	boolean wifiOnly= false;
	
	
	/**
	 * getService hands a bound client this very instance, so the client can call startRecording
	 * and stopRecording directly.
	 */
	private final IBinder binder = new PianoRecordingServiceBinder();
	@Override
	public IBinder onBind(Intent intent) {	
		return binder;
	}
	public class PianoRecordingServiceBinder extends Binder {
		public PianoRecordingService getService() {
			return PianoRecordingService.this;
		}
	}

	
	@Override
	public void onCreate() {
		super.onCreate();
		// This must run before loadUserSettings. Its prefChosenDir lookup falls back to the
		// storeLoc set here.
		getExternal();
		loadUserSettings(getApplicationContext());
	}
	/**
	 * The default folder comes from the joined entries of PianoRecsActivity.getExternalMounts. It
	 * is used only when that text is nonempty, contains a slash and has no closing bracket.
	 * Otherwise, or on any exception, the primary external storage is used. From KitKat on the
	 * folder sits under Android/data/<package>; before that it sits directly under the storage
	 * root.
	 */
	@SuppressLint("NewApi")
	private void getExternal() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				StringBuilder sB= new StringBuilder();
					
					for (String item: PianoRecsActivity.getExternalMounts()){
						sB.append(item);
					}
					String externalHackPath= sB.toString();
					if (!externalHackPath.equals("") && externalHackPath.contains("/") && !externalHackPath.contains("]")) {
						this.storeLoc= externalHackPath +"/Android/data/" + this.getPackageName() + this.getResources().getString(R.string.local_rec_path);
					} else {
						this.storeLoc= Environment.getExternalStorageDirectory().getAbsolutePath() +"/Android/data/" + this.getPackageName() + this.getResources().getString(R.string.local_rec_path);
					}
			} catch (Exception e) {
				this.storeLoc= Environment.getExternalStorageDirectory().getAbsolutePath() +"/Android/data/" + this.getPackageName() + this.getResources().getString(R.string.local_rec_path);
			}
		} else {
			try {
				
				StringBuilder sB= new StringBuilder();
				
				for (String item: PianoRecsActivity.getExternalMounts()){
					sB.append(item);
				}
				String externalHackPath= sB.toString();
				if (!externalHackPath.equals("") && externalHackPath.contains("/") && !externalHackPath.contains("]")) {
					this.storeLoc= externalHackPath + this.getResources().getString(R.string.local_rec_path);
				} else {
					this.storeLoc= Environment.getExternalStorageDirectory().getAbsolutePath()  + this.getResources().getString(R.string.local_rec_path);
				}
			} catch (Exception e) {
				this.storeLoc= Environment.getExternalStorageDirectory().getAbsolutePath()  + this.getResources().getString(R.string.local_rec_path);
			}
		}
	}
	
	/**
	 * A static flag set to true by each start request; nothing in this class sets it back to
	 * false.
	 */
	static boolean serviceStarted= false;

	/**
	 * This override calls startRecording directly. The isRecording check there keeps a repeated
	 * start from opening a second recorder.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		//Start recording
		PianoRecordingService.serviceStarted = true;
		startRecording(new Date(), getApplicationContext());
	}
   
   
   @Override
	 public int onStartCommand(Intent intent, int flags, int startId) {
		//Start recording
		 PianoRecordingService.serviceStarted = true;
		 startRecording(new Date(), getApplicationContext());
		 
	    // With START_STICKY the system may recreate the service after killing it and call this
	    // again with a null intent. The intent is not read here, so a new recording simply starts.
	    return START_STICKY;          
	 }
   
   /**
    * A recording still running when the service is stopped, as when the stop came before the
    * game had its connection, is kept, named as a freestyle one.
    */
   @Override
   public void onDestroy() {
	   stopRecording(getApplicationContext(), false);
	   super.onDestroy();
   }

   /**
    * Settings are reloaded on every call, so preference changes apply to the next recording. The
    * folder is created if missing: mkdirs also makes missing parents, mkdir only the last level. A
    * recorder is built only when none is running, and its setup follows the order MediaRecorder
    * requires: source, format, encoder, output file, prepare, start.
    */
   @SuppressLint({"InlinedApi", "NewApi"})
public void startRecording(Date startTime, Context context) {
    //getPrefs

	loadUserSettings(context);

	path= new File (this.storeLoc);
	if (!path.exists()) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			path.mkdirs();
		} else {
			path.mkdir();
		}
	}
	if (!isRecording) {
        recorder =  new MediaRecorder();
        this.startTime= startTime;
        if (audioSource.equals("0")) {
        	recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        	} else if (audioSource.equals("1")) {
        		recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_CALL);
        	
        	} else if (audioSource.equals("2")) {
        		recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_UPLINK);
        		
        	} else if (audioSource.equals("3")) {
        		recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_DOWNLINK);

        	} else if (audioSource.equals("4")) {
        		recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
       
        	}
        // The extension follows the container, so the file renamed in stopRecording keeps a
        // matching suffix.
        if (filetype.equals("0")) {
        	recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        	fileFormat= ".3gp";
	        } else if (filetype.equals("1")) {	
	        	recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
	        	fileFormat= ".mp4";
	        } else if (filetype.equals("2")) {	
	        	recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
	        	fileFormat= ".amr";
        }
        
       // An encoder the device rejects falls back to AMR_NB. Failures setting the bit rate or
       // sample rate are ignored, and the recorder keeps its own values.
       try { 
		        if (encodingType.equals("0")) {
		        	recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		        	} else if (encodingType.equals("1")) {
		        			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
		        } else if (encodingType.equals("2")) {
		        		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		        }
       } catch (Exception e) {recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);}
        try {
        recorder.setAudioEncodingBitRate(320000);
        recorder.setAudioSamplingRate(44100);	
        } catch (Exception e) {}
        // If the temp file cannot be made, the folder switches to a path under the storage root
        // and is saved as prefChosenDir so later recordings go there too. A second failure ends
        // the call with a RuntimeException.
        try {
        	audioFile = File.createTempFile("temporary", fileFormat, path);
        	} catch (IOException e) {
        			storeLoc= Environment.getExternalStorageDirectory().getAbsolutePath() + this.getResources().getString(R.string.local_rec_path);
        			path= new File (this.storeLoc);
        			if (!path.exists()) {
        				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        					path.mkdirs();
        				} else {
        					path.mkdir();
        				}
        			}
            try {
        	audioFile = File.createTempFile("temp", fileFormat, path);
        	
        	} catch (IOException e1) {
        			
        			throw new RuntimeException("Oops!, Couldn't create recording audio file", e); 
        			   }
        	
        	SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
	        editor.putString("prefChosenDir", storeLoc);
	        editor.commit();
	        
        } 

          
        try {
        	recorder.setOutputFile(audioFile.getAbsolutePath());
        } catch (Exception e) {}    
       
        //Catch failures of the MediaRecorder with a second try
        // 1st try
        
        File unSuccessfulTemp= null;
		// isRecording becomes true only after start succeeds, and stopRecording checks it.
		try {
        	recorder.prepare();
            recorder.start();
           
            // Started timers
            startTimeInMilli= System.currentTimeMillis();
            isRecording= true;
 		} catch(Exception e) {
        
 			// On failure, remove the temp file, reset the audio source preference and try again with the microphone
 				
 				try {
 					 unSuccessfulTemp= new File (audioFile.getAbsolutePath());
 				} catch (Exception ex) {}
 				
 				try {
 					 unSuccessfulTemp.delete();
 				} catch (Exception ex) {}
 				
 			  // Future recordings are set to use the microphone, since the chosen source just
 			  // failed.
 			  SharedPreferences sharedPrefs= PreferenceManager.getDefaultSharedPreferences(context);
 				if (!audioSource.equals("0")){
	 			SharedPreferences.Editor edit= sharedPrefs.edit();
	 			edit.putString("prefAudioSource", "0");
	 			edit.commit();
 					
 				}
 				
 				//Now try again
 			 recorder.release();
	   		 recorder =  new MediaRecorder();
	         recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
         
		        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		        fileFormat= ".3gp";

		       try { 
				        if (encodingType.equals("0")) {
				        	recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				        	} else if (encodingType.equals("1")) {
				        			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
				        } else if (encodingType.equals("2")) {
				        		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				        }
		       } catch (Exception e1) {recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);}
		        
		        try {
		        recorder.setAudioEncodingBitRate(320000);
		        recorder.setAudioSamplingRate(44100);	
		        } catch (Exception e1) {}
		      
		        try {
		        	audioFile = File.createTempFile("temp", fileFormat, path);
		      	} catch (IOException e1) {}
		        
		        	recorder.setOutputFile(audioFile.getAbsolutePath());
		       
		        	try {
		            	recorder.prepare();
		                recorder.start();
		                // Started timers
		                startTimeInMilli= System.currentTimeMillis();
		                isRecording= true;
		     		} catch(Exception ex1) {
		     			// Give up after the second failure
		     			recorder.release();
		     		}	
				}
			}
	}
   
   
    /**
     * Returns at once unless a recording is running. Otherwise the file is moved into storeLoc
     * under a name made of the start time and duration, with the track name in front when fromGame
     * is true. The recorder is stopped and released first, so the file is complete before it
     * moves.
     */
    public void stopRecording(Context context, boolean fromGame) {
	   	if (isRecording) {
	   		// A recorder that has had no data yet refuses to stop; it is released all the same,
	   		// and its empty file is removed below.
	   		try {
	   			recorder.stop();
	   		} catch (RuntimeException e) {}
			recorder.release();
			recordingDuration=  System.currentTimeMillis() - startTimeInMilli;
			String duration= millToHumanReadableDuration(recordingDuration);
			
			// Uses a 12-hour clock with an am/pm marker.
			CharSequence formattedStartTime= DateFormat.format("dd-MM-yyyy hh:mm:aa", startTime);
			 //Replace all ":" with "-" for the file name
			  String formattedTime= formattedStartTime.toString().replaceAll(":", "-");
			File from= new File(audioFile.getAbsolutePath());
			if (fromGame) {
				finalFileName= AndroidGame.TrackName +" "+ context.getResources().getString(R.string.game_file_name) + formattedTime + ". " + context.getResources().getString(R.string.duration) +duration+ fileFormat;
			} else {
				finalFileName= context.getResources().getString(R.string.file_name) + formattedTime+ ". " + context.getResources().getString(R.string.duration) +duration+ fileFormat;
			}
			to= new File(storeLoc, finalFileName);
			try {
				from.renameTo(to);
				} catch (Exception e) {
					try {
					to.delete();
					} catch (Exception e1) {}
					try {
						from.delete();
					} catch (Exception e2) {}
			}
			//At this stage delete 1kb recordings, as they are unlikely to contain sound.
			try {
				// This uses integer division. A 2047-byte file gives 1 and is deleted; a 2048-byte
				// file gives 2 and is kept.
				if ((to.length()/1024) <= 1){
					to.delete();
				}
			} catch (Exception e) {}
			
		// Cleared last, so a later start can build a fresh recorder.
		isRecording= false;
	  }
   }
   
   

/**
 * Splits milliseconds into hours, minutes and seconds, giving seconds below 10 a leading zero. For
 * 3725000 ms the text is "1hr,2 min 05 secs".
 */
private String millToHumanReadableDuration(long number) {
	String readableString="";
	int hours= (int) (number/3600000);
	int minutes= (int) (number%3600000)/60000;
	int seconds= (int) (number%3600000%60000)/1000;
	if (hours > 0) {
		readableString= hours + "hr,";
	}
	String secondsString="";
	if (seconds < 10) {
		secondsString= 0+ ""+seconds;
	} else {
		secondsString= seconds +"";
	}

	// With no whole minute the unit reads "sec". For example, 5000 ms gives "05 sec" and 3600000
	// ms gives "1hr,00 sec".
	if (minutes == 0) {
		readableString= readableString+ secondsString+" sec";
	} else {
		readableString=readableString+ minutes + " min " + secondsString+" secs";
	}
	// Any dashes and colons are stripped, since the text goes into a file name.
	return readableString.replaceAll("-", "").replaceAll(":", "");
}   

/**
 * The defaults apply only to keys never written: microphone, 3GP and AAC. storeLoc keeps its
 * current value when no folder has been saved.
 */
private void loadUserSettings(Context context) {
	SharedPreferences sharedPrefs= PreferenceManager.getDefaultSharedPreferences(context);
    filetype= sharedPrefs.getString("prefFileType", "0");
    audioSource= sharedPrefs.getString("prefAudioSource", "0");
    insertIntoMedia= sharedPrefs.getBoolean("prefInsertIntoMediaStore", false);
    encodingType= sharedPrefs.getString("prefAudioQuality", "2");
    storeLoc= sharedPrefs.getString("prefChosenDir", this.storeLoc);
    autoSave= sharedPrefs.getBoolean("prefAutoSaveCloud", false);
    wifiOnly= sharedPrefs.getBoolean("prefWifiOnly", false);

}
	
	

}
