/*
 * Shows a reminder notification after a number of phone call state changes. Each broadcast
 * registers one shared call-state listener with the telephony service. Each time the call state
 * changes, the listener adds one to a counter kept in shared preferences. Once the counter reaches
 * 32, a notification is posted with a random title and message, and tapping it opens
 * AndroidBandGame. The counter is then stored as -32.
 */
package com.quasatro.perfectpianoplus;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.Random;

public class PhoneCallReceiver extends BroadcastReceiver {
    
    /**
     * Static, so it is built once and the same object is passed to listen on every broadcast. As
     * an inner object it keeps the receiver instance that created it, and it reads that instance's
     * context field.
     */
    static PhonecallStartEndDetector listener;

    
    @Override 
    public void onReceive(Context context, Intent intent) { 
    	
    	if (listener == null) {
    		listener = new PhonecallStartEndDetector();
    	}
    	this.context = context;
    	
        TelephonyManager telephony = (TelephonyManager) 
                context.getSystemService(Context.TELEPHONY_SERVICE); 
        telephony.listen(listener,  PhoneStateListener.LISTEN_CALL_STATE);         
    }

    public class PhonecallStartEndDetector extends PhoneStateListener{
    	
        int lastState = TelephonyManager.CALL_STATE_IDLE;

        @Override 
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // A report of the same state is ignored, so only real transitions count.
            if (lastState == state){
                      //No change
                      return;
               }
            else {
               
            	 // Every transition counts, whatever the new state. A call that rings, is answered
            	 // and ends is three steps toward the next notification.
            	 notiAppTimed(context);
            	 
                  switch (state) {
                  case TelephonyManager.CALL_STATE_OFFHOOK:
                          //Transition of ringing->offhook are pickups of incoming calls.  
                        //Nothing done on them

                          if(lastState == TelephonyManager.CALL_STATE_RINGING){
                          }

                          break;

                  default:
                          break;

                  }
                      
                      // Stored after counting, so the next callback compares against this state.
                      lastState = state;
    	
            }
      }
    }
    
    
    Context context;
    
    /**
     * Notification declaration
     */
 
    int notiCounter= 0;
    Notification msg;
    static NotificationManager mNManager;
    boolean notiStarted;
    static final int NOTIFY_ID = 1200; 
    
   
    
    /**
     * The count lives in the prefNotiCounter preference, so it survives new receiver instances.
     * Tracing from 0, changes store 1 through 32, and the 33rd change reads 32 and posts. After a
     * post the stored value is -32, so 64 changes bring it back to 32 and the 65th posts. A
     * posting call does not increment.
     */
    private void notiAppTimed(Context context) {
	  	notiCounter = PreferenceManager.getDefaultSharedPreferences(context).getInt("prefNotiCounter", 0);
	 if (notiCounter >= 32){
		 pushNoti(context);
	 }
	 else {
		 PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("prefNotiCounter", ++notiCounter).commit();
	 }
	  
   }
   
	/**
	 * nextInt(7) returns 0 to 6, and each value has a case, so the empty default is always
	 * replaced. msg and mNManager must be set here before showNotification uses them. Any
	 * notification this instance already posted is cancelled first.
	 */
	private void pushNoti(Context context) {
		
		Resources r= context.getResources();
		String notiTitle= "";
		Random rndm=  new Random();
	    int pick= rndm.nextInt(7);
	    switch (pick) {
	    case 0: notiTitle= r.getString(R.string.feeling_bored); break;
	    case 1: notiTitle= r.getString(R.string.its_me); break;
	    case 2: notiTitle= r.getString(R.string.your_lovely_friend); break;
	    case 3: notiTitle= r.getString(R.string.hi); break;
	    case 4: notiTitle= r.getString(R.string.hello); break;
	    case 5: notiTitle= r.getString(R.string.hey); break;
	    case 6: notiTitle= r.getString(R.string.whats_up); break;

	}
        
        				     
	      mNManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	      msg = new Notification(R.drawable.ic_launcher, notiTitle, System.currentTimeMillis());
	      if(notiStarted){
	    	  mNManager.cancel(NOTIFY_ID);
	    	  notiStarted= false;
	      }
	      showNotification(context, notiTitle);
	      notiStarted = true;
 }
   
   
    /**
     * FLAG_CANCEL_CURRENT replaces any pending intent left from an earlier notification.
     * FLAG_AUTO_CANCEL removes the notification once it is tapped.
     */
    public void showNotification(Context context, String theTitle) 
{
    	
    	Resources r= context.getResources();
    	String notiMessage= r.getString(R.string.i_miss_you);

    	Random rndm=  new Random();
		int pick= rndm.nextInt(7);
	    
	    switch (pick) {
	    case 0: notiMessage= r.getString(R.string.come_tickle_me); break;
	    case 1: notiMessage= r.getString(R.string.i_miss_you); break;
	    case 2: notiMessage= r.getString(R.string.lovely_day); break;
	    case 3: notiMessage= r.getString(R.string.come_play_with_me); break;
	    case 4: notiMessage= r.getString(R.string.im_bored); break;
	    case 5: notiMessage= r.getString(R.string.im_lonely); break;
	    case 6: notiMessage= r.getString(R.string.theres_no_one); break;


	}
    	
	    Intent msgIntent = new Intent(context, AndroidBandGame.class);
	    msgIntent.putExtra("fromNoti", "");
	    msgIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    final PendingIntent intent = PendingIntent.getActivity(context, 0, msgIntent, PendingIntent.FLAG_CANCEL_CURRENT);
	    msg.flags |= Notification.FLAG_AUTO_CANCEL;
		msg.setLatestEventInfo(context, theTitle, notiMessage, intent);

	    mNManager.notify(NOTIFY_ID, msg );
	    // Saved below. It restarts the count that notiAppTimed compares with 32.
	    notiCounter= -32;
	    
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    SharedPreferences.Editor edit= prefs.edit();
	    edit.putInt("prefNotiCounter", notiCounter);
	    edit.commit();

	 }
}
