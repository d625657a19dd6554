/*
 * Builds the settings screen, which shows MainActivity's units and travel mode with their first
 * letter capitalized. Tapping a row opens TravelModeDialog, UnitsDialog or the system location
 * settings. The two label views sit in static fields so those dialogs can rewrite them after a
 * choice, and they keep pointing at the views of the most recently created screen.
 */
package com.dorveren.navigator;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SettingsFragment extends Fragment {

    /**
     * Static so TravelModeDialog and UnitsDialog can set the labels directly; both dialogs check
     * for null because these stay unset until this screen has been created once.
     */
    static TextView travelModeText,unitsText;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.settings_fragment, container, false);
		
		// Ripple background on API 21+, button background and shadow below
		View shadow = v.findViewById(R.id.bar_shadow);
	    LinearLayout linBack = (LinearLayout) v.findViewById(R.id.lin_back);
	    
	    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
	        linBack.setBackgroundResource(R.drawable.ripple_drawable);
	    }else {
	        linBack.setBackgroundResource(R.drawable.button_custom);		
	        shadow.setVisibility(View.VISIBLE);
	    }
		
	    // Back button pressed
	    linBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Returns to whichever fragment was on the back stack before settings was shown.
                i().getSupportFragmentManager().popBackStack();
            }
        });
	    
	    RelativeLayout relTravelMode = (RelativeLayout) v.findViewById(R.id.rel_travel_mode);
	    RelativeLayout relUnits = (RelativeLayout) v.findViewById(R.id.rel_units);
	    
	    TextView gpsSettingsText = (TextView) v.findViewById(R.id.t_gps_settings);
    	travelModeText = (TextView) v.findViewById(R.id.t_travel_mode_unit);
    	unitsText = (TextView) v.findViewById(R.id.t_units_unit);
    	
    	 // Capitalize the first letter of the units and the travel mode
        String unit = MainActivity.units;
        // charAt(0) needs a non-empty string, so an empty value throws here; "metric" is shown as
        // "Metric".
        String upperCaseUnit = Character.toUpperCase(unit.charAt(0)) + unit.substring(1);
        unitsText.setText(upperCaseUnit);
        
        unit = MainActivity.travelMode;
        upperCaseUnit = Character.toUpperCase(unit.charAt(0)) + unit.substring(1);
        travelModeText.setText(upperCaseUnit);
        
    	gpsSettingsText.setOnClickListener(new View.OnClickListener() {        	 
            public void onClick(View v) {                
    			// Opens the system location source screen so the user can switch location on;
    			// nothing is read back on return.
    			startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));                    	
            }
        });
    	
    	relTravelMode.setOnClickListener(new View.OnClickListener() {        	 
            public void onClick(View v) {                
    			// Each tap shows a new dialog instance under the tag "dialog"; the dialog, not
    			// this fragment, updates the label afterwards.
    			new TravelModeDialog().show(i().getSupportFragmentManager(), "dialog");
            }
        });   	
    	
    	relUnits.setOnClickListener(new View.OnClickListener() {        	 
            public void onClick(View v) {                
    			new UnitsDialog().show(i().getSupportFragmentManager(), "dialog");
            }
        });
    	
		return v;
	}    
    
}
