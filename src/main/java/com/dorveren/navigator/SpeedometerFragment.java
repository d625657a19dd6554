/*
 * Tracks speed from fused location updates and shows current, maximum and average speed plus
 * distance, in km/h or mph. onCreate builds a high-accuracy location request and a Google API
 * client, and the client is driven from onStart, onStop, onResume and onPause. Updates are
 * requested once onConnected fires, or in onResume when d() returns true. Each onLocationChanged
 * adds the distance since the previous fix while running and passes speed, distance and elapsed
 * time to the static updateSpeed. updateSpeed keeps the maxima and averages in static fields and
 * writes the static text views.
 */
package com.dorveren.navigator;

import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.text.NumberFormat;
import java.util.Locale;

public class SpeedometerFragment extends Fragment
implements OnConnectionFailedListener, ConnectionCallbacks, LocationListener {

	GoogleApiClient apiClient;
	Location lastLocation;
	LocationRequest locationRequest;
	static NumberFormat numberFormat;
	static TextView speedText,averageSpeedText,distanceText,maxSpeedText;
	/**
	 * unitMode picks the display units: 0 shows km/h and km, 1 shows mph and miles.
	 * SpeedUnitDialog writes it directly.
	 */
	static int unitMode,speedUnit;
	/**
	 * Highest speed since the last tap of the start/stop button, kept in m/s and precomputed in
	 * both display units so formatting needs no conversion.
	 */
	static double maxSpeedMs,maxSpeedKmh,maxSpeedMph;
	static double averageSpeedMs,averageSpeedKmh,averageSpeedMph;
	ProgressBar progressWheel; 
	long startTime;
	LatLng lastLatLng;
	double distance;
	TextView playText;
	/**
	 * Static because the static updateSpeed tests it; averages are only recomputed and shown while
	 * it is true.
	 */
	static boolean running;

	LinearLayout startStopButton; // Start stop button

	/**
	 * speed is in m/s as Location reports it, distance in metres and time in milliseconds; 3.6 and
	 * 2.236936292 convert m/s to km/h and mph, so 10 m/s shows as 36 km/h or 22 mph.
	 */
	public static void updateSpeed(float speed, double distance, double time){
		double speedKmh;
		double speedMph;			

		//Calculate speed, maxSpeed in respective units    	 
		speedKmh=(speed*3.6);
		speedMph=(speed*2.236936292);

		//Update maximum speed        
		if(maxSpeedMs < speed) {
			maxSpeedMs = speed; //Update max speed
			maxSpeedKmh=maxSpeedMs*3.6;
			maxSpeedMph=maxSpeedMs*2.236936292;
		}    	 

		// Converted to seconds so distance/time yields m/s; for example 1500 m over 300000 ms
		// gives 1500/300 = 5 m/s, shown as 18 km/h.
		time=time/1000;
		//update averageSpeed
		if(running){
			averageSpeedMs=(distance/time);
			averageSpeedKmh=averageSpeedMs*3.6;
			averageSpeedMph=averageSpeedMs*2.236936292;
		}
		if(!running){
		}    	
		// Only modes 0 and 1 write to the views. Any other unitMode leaves the screen unchanged.
		if(unitMode==0){
			//updateUI using metric units
			String speedMsStr=numberFormat.format(speedKmh);
			String maxSpeedStr=numberFormat.format(maxSpeedKmh);

			speedText.setText(speedMsStr);
			maxSpeedText.setText(maxSpeedStr); // set max speed 
			// Two decimals in the default locale, so 2340 m shows as 2.34 km; mode 1 divides by
			// 1609.344 metres per mile instead.
			distanceText.setText(String.format(Locale.getDefault(), "%.2f km", distance / 1000));

			//Update average speed
			if(running){
				String avSpeedMsStr=numberFormat.format(averageSpeedKmh);            		    			            	
				averageSpeedText.setText(avSpeedMsStr);
			}

		} else if(unitMode==1){
			//updateUI using mph
			String speedMphStr=numberFormat.format(speedMph);
			String maxSpeedMphStr=numberFormat.format(maxSpeedMph);

			speedText.setText(speedMphStr);
			maxSpeedText.setText(maxSpeedMphStr); // set max speed
			distanceText.setText(String.format(Locale.getDefault(), "%.2f mi", distance / 1609.344));

			//Update average speed
			if(running){
				String avSpeedMphStr=numberFormat.format(averageSpeedMph);
				averageSpeedText.setText(avSpeedMphStr);
			}

		} else if(unitMode==2){
			//m/s values are formatted but not shown
			String speedMsStr=numberFormat.format(speed);
			String maxSpeedMsStr=numberFormat.format(maxSpeedMs);

			if(running){
				String avSpeedMsStr=numberFormat.format(averageSpeedMs);
			}

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.speedometer_fragment, container, false);

		startStopButton= (LinearLayout) v.findViewById(R.id.lin_start_stop); // Start stop button
		speedText = (TextView) v.findViewById(R.id.t_speed);
		averageSpeedText = (TextView) v.findViewById(R.id.t_av_speed1);
		distanceText = (TextView) v.findViewById(R.id.t_distance);
		playText = (TextView) v.findViewById(R.id.t_play); 
		maxSpeedText = (TextView) v.findViewById(R.id.t_max_speed); // Maximum speed in respective units
		progressWheel = (ProgressBar) v.findViewById(R.id.progressWheel);
		// Final so the click listener can use it; its base is set to now on every start, matching
		// the reset of startTime.
		final Chronometer chronometer=(Chronometer) v.findViewById(R.id.chronometer);

		startStopButton.setOnClickListener(new View.OnClickListener(){        	 
			public void onClick(View v) {                
				// Pausing keeps distance and lastLatLng. Starting again resets startTime, the
				// averages and distance, so averages divide the distance since the latest start
				// by the time since then.
				if(running) {		            	
					running = false;
					playText.setText(R.string.play);
					chronometer.stop();
				}else{
					running = true;
					startTime = System.currentTimeMillis();
					playText.setText(R.string.pause);
					chronometer.setBase(SystemClock.elapsedRealtime());
					chronometer.start();
					averageSpeedMs=0.0;
					averageSpeedKmh=0.0;
					averageSpeedMph=0.0;
					distance=0;
				}
				// Runs on every tap, so the maximum is cleared both when pausing and when
				// starting.
				maxSpeedMs=0.0;
				maxSpeedKmh=0.0;
				maxSpeedMph=0.0;
			}
		});

		RelativeLayout relBackButton = (RelativeLayout) v.findViewById(R.id.rel_back); 

		// Back button pressed
		relBackButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				i().getSupportFragmentManager().popBackStack(); // Go back to previous fragment
			}
		});

		RelativeLayout relSettingsButton = (RelativeLayout) v.findViewById(R.id.rel_settings); // Speed unit settings button

		relSettingsButton.setOnClickListener(new View.OnClickListener(){        	 
			public void onClick(View v) {                
				// The dialog only writes unitMode, so the new units appear at the next call to
				// updateSpeed, which here comes from onLocationChanged.
				new SpeedUnitDialog().show(i().getSupportFragmentManager(), "kj");		            	
			}
		});
		return v;
	}  

	public void requestLocationUpdates() {
		// Sends fixes matching the request built in onCreate to this fragment's onLocationChanged.
		LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
	}

	@Override
	public void onLocationChanged(Location location) {    	
		double speed; // Current speed
		//Store location as lastLatLng
		LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
		
		speed = location.getSpeed();    	 
		// The wheel gets the raw m/s value truncated to an int, not the converted speed.
		progressWheel.setProgress((int) speed);
		double d;

		if(running) {
			// With no previous fix, for instance when onConnected found no last location, the step
			// counts as zero.
			if(lastLatLng!=null){		            		
				d = SphericalUtil.computeDistanceBetween(latLng, lastLatLng);
			}else {  
				d = 0;	
			}

			// distance is a double, so steps under 1 m add up too.
			distance += d;			            				
		}		            	
		// Updated even while paused, so the first step after a start measures from the latest fix,
		// not from where tracking stopped.
		lastLatLng=latLng;
		// Time since the latest start; updateSpeed only turns it into an average while running.
		long elapsedMillis=System.currentTimeMillis() - startTime;

		updateSpeed((float) speed, distance, elapsedMillis);            	
	} 	
	
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState); 		
		
    	//Create a new Location Request
		locationRequest = new LocationRequest();
		locationRequest.a(100L);
		locationRequest.b(0L);
		locationRequest.a(LocationRequest.PRIORITY_HIGH_ACCURACY);

		// Create a new Location Services API Client
		apiClient = new GoogleApiClient.Builder(i())
		.addConnectionCallbacks((ConnectionCallbacks) this)
		.addOnConnectionFailedListener((OnConnectionFailedListener) this)
		.addApi(LocationServices.API)
		.b();   	
		        	
    	// UI numberFormat        	
    	numberFormat = NumberFormat.getInstance(Locale.getDefault());
    	// With zero fraction digits every speed prints as a whole number, grouped in the default
    	// locale's style.
    	numberFormat.setMaximumFractionDigits(0);
    	numberFormat.setMinimumFractionDigits(0);

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}

	@Override
	public void onConnectionSuspended(int arg0) {

	}

	@Override
	public void onConnected(Bundle arg0) {
		// Retrieve a Location object containing the location's geographical coordinates
		lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);

		// getLastLocation returns null when no fix is known; lastLatLng then keeps its earlier
		// value.
		if (lastLocation != null) {
			lastLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
			lastLocation.getSpeed(); 
		}
		requestLocationUpdates();
	}

	public void removeLocationUpdates() {
		LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
	}

	@Override
	public void onStart() {	 
		super.onStart();
		apiClient.b();
	}

	@Override
	public void onStop() {
		super.onStop();
		apiClient.c();
	}

	@Override
	public void onResume() {
		super.onResume();

		if(apiClient!=null) {

			apiClient.b();

			if (apiClient.d() == true) {			  
				requestLocationUpdates();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();		
		// stop location updates when paused
		if ((apiClient != null) && (apiClient.d() == true)) {
			removeLocationUpdates();
			apiClient.c();
		}
	}

}
