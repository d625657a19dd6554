package com.dorveren.navigator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Units picker. Tapping a row only records its index, and the choice is applied and saved only on
 * OK.
 */
public class UnitsDialog extends DialogFragment {
	
    /**
     * Matches the preselected row of the current units, so pressing OK without tapping keeps them.
     */
    int selectedUnit = "imperial".equalsIgnoreCase(MainActivity.units) ? 1 : 0;

    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Make sure the settings store is open before saving to it
    	if(!MainActivity.settingsStore.isOpen()) {
    		MainActivity.settingsStore.open();			
    	}
    	
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(i());
        
        builder.setTitle(R.string.units)        
        // Specify the list array and the item selected by default
               .setSingleChoiceItems(R.array.units, selectedUnit, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int which) {                       
                       selectedUnit = which;
                   }
               })
        
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
            	   
            	   // Any index other than 0 maps to imperial.
            	   if(selectedUnit==0) {
                       MainActivity.units = "metric";
                   } else {
                       MainActivity.units = "imperial";
                   }
            	   
                   // Save the chosen units
            	   MainActivity.settingsStore.saveUnits(MainActivity.units);
                   
            	   // Capitalize the first letter of the units
            	   String unit = MainActivity.units;
                   String upperCaseUnit = Character.toUpperCase(unit.charAt(0)) + unit.substring(1);
                   // The static label exists once SettingsFragment has been shown; from the drawer
                   // it may not yet.
                   if (SettingsFragment.unitsText != null) SettingsFragment.unitsText.setText(upperCaseUnit);
            	   
               }})
        
           
               .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int id) {
                           // User cancelled the dialog
                       }
               });
        
        
        return builder.create();
    }
	
}
