package com.dorveren.navigator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;

/**
 * Speed unit picker. A tap writes SpeedometerFragment.unitMode at once, with no confirm step.
 * Index 0 stores 0 (km/h) and any other index stores 1.
 */
public class SpeedUnitDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        
        AlertDialog.Builder builder = new AlertDialog.Builder(i());

        LayoutInflater inflater = i().getLayoutInflater();
        builder.setIcon(R.drawable.ic_d_info);
        builder.setTitle(R.string.speed_unit);
        	
        final CharSequence[] speed_units = {"km/h", "mil/h"};
        
        // The highlighted row is the one unitMode currently holds.
        builder.setSingleChoiceItems(speed_units, SpeedometerFragment.unitMode,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int selectedItem) {
                    	
                        if (selectedItem == 0){                            
                            SpeedometerFragment.unitMode = 0;
                        }else{                        	
                            SpeedometerFragment.unitMode = 1;
                        }                        
                    }
                }
        );
        
        return builder.create();
    }
	
}
