/*
 * Shows a static tips screen with a back bar that pops the support back stack. The bar uses a
 * ripple on API 21 and later, and below that a button drawable plus a visible shadow. The fragment
 * takes part in the options menu only to hide every item, and it pops the platform fragment
 * manager's back stack when home is selected.
 */
package com.dorveren.navigator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class TipsTricksFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {	
		// Without this call onCreateOptionsMenu below is never invoked, and the activity's menu
		// items would stay visible.
		setHasOptionsMenu(true);
		
		View view = inflater.inflate(R.layout.tips_tricks_fragment, container, false);
		
		View shadow = view.findViewById(R.id.bar_shadow);
		LinearLayout linBack = (LinearLayout) view.findViewById(R.id.lin_back);
	    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
	        linBack.setBackgroundResource(R.drawable.ripple_drawable);
	    }else {
	        linBack.setBackgroundResource(R.drawable.button_custom);		
	        shadow.setVisibility(View.VISIBLE);
	    }

		linBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                i().getSupportFragmentManager().popBackStack(); // Go back to previous fragment
            }
        });
		
		return view;
	}

	// hide all menu items
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){  

	    super.onCreateOptionsMenu(menu, inflater);  

	    // Every item present when this runs is hidden; none is removed.
	    for(int i=0; i<menu.size(); i++) {
	    	
	        menu.getItem(i).setVisible(false);
	        
	    }

	}  

	// pop the back stack when home is selected
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 
		    switch (item.getItemId()) {
		    
		        // This uses getFragmentManager, not getSupportFragmentManager as the back bar
		        // does, so it pops a different back stack.
		        case android.R.id.home: {
		        	
		        	// No break is needed. The switch has a single case, and the value returned is
		        	// always that of super.onOptionsItemSelected(item).
		        	i().getFragmentManager().popBackStack();
		        	
		        }

		    }
		   
		    return super.onOptionsItemSelected(item);
		    
		}
	
	@Override public void onResume() {
		super.onResume();

	}    
	
	@Override public void onPause() {
		super.onPause();

	}
}
