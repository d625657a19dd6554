package com.dorveren.navigator;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Stopwatch whose running or paused state survives leaving the screen through shared preferences:
 * keyRunning and keyPaused hold the flags and keyBase the chronometer base, or the paused time.
 */
public class TimerFragment extends Fragment {

	LinearLayout playPauseButton; // Play pause button
	LinearLayout alarmButton; // Alarm button
	LinearLayout stopButton; // Stop button
	Chronometer chronometer;
	/**
	 * Stored as base minus now, so it is negative. For example, pausing after 90 s gives -90000.
	 */
	long pausedElapsed;
	boolean wasPaused,running,paused;
	SharedPreferences prefs;
	static SharedPreferences.Editor prefsEditor;
	static String keyRunning="key1",keyBase="key2",keyPaused="key3";
	long savedBase; // keep chrono value

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.timer_fragment, container, false);

		playPauseButton = (LinearLayout) v.findViewById(R.id.i_play_pause); // Play pause
		chronometer=(Chronometer) v.findViewById(R.id.chronometer); // chronometer view
		alarmButton =(LinearLayout) v.findViewById(R.id.alarm); // Alarm
		stopButton =(LinearLayout) v.findViewById(R.id.stop); // stop

		// shared preferences object
		prefs = PreferenceManager.getDefaultSharedPreferences(i()); 
		// editor object to modify our preferences
		prefsEditor = prefs.edit();

		RelativeLayout relBackButton = (RelativeLayout) v.findViewById(R.id.rel_back); 

		// Back button pressed
		relBackButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				i().getSupportFragmentManager().popBackStack(); // Go back to previous fragment
			}
		});

		return v;
	}  

	@SuppressLint("NewApi") void showPlayIcon() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {            		    			            	
			playPauseButton.setBackground(i().getResources().getDrawable(R.drawable.play));
		}
		else {
			playPauseButton.setBackgroundDrawable(i().getResources().getDrawable(R.drawable.play));
		}
	}

	@SuppressLint("NewApi") void showPauseIcon() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {            		    			            	
			playPauseButton.setBackground(i().getResources().getDrawable(R.drawable.pause));
		} 
		else {	          		
			playPauseButton.setBackgroundDrawable(i().getResources().getDrawable(R.drawable.pause));	        		
		}
	}

	@Override public void onResume() {
		super.onResume();

		// Shows 00:00 when nothing is restored.
		chronometer.setBase(SystemClock.elapsedRealtime());

		running=prefs.getBoolean(keyRunning,false);
		wasPaused=prefs.getBoolean(keyPaused,false);

		if (running){
			running=true;
			paused=false;

			// restore chronometer from shared preferences
			savedBase=prefs.getLong(keyBase,0);
			// The base is on the elapsedRealtime clock, which keeps advancing while away, so the
			// shown time includes time spent off this screen.
			chronometer.setBase(savedBase);
			chronometer.start();

			//show pause icon
			showPauseIcon();

		} else if(wasPaused) {
			savedBase=prefs.getLong(keyBase,0);
			pausedElapsed=savedBase;
			chronometer.setBase(pausedElapsed+SystemClock.elapsedRealtime());
			paused=true; 
			running=false;
			showPlayIcon();

		} else { 
			running=false;
			paused=false;
		}

		playPauseButton.setOnClickListener(new View.OnClickListener(){        	 
			@SuppressLint("NewApi")
			public void onClick(View v) {                
				if(running) { 
					// pause and show play icon
					pausedElapsed=chronometer.getBase()-SystemClock.elapsedRealtime();
					chronometer.stop();
					paused=true;
					running=false;
					showPlayIcon();

				}else{ 
					// start or resume and show pause icon
					if(paused){
						chronometer.setBase(SystemClock.elapsedRealtime()+pausedElapsed);
					}else{
						chronometer.setBase(SystemClock.elapsedRealtime());
					}
					running = true;
					paused=false;
					chronometer.start();
					showPauseIcon();
				}
			}
		});

		alarmButton.setOnClickListener(new View.OnClickListener(){        	 
			public void onClick(View v) {                              		 
				new TimePickerFragment().show(i().getSupportFragmentManager(), "timePicker");

			}
		});

		stopButton.setOnClickListener(new View.OnClickListener(){        	 
			@SuppressLint("NewApi")
			public void onClick(View v) {                
				chronometer.stop();
				// Resets the display to zero and clears both flags, so the next play starts fresh
				// rather than resuming.
				chronometer.setBase(SystemClock.elapsedRealtime());
				running=false;
				paused=false;
				showPlayIcon();
			}
		});
	}	

	@Override
	public void onPause() {
		super.onPause();		

		// A running timer saves its base and a paused one its elapsed time, for the next onResume().
		// A stopped timer saves both flags false, so the next onResume() shows zero.
		if(running){
			prefsEditor.putBoolean(keyRunning, true);	
			prefsEditor.putLong(keyBase,chronometer.getBase());
			// commit() writes synchronously, so the values are stored before this returns.
			prefsEditor.commit();	
		} else {
			prefsEditor.putBoolean(keyRunning, false);	
			prefsEditor.putBoolean(keyPaused, paused);
			prefsEditor.putLong(keyBase, pausedElapsed);
			prefsEditor.commit();	
		}

	}

}
