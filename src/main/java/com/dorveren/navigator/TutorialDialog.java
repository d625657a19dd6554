/*
 * Shows the tutorial layout in a dialog and, only when OK is pressed, writes true under
 * MainActivity.prefKey in MainActivity.preferences. Dismissing it any other way writes nothing.
 */
package com.dorveren.navigator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

public class TutorialDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {	
    	    	
        LayoutInflater inflater = i().getLayoutInflater();
        
        // Inflated with a null root because the dialog supplies the parent once setView is
        // applied.
        View layout = inflater.inflate(R.layout.tutorial_layout, null);
               
    	//Create an instance of the AlertDialog.Builder  
       	AlertDialog.Builder builder = new AlertDialog.Builder(i());
       
       	builder.setView(layout)
	    
	    .setIcon(R.mipmap.ic_d_info)
	    .setTitle(R.string.tutorial)
	    		   
	    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	      public void onClick(DialogInterface dialog, int id) {
	      		  
	    	SharedPreferences.Editor editor = MainActivity.preferences.edit();
		    editor.putBoolean(MainActivity.prefKey, true); 
		    // commit writes synchronously and returns once the value is stored, unlike apply,
		    // which writes in the background.
		    editor.commit();
	      } 
	    
	 });   	
       	       	   
       //Create the AlertDialog object and return it
	   return  builder.create();
		   	    
    }
}
