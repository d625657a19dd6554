/*
 * Lets the user pick one of four travel modes from a list with an icon beside each label. A tap
 * stores the mode in MainActivity.travelMode and saves it through settingsStore. If
 * MainActivity.adapter exists, it is cleared and notified and map.b() is called. Last, the
 * settings screen's label is updated if it exists. The list holds TravelModeItem objects, whose
 * toString supplies the text the ArrayAdapter shows.
 */
package com.dorveren.navigator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.maps.android.ui.IconGenerator;

public class TravelModeDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){

		AlertDialog.Builder builder = new AlertDialog.Builder(i());		
		LayoutInflater inflater = i().getLayoutInflater();

		builder.setIcon(R.drawable.ic_d_info);
		builder.setTitle(R.string.travel_mode);

		Resources res = i().getResources();

		// Order matters: the click handler maps positions 0 to 3 to driving, transit, bicycling
		// and walking, so this array must keep the same order.
		final TravelModeItem[] items = {
				new TravelModeItem(res.getString(R.string.driving), R.drawable.ic_directions_car_black_24dp),
				new TravelModeItem(res.getString(R.string.transit), R.drawable.ic_directions_transit_black_24dp),
				new TravelModeItem(res.getString(R.string.bicycling), R.drawable.ic_directions_bike_black_24dp),
				new TravelModeItem(res.getString(R.string.walking), R.drawable.ic_directions_walk_black_24dp),
		};

		builder.setAdapter(new ArrayAdapter<TravelModeItem>(
				i(),
				android.R.layout.select_dialog_item,
				android.R.id.text1,
				items)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{   
				// super.getView fills text1 with toString(), the label; the override only adds the
				// icon and its padding.
				View v = super.getView(position, convertView, parent);
				TextView tv = (TextView)v.findViewById(android.R.id.text1);

				final float scale = getResources().getDisplayMetrics().density;
				int dpAsPixels = (int) (5*scale + 0.5f);

				// Left drawable only, the zeros leaving the other sides empty; it is set on every
				// call because recycled views may carry another position's icon.
				tv.setCompoundDrawablesWithIntrinsicBounds(items[position].iconResId, 0, 0, 0);
				//drawable padding
				tv.setCompoundDrawablePadding(
						getResources()
						.getDimensionPixelSize(R.dimen.dialog_fragment_img_padding)
						);

				return v;
			}
		},
		new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int item)
			{	
				switch (item) {
				case 0: 
					MainActivity.travelMode = "driving";
					MainActivity.settingsStore.saveTravelMode(MainActivity.travelMode);
					// adapter may be null until MainActivity creates it; the mode is saved either
					// way, and only the adapter and map steps are skipped.
					if(MainActivity.adapter != null){		    	    			 
						MainActivity.adapter.clear();		    					
						MainActivity.adapter.notifyDataSetChanged();
						MainActivity.map.b();

					}					
					break;
				case 1: 
					MainActivity.travelMode = "transit";
					MainActivity.settingsStore.saveTravelMode(MainActivity.travelMode);
					if(MainActivity.adapter != null){		    	    			 
						MainActivity.adapter.clear();		    					
						MainActivity.adapter.notifyDataSetChanged();
						MainActivity.map.b();

					}
					break;
				case 2: 
					MainActivity.travelMode = "bicycling";
					MainActivity.settingsStore.saveTravelMode(MainActivity.travelMode);
					if(MainActivity.adapter != null){		    	    			 
						MainActivity.adapter.clear();		    					
						MainActivity.adapter.notifyDataSetChanged();
						MainActivity.map.b();

					}
					break;
				case 3: 
					MainActivity.travelMode = "walking";
					MainActivity.settingsStore.saveTravelMode(MainActivity.travelMode);
					if(MainActivity.adapter != null){		    	    			 
						MainActivity.adapter.clear();		    					
						MainActivity.adapter.notifyDataSetChanged();
						MainActivity.map.b();

					}
					break;
				}
				
				// Capitalize the first letter of the travel mode
				String unit = MainActivity.travelMode;
		    	// As in SettingsFragment, "walking" becomes "Walking"; the label stays null until
		    	// SettingsFragment has created its view.
		    	String upperCaseUnit = Character.toUpperCase(unit.charAt(0)) + unit.substring(1);
		    	if (SettingsFragment.travelModeText != null) SettingsFragment.travelModeText.setText(upperCaseUnit);

			}
		});

		IconGenerator iconGenerator = new IconGenerator(i());
		iconGenerator.setStyle(IconGenerator.STYLE_BLUE);

		return builder.create();
	}

	public static class TravelModeItem {
		public final String label;
		public final int iconResId;

		/**
		 * The Integer is unboxed into iconResId, so passing null would throw a
		 * NullPointerException.
		 */
		public TravelModeItem(String label, Integer iconResId) {
			this.label = label;
			this.iconResId = iconResId;
		}

		@Override
		public String toString() {
			return label;
		}
	}
}
