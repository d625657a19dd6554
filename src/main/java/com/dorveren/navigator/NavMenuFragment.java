/*
 * Builds the menu page and wires six tiles. Three push the speedometer, timer or about screen over
 * the menu, two hand a geo search to a maps app, and one returns to the previous screen and may
 * show the tutorial. Pushed screens are added on top of global_container with a back-stack entry,
 * so the menu stays attached beneath them and Back returns to it. MainActivity.menuShown is the
 * shared state other code reads to know whether this page is in front.
 */
package com.dorveren.navigator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Menu page whose tiles open other screens. MainActivity.menuShown is set true in onResume() and false
 * in onPause(), and every tile that replaces this page also clears it.
 */
public class NavMenuFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(
                R.layout.page_fragment, container, false);

        RelativeLayout rel_speed = (RelativeLayout) rootView.findViewById(R.id.rel_speed);
        rel_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = i().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // add rather than replace keeps this fragment resumed underneath, so onPause does
                // not run to clear menuShown. The explicit assignment below covers that.
                fragmentTransaction.add(R.id.global_container, new SpeedometerFragment(), null);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                MainActivity.menuShown = false;

            }
        });

        RelativeLayout rel_route_opt = (RelativeLayout) rootView.findViewById(R.id.rel_route_opt);
        rel_route_opt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops whatever the last transaction pushed, then reloads preferences under the
                // fixed key. TutorialDialog is shown only while that key holds no true value;
                // FeedbackDialog writes true there when it is created.
                i().getSupportFragmentManager().popBackStack();
                MainActivity.prefKey = "key";
                MainActivity.preferences = PreferenceManager.getDefaultSharedPreferences(i());
                MainActivity.prefFlag = MainActivity.preferences.getBoolean(MainActivity.prefKey, false);
                if (!MainActivity.prefFlag) new TutorialDialog().show(i().getSupportFragmentManager(), "noneProviderDialog");
            }
        });

        RelativeLayout rel_nearby = (RelativeLayout) rootView.findViewById(R.id.rel_nearby);
        rel_nearby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The geo URI carries the search text in q. setPackage sends the intent to that
                // one maps app instead of offering a chooser.
                Uri gmmIntentUri = Uri.parse("geo:0,0?q=gas stations");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }
        });

        RelativeLayout rel_nav = (RelativeLayout) rootView.findViewById(R.id.rel_nav);
        rel_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same intent as the nearby tile, but with an empty query, so the maps app opens
                // without a search.
                Uri gmmIntentUri = Uri.parse("geo:0,0?q=");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }
        });

        RelativeLayout rel_timer = (RelativeLayout) rootView.findViewById(R.id.rel_timer);
        rel_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = i().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.add(R.id.global_container, new TimerFragment(), null);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                MainActivity.menuShown = false;

            }
        });

        RelativeLayout rel_about = (RelativeLayout) rootView.findViewById(R.id.rel_about);
        rel_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same add-with-back-stack steps as the speedometer tile, written as one chain.
                // Transition and back-stack entry are both set before commit, as there.
                i().getSupportFragmentManager().beginTransaction().add(R.id.global_container, new AboutFragmentAlt()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).commit();
                MainActivity.menuShown = false;
            }});

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on resume and cleared on pause, so the flag follows this page's lifecycle when the
        // whole activity pauses or the page is removed.
        MainActivity.menuShown = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MainActivity.menuShown = false;
    }
}
