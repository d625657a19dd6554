/*
 * Plans multi-stop routes on a map: each map tap adds a numbered waypoint marker, and the
 * find-route action sends the first and last markers as origin and destination, with the rest as
 * optimizable stops, to the Directions web service in a background task. The task parses the JSON
 * reply into one Route per leg plus the waypoint visit order, and keeps them in static fields that
 * the result step, the route list adapter and drawSavedRoute all read. Once the route list has
 * been laid out, the map is redrawn with markers, leg polylines and distance labels, and the total
 * distance and duration are formatted in the chosen units. A GoogleApiClient supplies fused
 * location fixes that center the camera once, and travel mode, units and map type are read from
 * SettingsDb each time the map becomes ready. A navigation drawer and the toolbar menu open
 * settings, saved routes, place search and other screens as fragments or dialogs.
 */
package com.dorveren.navigator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.ui.IconGenerator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The activity registers itself as the connection callback, the failure listener, the fused
 * location listener and the map-ready callback, so all of those results arrive on this one object.
 */
public class MainActivity extends AppCompatActivity
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, OnMapReadyCallback {

    /**
     * These fields are static so that the static drawSavedRoute, the nested DirectionsTask and
     * other screens can reach them without an instance; each onCreate points them at the views of
     * the newest activity.
     */
    static DrawerLayout drawerLayout;
    static LinearLayout bottomMenu, bottomMenuAlt, findRouteButton, routeInfoLayout;
    static TextView waypointOrderText, distanceText, durationText;
    /**
     * Holds one Route per leg of the last directions reply; parseDirections replaces the list on
     * each request, and the route list adapter and the map drawing read it.
     */
    static ArrayList<Route> routes;
    /**
     * Waypoints in tap order: index 0 is the origin and the last entry is the destination when the
     * directions URL is built.
     */
    static List<Waypoint> waypoints;
    /**
     * Positions of the tapped points, added alongside waypoints and cleared with them.
     */
    static List<LatLng> waypointLatLngs;
    static ArrayAdapter<Route> adapter;
    static Toolbar toolbar;
    /**
     * travelMode and units are filled from SettingsDb in onMapReady and go straight into the
     * request URL; waypointOrder is built by parseDirections as a dash-separated string such as
     * "-2-1-".
     */
    static String waypointOrder, travelMode, duration, distance, units, savedRouteName;
    /**
     * The latest fix; it stays null until onConnected or onLocationChanged supplies one, which the
     * my-location button checks.
     */
    Location lastLocation;
    static Activity activity;
    /**
     * Incremented for each waypoint accepted on a map tap and set back to 0 whenever the waypoints
     * are cleared.
     */
    static int waypointCount;
    /**
     * Stored map type setting: 0 is normal, 1 is satellite and 2 is terrain, as mapped in
     * onMapReady.
     */
    int mapMode;
    static GoogleMap map;
    static SettingsDb settingsStore;
    static ActionBarDrawerToggle drawerToggle;
    public static Tracker tracker;
    /**
     * Request code for the place picker; it differs from CONNECTION_FLAG (1001), so
     * onActivityResult can tell the two results apart.
     */
    int placeRequestCode = 980;

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;

        // The camera is moved to a fix only within one second of onConnected setting startTime,
        // and only once, through cameraCentered. For example, a fix 400 ms after connecting
        // centers the camera, while one 1500 ms after does not.
        if(((System.currentTimeMillis() - startTime) < 1000)) {
            if (map != null) {
                if (!cameraCentered) {
                    map.b(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(),
                            lastLocation.getLongitude()), 17f));
                    cameraCentered = true;
                }
            }
        }

        new LatLng(location.getLatitude(), location.getLongitude());

        if (map != null) {
            map.a();
        }

    }

    /**
     * The error code travels in the fragment's arguments under "dialog_error", which
     * onCreateDialog reads back; keeping it in the Bundle lets it survive when the fragment is
     * recreated.
     */
    private void showErrorDialog(int ErrorCode) {
        ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dialog_error", ErrorCode);
        dialogFragment.setArguments(args);
        dialogFragment.show(getSupportFragmentManager(), "errordialog");
    }

    /**
     * A public static class with a public no-argument constructor, as the fragment framework needs
     * to recreate the dialog after a configuration change.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        public ErrorDialogFragment(){
            super();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int errorCode = 0;
            errorCode = getArguments().getInt("dialog_error");
            // GoogleApiAvailability builds the dialog for this error code with CONNECTION_FLAG as
            // the request code, so any result it starts comes back to the CONNECTION_FLAG case in
            // onActivityResult.
            return GoogleApiAvailability.getInstance().getErrorDialog(i(), errorCode, CONNECTION_FLAG);
        }

        /**
         * Dismissing the dialog clears connectionInProgress in the host activity, so the next
         * onStart calls apiClient.b() again.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            ((MainActivity) i()).resetConnectionFlag();
        }
    }
    /**
     * Set while a resolution activity or an error dialog is pending, so further failures don't
     * stack another one and onStart skips its apiClient.b() call; it is cleared in
     * onActivityResult or when the error dialog is dismissed.
     */
    private boolean connectionInProgress = false;
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (!connectionInProgress) {
            // When connectionResult.a() is true, a resolution activity is started for
            // CONNECTION_FLAG; the flag is set before the call so that a failure reported during
            // it is ignored.
            if ( connectionResult.a()) {
                try {
                    connectionInProgress = true;
                    connectionResult.startResolutionForResult(this,
                            CONNECTION_FLAG);
                } catch (IntentSender.SendIntentException e) {
                    // If the resolution intent can't be sent, the code calls apiClient.b() again,
                    // the same call onStart makes.
                    apiClient.b();
                }

            } else {

                // Otherwise the error code from connectionResult.c() is shown in the dialog, and
                // the flag stays set until that dialog is dismissed.
                showErrorDialog(connectionResult.c());
                connectionInProgress = true;
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
            // startTime opens the one-second window in which onLocationChanged may still center
            // the camera.
            startTime = System.currentTimeMillis();
            requestLocationUpdates();

            // getLastLocation can return null when no fix is cached, so the null check below
            // decides whether the camera can be centered right away.
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (map != null) {
            if (!cameraCentered) {
                if (lastLocation != null) {
                    map.b(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(),
                            lastLocation.getLongitude()), 17f));
                    cameraCentered = true;
                }
            }

        }
    }

    /**
     * A single request code is shared by the resolution activity and the error dialog, so both
     * reach the same branch of onActivityResult.
     */
    private static final int CONNECTION_FLAG = 1001;
    GoogleApiClient apiClient;
    LocationRequest locationRequest;
    long startTime;

    /**
     * The fused location API needs a connected client, so this is called from onConnected, and
     * from onResume only after apiClient.d() is checked; locationRequest is the object configured
     * once in onCreate.
     */
    public void requestLocationUpdates() {
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient,
                locationRequest, this);
    }

    /**
     * Nothing is re-registered here; onConnected requests location updates again after each
     * connection.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Called from onPause before apiClient.c(), so that this listener is unregistered while the
     * client is still usable.
     */
    public void removeLocationUpdates(){
        LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
    }

    public void resetConnectionFlag(){
        connectionInProgress = false;
    }

    /**
     * Handles two kinds of result: the connection resolution (CONNECTION_FLAG) and the place
     * picker (placeRequestCode).
     */
    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        switch (request) {
            case CONNECTION_FLAG:
                // The resolution has finished whatever its outcome, so the guard is cleared before
                // the result code is examined.
                connectionInProgress = false;
                switch (result) {
                    case RESULT_OK:
                        // On RESULT_OK, apiClient.b() is called only when both apiClient.e() and
                        // apiClient.d() are false.
                        if (!apiClient.e() && !apiClient.d()){
                            apiClient.b();
                        }
                        break;
                }
                break;
        }
        // The picked place is stored and flagged; onMapReady, which the getMapAsync call below
        // triggers, moves the camera to it, adds its marker and clears the flag.
        if (request == placeRequestCode && result == RESULT_OK) {
            selectedPlace = PlacePicker.getPlace(this, data);
            Toast.makeText(this, String.format("Place: %s", selectedPlace.getName()), Toast.LENGTH_LONG).show();
            placeSelected = true;
        }
        // The progress bar shown when the picker was launched is hidden for every result,
        // including canceled picks and connection results. getMapAsync then runs onMapReady again,
        // which reapplies the settings and listeners.
        progressBar.setVisibility(View.GONE);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

    }

    boolean placeSelected;
    Place selectedPlace;
    /**
     * Fragment tag under which NavMenuFragment is added, so that onBackPressed can find it.
     */
    static String mainFragmentTag = "adsfasd";
    /**
     * Preference key whose boolean is loaded into prefFlag in onCreate.
     */
    static String prefKey = "rrrrr";
    boolean cameraCentered;
    static SharedPreferences preferences;
    /**
     * When true, onBackPressed skips the feedback dialog and finishes directly.
     */
    static boolean prefFlag;
    static int feedbackMessage = R.string.feedback_message;
    LinearLayout drawerMenuButton, saveRouteButton, newRouteButton;
    @Override
    public void onBackPressed() {

        // An open drawer is closed first; the back key does nothing else in that case.
        if (drawerLayout.isDrawerOpen(drawerScroll)) {
            drawerLayout.closeDrawer(drawerScroll);
        } else {
            NavMenuFragment navMenuFragment = (NavMenuFragment) getSupportFragmentManager().findFragmentByTag(mainFragmentTag);
            if (navMenuFragment != null && menuShown) {
                // The feedback dialog appears only when all four hold: parkingSaved and
                // parkingRemembered are true, parkingDismissed is false and prefFlag is false. In
                // every other case the activity finishes.
                if (parkingSaved && parkingRemembered && !parkingDismissed && !prefFlag) {
                    FeedbackDialog feedbackDialog = new FeedbackDialog();
                    feedbackDialog.show(getSupportFragmentManager(),
                            "calceloldparking");
                } else {
                    this.finish();
                }
            } else if (isTaskRoot()) {
                if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.global_container, new NavMenuFragment(), mainFragmentTag)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).commit();
                } else {
                    super.onBackPressed();
                }
            } else {

                // When this activity isn't the task root, the default back handling applies.
                super.onBackPressed();
            }
        }
    }

    /**
     * Appended to the Play Store details link opened by the rate-app drawer row.
     */
    final String packageName = "com.example.android.maps.route.distance.calculator";

    /**
     * Static flags read by onBackPressed to decide between finishing, showing the feedback dialog
     * and restoring the menu.
     */
    static boolean menuShown, parkingDismissed, parkingRemembered;
    boolean parkingSaved;
    ProgressBar progressBar;
    /**
     * The drawer content view; every openDrawer and closeDrawer call in this class uses it as the
     * target.
     */
    static ScrollView drawerScroll;

    LinearLayout routeListLayout;
    ListView routeList;
    ImageView upIcon;
    static String routeName;
    LinearLayout instructionsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.route_optimize);

        // The map arrives later, in onMapReady, so map stays null until then, which is why code
        // that uses map checks it first.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);

        // Takes the tracker held by the application and sends one screen view each time the
        // activity is created.
        MyApplication application = (MyApplication) getApplication();
        tracker = application.getTracker();
        tracker.setScreenName("Main Screen");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // New empty lists are created on each onCreate; because the fields are static, this also
        // drops any waypoints an earlier instance held.
        waypoints = new ArrayList<>();
        waypointLatLngs = new ArrayList<>();
        // The static activity reference gives drawSavedRoute a context for IconGenerator and for
        // resources.
        MainActivity.activity = this;

        // The request is built once here and reused by every requestLocationUpdates call.
        locationRequest = new LocationRequest();
        locationRequest.a(100L);
        locationRequest.b(0L);
        locationRequest.a(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // The client is created with this activity as both the connection callback and the failure
        // listener, with only the LocationServices API added; onStart and onResume then call
        // apiClient.b().
        apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).b();

        globalContainer = (RelativeLayout) findViewById(R.id.global_container);
        routeListLayout = (LinearLayout) findViewById(R.id.lin_list_routes);
        routeList = (ListView) findViewById(R.id.list_routes);
        upIcon = (ImageView) findViewById(R.id.i_upp_icon);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerScroll = (ScrollView) findViewById(R.id.left_drawer);
        findRouteButton = (LinearLayout) findViewById(R.id.lin_find_route);
        newRouteButton = (LinearLayout) findViewById(R.id.lin_new_route);
        saveRouteButton = (LinearLayout) findViewById(R.id.lin_save_route);
        bottomMenu = (LinearLayout) findViewById(R.id.lin_bottom_menu);
        bottomMenuAlt = (LinearLayout) findViewById(R.id.lin_bottom_menu0);
        waypointOrderText = (TextView) findViewById(R.id.t_waypoint_order);
        distanceText = (TextView) findViewById(R.id.t_distance);
        durationText = (TextView) findViewById(R.id.t_duration);
        routeInfoLayout = (LinearLayout) findViewById(R.id.lin_route_info);
        instructionsLayout = (LinearLayout) findViewById(R.id.lin_inst);
        progressBar = (ProgressBar) findViewById(R.id.progress_middle);

        // The settings store is opened here; onResume reopens it if it was closed, and onMapReady
        // reads its cursor.
        settingsStore = new SettingsDb(this);
        settingsStore.open();

        // The menu fragment is added on top of the container and put on the back stack under
        // mainFragmentTag, which onBackPressed later looks up.
        getSupportFragmentManager().beginTransaction().add(R.id.global_container, new NavMenuFragment(), mainFragmentTag).addToBackStack(null).commit();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        prefFlag = preferences.getBoolean(prefKey, false);
        // The toggle ties the toolbar's navigation icon to the drawer; the two overrides only call
        // super.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.open_drawer, R.string.close_drawer) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        // syncState makes the toolbar icon match the current open or closed state of the drawer.
        drawerToggle.syncState();
        // Navigation clicks handled by this listener go through onBackPressed, so they follow the
        // same drawer, menu and finish rules as the back key.
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

        // The four bottom-menu icons get the same gray tint.
        ImageView newRouteColorImage = (ImageView) findViewById(R.id.img_new_route);
        newRouteColorImage.setColorFilter(ContextCompat.getColor(this, R.color.material_blue_gray7));

        ImageView findRouteColorImage = (ImageView) findViewById(R.id.img_save);
        findRouteColorImage.setColorFilter(ContextCompat.getColor(this, R.color.material_blue_gray7));

        ImageView satelliteColorImage = (ImageView) findViewById(R.id.img_new_route0);
        satelliteColorImage.setColorFilter(ContextCompat.getColor(this, R.color.material_blue_gray7));

        ImageView nightColorImage = (ImageView) findViewById(R.id.img_nav);
        nightColorImage.setColorFilter(ContextCompat.getColor(this, R.color.material_blue_gray7));

        saveRouteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the save dialog and closes the drawer; the toolbar save action reaches
                // this same handler through performClick.
                SaveItemDialog saveItemDialog = new SaveItemDialog();
                saveItemDialog.show(getSupportFragmentManager(), "dialog");
                drawerLayout.closeDrawer(drawerScroll);
            }
        });

        drawerMenuButton = (LinearLayout) findViewById(R.id.drawer_menu);

        drawerMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(drawerScroll);
            }
        });

        // The drawer rows are looked up inside drawerLayout, because they live in the drawer's
        // content.
        LinearLayout travelModeLayout = (LinearLayout) drawerLayout.findViewById(R.id.d_travel_mode);
        LinearLayout unitsLayout = (LinearLayout) drawerLayout.findViewById(R.id.d_units);
        LinearLayout settingsLayout = (LinearLayout) drawerLayout.findViewById(R.id.d_settings);
        LinearLayout tipsLayout = (LinearLayout) drawerLayout.findViewById(R.id.d_tips_tricks);
        LinearLayout savedListLayout = (LinearLayout) drawerLayout.findViewById(R.id.d_saved_list);
        LinearLayout rateAppLayout = (LinearLayout) drawerLayout.findViewById(R.id.d_rate_app);
        LinearLayout moreAppsLayout = (LinearLayout) drawerLayout.findViewById(R.id.d_more_apps);
        LinearLayout aboutLayout = (LinearLayout) drawerLayout.findViewById(R.id.d_about);

        settingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm =
                        getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                // popBackStack only queues a pop, so the count doesn't drop inside the loop, and
                // one pop is queued per entry present; for example, 2 entries queue 2 pops. The
                // commit below is queued after them, so the new fragment ends up as the only entry
                // on the back stack.
                for(int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                    fm.popBackStack();
                }

                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // SettingsFragment is added, not replaced, over the container and is recorded on
                // the back stack so back removes it.
                ft.add(R.id.global_container, new SettingsFragment()).addToBackStack(null).commit();
                drawerLayout.closeDrawer(drawerScroll);

            }
        });

        travelModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The travel mode and units dialogs both use the tag "dialog"; their choices are
                // applied elsewhere and read again by onMapReady.
                TravelModeDialog travelModeDialog = new TravelModeDialog();
                travelModeDialog.show(getSupportFragmentManager(), "dialog");
                drawerLayout.closeDrawer(drawerScroll);
            }
        });

        unitsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnitsDialog unitsDialog = new UnitsDialog();
                unitsDialog.show(getSupportFragmentManager(), "dialog");
                drawerLayout.closeDrawer(drawerScroll);
            }
        });

        savedListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm =
                        getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                // Same clearing as for settings: one queued pop per back stack entry, then
                // SavedItemsFragment becomes the only entry.
                for(int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                    fm.popBackStack();
                }

               ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.add(R.id.global_container, new SavedItemsFragment()).addToBackStack(null).commit();
                drawerLayout.closeDrawer(drawerScroll);
            }
        });
        tipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm =
                        getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                // Same clearing pattern, here before TipsTricksFragment is added.
                for(int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                    fm.popBackStack();
                }

                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.add(R.id.global_container, new TipsTricksFragment()).addToBackStack(null).commit();
                drawerLayout.closeDrawer(drawerScroll);
            }
        });
        rateAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store details page; when no app can handle the link,
                // ActivityNotFoundException is caught and the tap has no visible effect.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {

                }
            }
        });
        moreAppsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the developer page in the Play Store, with developerName as the id
                // parameter.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + developerName)));

            }
        });
        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm =
                        getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                // Same clearing pattern, here before AboutFragment is added.
                for(int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                    fm.popBackStack();
                }

                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.add(R.id.global_container, new AboutFragment()).addToBackStack(null).commit();
                drawerLayout.closeDrawer(drawerScroll);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the toolbar actions that onOptionsItemSelected handles: save, clear map and
        // search.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save and clear map reuse the drawer and bottom buttons through performClick, so each
        // action keeps a single handler.
        switch (item.getItemId()) {
            case R.id.action_save:
                saveRouteButton.performClick();
                break;
            case R.id.action_clear_map:
                newRouteButton.performClick();
                break;
            case R.id.action_search:
                PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                try {
                    // The place picker result comes back to onActivityResult under
                    // placeRequestCode, where the progress bar is hidden again; if building the
                    // intent throws, the bar is never shown.
                    startActivityForResult(
                            builder.build(this), placeRequestCode);
                    progressBar.setVisibility(View.VISIBLE);
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }
                break;
        }
        // The super call is made after handling, so other handlers can still see the selected
        // item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When apiClient.d() is true, location updates are removed before apiClient.c() is called.
        if (apiClient != null) {
            if (apiClient.d()) {
                removeLocationUpdates();
                apiClient.c();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        // The title is reset each time, because drawSavedRoute and the route drawing change it to
        // the waypoint-order title.
        toolbar.setTitle(R.string.route_optimize);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
            // Asking for the map again makes onMapReady run on each resume, which re-reads the
            // settings that the drawer dialogs may have changed.
            mapFragment.getMapAsync(this);

        // The settings store is reopened when something closed it, before onMapReady reads from
        // it.
        if (settingsStore != null) {
            if (!settingsStore.isOpen()) {
                settingsStore.open();
            }
        }

        if (apiClient != null) {
            // apiClient.b() is called first, and updates are requested only if apiClient.d() then
            // reports true; otherwise onConnected requests them.
            apiClient.b();
            if (apiClient.d()) {
                requestLocationUpdates();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Skipped while a resolution or error dialog is pending, since that result decides the
        // next step.
        if (!connectionInProgress) {
            apiClient.b();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, with no check of the client state.
        apiClient.c();
    }

    /**
     * Redraws a saved route: its waypoint markers, the legs with their distance labels,
     * the route info and the stored camera position.
     */
    public static void drawSavedRoute(List<LatLng> waypointPositions, ArrayList<Route> savedRoutes,
            String waypointOrderString, String distanceString, String durationString, String zoom,
            String latitude, String longitude) {
        // The saved route replaces whatever is on the map; map.b() is called before anything is
        // drawn.
        map.b();

        // The waypoint list becomes a new empty list and the saved positions are not turned into
        // Waypoint objects, so the next map tap starts again at index 0 with the start icon.
        waypoints.clear();
        waypoints = null;
        waypoints = new ArrayList<>();
        if (waypoints.size() > 0) {
            waypoints.clear();
        }
        waypointLatLngs.clear();

        waypointCount = 0;

        // Two styles are built: one with 14f and the blue color, and one with 4f and white. Every
        // leg's points go into both, and the white one is added after the blue one.
        PolylineOptions polylineOptions1 = new PolylineOptions().a(true).
                a(14f).a(Color.parseColor("#0BB5FF"));
        PolylineOptions polylineOptions2 = new PolylineOptions().a(true).
                a(4f).a(Color.WHITE);

        IconGenerator iconFactory = new IconGenerator(activity);
        iconFactory.setStyle(IconGenerator.STYLE_RED);
        IconGenerator iconFactory0 = new IconGenerator(activity);
        iconFactory0.setStyle(IconGenerator.STYLE_BLUE);
        // Markers use the red numbered icon, except the first, which gets the start drawable, and
        // the last, which gets the finish drawable. With three positions, the icons are start, "1"
        // and finish; with a single position, the finish check runs second and wins.
        for (int i = 0; i < waypointPositions.size(); i++) {
            Bitmap icon = iconFactory.makeIcon(String.valueOf(i));
            if (i == 0) {
                icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.start_point_b);
            }
            if (i == waypointPositions.size() - 1) {
                icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.finish_point_b);
            }
            map.addMarker(new MarkerOptions().position(waypointPositions.get(i)).a(false).
                    icon(BitmapDescriptorFactory.fromBitmap(icon)));

            // savedRoutes holds one entry per leg, so n positions have at most n-1 legs, and the
            // last position draws no polyline.
            if (i < savedRoutes.size()) {

                List<LatLng> points = savedRoutes.get(i).points;

                // The same options objects keep collecting points, so the polylines added after
                // leg i cover legs 0 through i.
                polylineOptions1.addAll(points);
                polylineOptions2.addAll(points);
                map.addPolyline(polylineOptions1);
                map.addPolyline(polylineOptions2);

                // The distance label sits at the middle point of the leg; a leg with 7 points is
                // labeled at index 3.
                int mid = points.size() / 2;
                Bitmap summaryIcon = iconFactory0.makeIcon(savedRoutes.get(i).distanceText);
                map.addMarker(new MarkerOptions().position(points.get(mid)).a(false).
                        icon(BitmapDescriptorFactory.fromBitmap(summaryIcon)));
            }
        }
        waypointOrderText.setText(waypointOrderString);
        distanceText.setText(distanceString);
        // Latitude, longitude and zoom arrive as strings and are parsed here. A string that is not
        // a number throws NumberFormatException.
        map.b(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(latitude),
                Double.valueOf(longitude)), Float.valueOf(zoom)));

        // Shows the route info, switches the title to the waypoint order and hides the alternate
        // bottom menu, as the live route drawing does.
        routeInfoLayout.setVisibility(View.VISIBLE);
        toolbar.setTitle(R.string.waypoint_order);
        bottomMenuAlt.setVisibility(View.GONE);
    }

    RelativeLayout globalContainer;
    /**
     * Used as the id parameter of the more-apps store link.
     */
    final String developerName = "Example+Apps";
    /**
     * A raw AsyncTask: doInBackground runs parseDirections off the UI thread, and onPreExecute and
     * onPostExecute run on it. The results travel through the static routes and waypointOrder
     * fields and the status field, not through the return value.
     */
    class DirectionsTask extends AsyncTask {
        /**
         * Written on the background thread and read in showResults on the UI thread; AsyncTask
         * makes the background writes visible to onPostExecute.
         */
        String status;

        /**
         * Only urls[0] is used. Each return in this method returns null, and the parsed data is
         * left in the static fields instead.
         */
        protected ArrayList<Route> parseDirections(URL... urls) {
            InputStream responseStream = null;
            try {
                final URL origUrl = urls[0];
                // The connection uses a 15 s connect timeout, a 10 s read timeout and GET.
                // getInputStream throws for HTTP error statuses, which sends the code to the catch
                // below.
                HttpURLConnection httpConn = (HttpURLConnection)origUrl.openConnection();
                httpConn.setReadTimeout(10000);
                httpConn.setConnectTimeout(15000);
                httpConn.setRequestMethod("GET");
                httpConn.connect();
                responseStream = httpConn.getInputStream();
            } catch (Exception e) {
                // No answer (no network, a timeout or an HTTP error): no legs and a status that is
                // not OK, as for a failed request.
                e.printStackTrace();
                status = "UNKNOWN_ERROR";
                routes = new ArrayList<>();
                return null;
            }

            // The whole body is read into one string, with a newline after each line, before any
            // JSON parsing starts.
            StringBuilder builder = new StringBuilder();

            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
            String line = null;

            try {
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A body that is not JSON only prints the exception here; json then stays null.
            JSONTokener tokener = new JSONTokener(builder.toString());
            JSONObject json = null;

            try {
                json = new JSONObject(tokener);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // status is set to null before being read from the reply's "status" field, so an
            // earlier request's value doesn't carry over.
            status = null;
            try {
                status = json.getString("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONArray routesArray = null;
            try {
                routesArray = json.getJSONArray("routes");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // routes is replaced here. Each leg becomes one Route, so with alternatives=false
            // there is one route, and n waypoints give n-1 entries; for example, origin, two stops
            // and destination give 3.
            routes = new ArrayList<>();
            for (int r = 0; r < routesArray.length(); r++) {

                JSONObject route = null;
                try {
                    route = routesArray.getJSONObject(r);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObject polyline = null;
                try {
                    polyline = route.getJSONObject("overview_polyline");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    polyline.getString("points");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The route's summary text is stored on every Route built from its legs.
                String summary = null;
                try {
                    summary = route.getString("summary");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONArray legs = null;
                try {
                    legs = route.getJSONArray("legs");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // For each leg, the distance and duration are read both as display text and as
                // "value" strings, and the values are parsed to long below.
                for (int l = 0; l < legs.length(); l++) {

                    JSONObject leg = null;
                    try {
                        leg = legs.getJSONObject(l);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONObject distance = null;
                    try {
                        distance = leg.getJSONObject("distance");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String distValue = null;
                    try {
                        distValue = distance.getString("value");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String distText = null;
                    try {
                        distText = distance.getString("text");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONObject duration = null;
                    try {
                        duration = leg.getJSONObject("duration");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String durationText = null;
                    try {
                        durationText = duration.getString("text");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String durationValue = null;
                    try {
                        durationValue = duration.getString("value");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONArray steps = null;
                    try {
                        steps = leg.getJSONArray("steps");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The travel mode is taken from the first step of the leg only.
                    JSONObject step = null;
                    try {
                        step = steps.getJSONObject(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String travelMode = null;
                    try {
                        travelMode = step.getString("travel_mode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The routePoints field gets a new list for each leg, so each Route keeps its
                    // own list, filled with the decoded step polylines joined in step order.
                    routePoints = new ArrayList<>();
                    for (int s = 0; s < steps.length(); s++) {

                        JSONObject stepPoints = null;
                        try {
                            stepPoints = steps.getJSONObject(s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JSONObject polylines = null;
                        try {
                            polylines = stepPoints.getJSONObject("polyline");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String pointString = null;
                        try {
                            pointString = polylines.getString("points");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // PolyUtil.decode turns each step's encoded polyline string into LatLng
                        // points.
                        routePoints.addAll(PolyUtil.decode(pointString));
                    }

                    // The value strings are parsed with Long.valueOf; in Directions replies,
                    // distance values are meters and duration values are seconds, which the totals
                    // later divide by 1000 and 3600.
                    Route r2 = new Route(distText, Long.valueOf(distValue), Long.valueOf(durationValue), durationText, summary,
                            travelMode, routePoints);

                    routes.add(r2);
                }

                JSONArray waypointOrderArray = null;
                try {
                    // waypoint_order gives the zero-based indices of the intermediate stops in the
                    // order the service chose.
                    waypointOrderArray = route.getJSONArray("waypoint_order");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                long distance = 0;
                for (int i = 0; i < routes.size(); i++) {
                    distance += routes.get(i).distanceValue;
                }

                // Each index is shifted by one and followed by a dash, so [1, 0] becomes "-2-1-":
                // the second tapped stop first, then the first. Numbers count intermediate stops
                // only, not the origin.
                waypointOrder = "-";
                for (int w = 0; w < waypointOrderArray.length(); w++) {
                    int waypointNum = 0;
                    try {
                        waypointNum = Integer.valueOf(waypointOrderArray.getString(w)) + 1;
                        waypointOrder += waypointNum + "-";
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // execute was passed a URL[] as its varargs argument, so params arrives as that same
            // URL[] and the cast succeeds.
            return parseDirections((URL[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            // The argument is the null from parseDirections; showResults works from the static
            // routes list instead.
            showResults((ArrayList) o);
        }

        protected void showResults(ArrayList<Route> routes) {
            super.onPostExecute(routes);
            // The wait dialog from onPreExecute is closed before any result is shown.
            progressDialog.dismiss();

            // Any status other than "OK", including the "UNKNOWN_ERROR" set when the request
            // fails, shows the no-results toast, and the steps below still run with whatever
            // routes holds.
            if(!status.equalsIgnoreCase("ok")) {
                Toast.makeText(getApplicationContext(), R.string.no_results, Toast.LENGTH_LONG).show();
            }

            // The adapter is bound to the static routes list, and each row shows a leg's distance
            // and time text, a travel mode label and the summary.
            adapter = new ArrayAdapter<Route>(MainActivity.this.getApplicationContext(),
                    R.layout.list_item_routes, R.id.t_distance, MainActivity.routes) {
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);

                    TextView distance = (TextView) view.findViewById(R.id.t_distance);
                    TextView time = (TextView) view.findViewById(R.id.t_time);
                    distance.setText(MainActivity.routes.get(position).distanceText);
                    time.setText(MainActivity.routes.get(position).durationText);

                    // travelMode here is the activity's static setting, not the Route's field, so
                    // every row shows the mode of the current setting; any unmatched value falls
                    // back to the driving label.
                    int tmId = R.string.driving_m;
                    if (travelMode.equalsIgnoreCase("driving")) {
                        tmId = R.string.driving_m;
                    } else if (travelMode.equalsIgnoreCase("transit")) {
                        tmId = R.string.transit_m;
                    } else if (travelMode.equalsIgnoreCase("bicycling")) {
                        tmId = R.string.bicycling_m;
                    } else if (travelMode.equalsIgnoreCase("walking")) {
                        tmId = R.string.walking_m;
                    } else {
                        tmId = R.string.driving_m;
                    }

                    TextView tModeText = (TextView) view.findViewById(R.id.t_travel_mode);
                    tModeText.setText(tmId);

                    TextView summary = (TextView) view.findViewById(R.id.t_summary);
                    summary.setText(MainActivity.routes.get(position).summary);

                    return view;
                }
            };

            routeList.setAdapter(adapter);
            // Tapping a row clears the map with map.b() and draws only that leg, with A and B
            // markers at its first and last points.
            routeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    map.b();

                    PolylineOptions polylineOptions1;
                    PolylineOptions polylineOptions2;

                    // For an ArrayAdapter, the item id equals the position, so id picks the tapped
                    // leg from routes.
                    List<LatLng> points = MainActivity.routes.get((int) id).points;
                    polylineOptions1 = new PolylineOptions().a(true).
                            a(14f).a(Color.parseColor("#0BB5FF"));
                    polylineOptions2 = new PolylineOptions().a(true).
                            a(4f).a(Color.WHITE);
                    polylineOptions1.addAll(points);
                    polylineOptions2.addAll(points);

                    map.addPolyline(polylineOptions1);
                    map.addPolyline(polylineOptions2);

                    LatLng point0 = points.get(0);
                    LatLng pointn = points.get(points.size() - 1);
                    map.addMarker(new MarkerOptions().position(point0).a(false).
                            icon(BitmapDescriptorFactory.fromResource(R.mipmap.loc_a_icon)));
                    map.addMarker(new MarkerOptions().position(pointn).a(false)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.loc_b_icon)));

                    // The bounds start from the first point and take in every point of the leg,
                    // and the resulting update with 50 px padding is passed to map.a.
                    LatLngBounds bounds = LatLngBounds.b()
                            .include(points.get(0)).a();
                    for (int l = 0; l < points.size(); l++) {
                        bounds = bounds.a(points.get(l));
                    }
                    map.a(CameraUpdateFactory.newLatLngBounds(bounds, 50));
                    // Only the rows on screen have views; the tapped row is the view passed in.
                    for (int i = 0; i < routeList.getChildCount(); i++) {
                        // Every visible row gets the right arrow back, and then the tapped row
                        // gets the dot, so one visible row at most shows the dot.
                        View arrow = routeList.getChildAt(i).findViewById(R.id.i_right_arrow);
                        arrow.setBackgroundResource(R.mipmap.right_arrow);
                    }
                    View arrow = view.findViewById(R.id.i_right_arrow);
                    arrow.setBackgroundResource(R.mipmap.dot);
                }
            });

            if (routeList.getCount() >= 1) {
                if (map != null) {
                    if (map.c() == GoogleMap.MAP_TYPE_SATELLITE) {
                    }
                }
            }

            // The drawing waits until the list has been laid out with the new adapter, so its
            // height is known. The listener removes itself first so it runs only once, using the
            // older method name before Jelly Bean.
            routeList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        routeList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        routeList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    // The stored paddings add the list height to the dimension resources; for
                    // example, a 300 px list with a 56 px padding and a 16 px margin gives
                    // topPadding 356 and bottomPadding 372.
                    int routeListHeight = routeList.getHeight();
                    int bottomPadding = getResources().getDimensionPixelSize(R.dimen.lin_bottom_padding);
                    int bottomImageMargin = getResources().getDimensionPixelSize(R.dimen.drawer_icon_bottom);
                    topPadding = routeListHeight + bottomPadding;
                    MainActivity.this.bottomPadding = routeListHeight + bottomPadding + bottomImageMargin;

                    navMargins = (ViewGroup.MarginLayoutParams) drawerMenuButton.getLayoutParams();
                    if (map != null) {


                    }


                    // The map is redrawn only when at least one leg came back; with none, the map
                    // and the menus stay as they were.
                    if (routeList.getCount() >= 1) {


                        map.b();
                        PolylineOptions polylineOptions1;
                        PolylineOptions polylineOptions2;
                        polylineOptions1 = new PolylineOptions().a(true).
                                a(14f).a(Color.parseColor("#0BB5FF"));
                        polylineOptions2 = new PolylineOptions().a(true).
                                a(4f).a(Color.WHITE);

                        IconGenerator iconFactory = new IconGenerator(MainActivity.this);
                        iconFactory.setStyle(IconGenerator.STYLE_RED);
                        IconGenerator iconFactory0 = new IconGenerator(MainActivity.this);
                        iconFactory0.setStyle(IconGenerator.STYLE_BLUE);
                        // Each waypoint is drawn as in drawSavedRoute: the start drawable for the
                        // first, the finish drawable for the last and numbered red icons in
                        // between, all placed at the LatLng taken from the waypoint's marker.
                        for (int i = 0; i < waypoints.size(); i++) {
                            Bitmap icon = iconFactory.makeIcon(String.valueOf(i));
                            if (i == 0) {
                                icon = BitmapFactory.decodeResource(getResources(), R.drawable.start_point_b);
                            }
                            if (i == waypoints.size() - 1) {
                                icon = BitmapFactory.decodeResource(getResources(), R.drawable.finish_point_b);
                            }
                            map.addMarker(new MarkerOptions().position(waypoints.get(i).marker.b()).a(false).
                                    icon(BitmapDescriptorFactory.fromBitmap(icon)));
                            // The bounds cover every waypoint and are applied with 50 px padding;
                            // the same bounds are computed again on each pass of the outer loop.
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            for (int l = 0; l < waypoints.size(); l++) {
                                builder.include(waypoints.get(l).marker.b());
                            }
                            LatLngBounds bounds = builder.a();
                            map.b(CameraUpdateFactory.newLatLngBounds(bounds, 50));

                            // Legs are matched to waypoints by index, so the last waypoint draws
                            // no polyline, and the shared options collect points as in
                            // drawSavedRoute.
                            if (i < MainActivity.routes.size()) {

                                List<LatLng> points = MainActivity.routes.get(i).points;

                                polylineOptions1.addAll(points);
                                polylineOptions2.addAll(points);
                                map.addPolyline(polylineOptions1);
                                map.addPolyline(polylineOptions2);

                                int mid = points.size() / 2;
                                Bitmap summaryIcon = iconFactory0.makeIcon(MainActivity.routes.get(i).distanceText);
                                map.addMarker(new MarkerOptions().position(points.get(mid)).a(false).
                                        icon(BitmapDescriptorFactory.fromBitmap(summaryIcon)));

                            }
                        }
                        // The route result menu replaces the alternate menu, and the find-route
                        // button is hidden.
                        bottomMenu.setVisibility(View.VISIBLE);
                        bottomMenuAlt.setVisibility(View.GONE);
                        findRouteButton.setVisibility(View.GONE);

                        // Totals add up all legs: durationValue in seconds and distanceValue in
                        // meters.
                        long durationSeconds = 0;
                        long distanceMeters = 0;
                        for (int i = 0; i < MainActivity.routes.size(); i++) {
                            durationSeconds += MainActivity.routes.get(i).durationValue;
                            distanceMeters += MainActivity.routes.get(i).distanceValue;
                        }

                        // The seconds are split into hours, minutes and seconds; 5025 s gives 1,
                        // 23 and 45, formatted as "01:23:45".
                        int durationHours = (int) durationSeconds / 3600;
                        int durationMinutes = (int) (durationSeconds % 3600) / 60;
                        int durationS = (int) durationSeconds % 60;

                        String durationString = String.format("%02d:%02d:%02d", durationHours, durationMinutes,
                                durationS);
                        // With zero hours, only the minutes are kept, so 1500 s becomes "00:25:00"
                        // and then "25min". Otherwise "01:23:45" becomes "01h 23min". The minutes
                        // stay zero-padded, as in "05min".
                        if (durationString.substring(0, 2).equalsIgnoreCase("00")) {
                            durationString = durationString.substring(3);
                            durationString = durationString.split(":")[0] + "min";
                        } else {
                            String[] durationNumbers = durationString.split(":");
                            durationString = durationNumbers[0] + "h " + durationNumbers[1] + "min";
                        }

                        // Kilometers divide the meters by 1000, and miles divide them by 1608. The
                        // "#.00" pattern always prints two decimals and no leading zero, so 12500
                        // m shows as "12.50" and 500 m as ".50".
                        double distanceKM = (double) distanceMeters / 1000;
                        double distanceMil = (double) distanceMeters / 1608;
                        DecimalFormat df = new DecimalFormat("#.00");

                        // The duration string is stored in the static field; the metric distance
                        // is replaced by the miles text when the units setting is "imperial",
                        // compared ignoring case.
                        MainActivity.duration = durationString;
                        MainActivity.distance = df.format(distanceKM) + getResources().getString(R.string.km);
                        if (units.equalsIgnoreCase("imperial")) {
                            MainActivity.distance = df.format(distanceMil) + getResources().getString(R.string.mil);
                        }
                        waypointOrderText.setText(waypointOrder);
                        distanceText.setText(distance);

                        // The route info bar is shown and the title switches to the waypoint-order
                        // title, which onResume and the new-route button set back.
                        routeInfoLayout.setVisibility(View.VISIBLE);
                        toolbar.setTitle(R.string.waypoint_order);
                    }
                }
            });
        }

        /**
         * Created in onPreExecute and dismissed in showResults; cancelable, so the user can close
         * it while the request keeps running.
         */
        ProgressDialog progressDialog;
        /**
         * The point list of the leg being parsed; each leg's Route keeps a reference to its own
         * list.
         */
        List<LatLng> routePoints;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is built on the UI thread before the background work starts, so it is up
            // before the request goes out.
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage(getResources().getText(R.string.please_wait));
            progressDialog.setCancelable(true);
            progressDialog.setIndeterminate(true);
            progressDialog.show();

        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Set by the route list's layout listener from the list height and the dimension resources.
     */
    int topPadding, bottomPadding;
    ViewGroup.MarginLayoutParams navMargins;

    /**
     * getMapAsync is called from onCreate, onResume and onActivityResult, so this runs many times:
     * each run re-reads the settings and registers the map and button listeners again.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        map = googleMap;
        UiSettings mapSettings = map.d();
        mapSettings.a(false);
        mapSettings.b(true);
        map.a(true);
        map.d().c(false);

        // When there is no fix yet, a toast says the location is unavailable. Returning false lets
        // the map carry on with its default handling of the button.
        map.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                if (lastLocation == null) {
                    Toast.makeText(MainActivity.this, R.string.loc_not_available, Toast.LENGTH_LONG).show();
                }
                    return false;
            }
        });
        // The toolbar height comes from the theme's actionBarSize when it can be resolved, or from
        // a dimension resource otherwise; it becomes the map's top padding so the map content sits
        // below the toolbar.
        int actionBarHeight = getResources().getDimensionPixelSize(R.dimen.lin_bottom_padding);
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        int topPadding = getResources().getDimensionPixelSize(R.dimen.bottom_button_margin);
        map.setPadding(0, actionBarHeight, 0, 0);
        // An empty settings table gets a default row (map mode 0, driving, metric) and those same
        // defaults are applied; otherwise the stored map mode picks the map type, and any value
        // other than 1 or 2 falls back to normal.
        Cursor cursor = settingsStore.getSettings();
        if (!cursor.moveToFirst()) {
            settingsStore.insert(0, 0, "driving", "metric");
            travelMode = "driving";
            units = "metric";
            mapMode = 0;
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        } else {
            mapMode = cursor.getInt(cursor.getColumnIndexOrThrow("map_mode"));
            travelMode = cursor.getString(cursor.getColumnIndexOrThrow("travel_mode"));
            units = cursor.getString(cursor.getColumnIndexOrThrow("units"));
            switch (mapMode) {
                case 0:
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    break;
                case 1:
                    map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    break;
                case 2:
                    map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    break;
                default:
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
        }
        // The cursor is closed on both paths, once the values have been copied into fields.
        cursor.close();

        // Covers the case where a fix arrived before the map: the camera is centered at zoom 17,
        // once per cameraCentered.
        if (lastLocation != null) {
            if (!cameraCentered) {
                map.b(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(),
                        lastLocation.getLongitude()), 17f));
                cameraCentered = true;
            }
        }

        // A place with a viewport is fitted with 50 px padding, and one without is zoomed to 17;
        // both get a marker. Clearing the flag stops later onMapReady runs from moving the camera
        // back to the place.
        if (placeSelected) {
            if(selectedPlace.getViewport() != null) {
                map.b(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(selectedPlace.getViewport().southwest, selectedPlace.getViewport().northeast), 50));
                map.addMarker(new MarkerOptions().position(new LatLng(selectedPlace.getLatLng().latitude,selectedPlace.getLatLng().longitude)));
            } else {
                map.b(CameraUpdateFactory.newLatLngZoom(new LatLng(selectedPlace.getLatLng().latitude,selectedPlace.getLatLng().longitude), 17f));
                map.addMarker(new MarkerOptions().position(new LatLng(selectedPlace.getLatLng().latitude,selectedPlace.getLatLng().longitude)));
            }
            placeSelected = false;
        }

        final LinearLayout satelliteButton = (LinearLayout) drawerLayout.findViewById(R.id.d_satellite);

        if(map != null) {
            // The satellite row is highlighted when the map starts out in satellite mode.
            if (map.c() == GoogleMap.MAP_TYPE_SATELLITE) {
                satelliteButton.setBackgroundColor(Color.parseColor("#282b33"));
            }
        }

        satelliteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between satellite and normal and saves 1 or 0 as the map mode; terrain
                // counts as not satellite, so a tap in terrain mode switches to satellite. The
                // hide icon changes to suit the map type only while the route list is visible.
                if (map.c() != GoogleMap.MAP_TYPE_SATELLITE) {
                    map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    satelliteButton.setBackgroundColor(Color.parseColor("#282b33"));
                    settingsStore.updateMapMode(1);
                    if(routeList != null) {
                        if(routeList.getVisibility() == View.VISIBLE) {
                            upIcon.setImageResource(R.mipmap.hidee_icon);
                        }
                    }
                } else {
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    satelliteButton.setBackgroundColor(Color.parseColor("#00282b33"));
                    settingsStore.updateMapMode(0);
                    if(routeList != null) {
                        if(routeList.getVisibility() == View.VISIBLE) {
                            upIcon.setImageResource(R.mipmap.hidee_icon_dark);
                        }
                    }
                }
                drawerLayout.closeDrawer(drawerScroll);
            }
        });

        TextView findOptRouteText = (TextView) findViewById(R.id.t_find_opt_route);
        LinearLayout instLayout = (LinearLayout) findViewById(R.id.lin_inst1);

        // Red icon factory for numbered waypoint markers; the map-click listener below uses it.
        final IconGenerator iconFactory = new IconGenerator(this);
        iconFactory.setStyle(IconGenerator.STYLE_RED);

        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                if(waypoints != null) {
                    // The icon is labeled with the current list size, which becomes the new
                    // waypoint's index; the first tap gets the start drawable instead.
                    Bitmap icon = iconFactory.makeIcon(String.valueOf(waypoints.size()));
                    if (waypoints.size() == 0) {
                        icon = BitmapFactory.decodeResource(getResources(), R.drawable.start_point_b);
                    }
                    if(waypoints != null) {
                        // A waypoint is added while the list holds 20 or fewer, so up to 21
                        // markers can be placed, and the 22nd tap shows the limit toast.
                        if (waypoints.size() <= 20) {
                            Marker marker = map.addMarker(new MarkerOptions().position(latLng).a(false).
                                    icon(BitmapDescriptorFactory.fromBitmap(icon)));

                            // Each Waypoint keeps the id from marker.a(), the marker itself and
                            // the index it got when tapped.
                            waypoints.add(new Waypoint(marker.a(), marker, waypoints.size()));

                            waypointLatLngs.add(latLng);
                            waypointCount += 1;
                        } else {
                            Toast.makeText(MainActivity.this, R.string.waypoint_rest, Toast.LENGTH_LONG).show();
                        }
                    }

                    // The instructions panel hides after any tap, including one refused by the
                    // limit.
                    instructionsLayout.setVisibility(View.GONE);

                }
            }
        });

        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                boolean clicked = false;
                // A tapped marker is matched to a waypoint by comparing marker.b() values; the
                // first match opens the marker action dialog built by newInstance. Markers that
                // are not waypoints, such as leg labels, open nothing.
                for (int i = 0; i < waypoints.size(); i ++) {
                    if(waypoints.get(i).marker.b().equals(marker.b())) {
                        clicked = true;
                        MarkerActionDialogFragment markerActionDialogFragment = new MarkerActionDialogFragment();
                        MarkerActionDialogFragment.newInstance(marker.a(), marker).show(getSupportFragmentManager(), "jkjk");
                        break;
                    } else {
                        clicked = false;
                    }
                }
                // Returning false lets the map carry on with its default marker handling after the
                // dialog is shown.
                return false;
            }
        });

        LinearLayout findRouteLayout0 = (LinearLayout) findViewById(R.id.lin_find_route0);
        LinearLayout navigateLayout = (LinearLayout) findViewById(R.id.lin_navigate);
        findRouteLayout0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // optimize route button clicked
                if(waypoints != null) {
                    // With no waypoints a toast is shown; otherwise the click goes to
                    // findRouteButton, which itself asks for at least two and shows the origin
                    // toast when only one exists.
                    if (waypoints.size() == 0) {
                        Toast.makeText(MainActivity.this, R.string.select_locations, Toast.LENGTH_LONG).show();
                    } else {
                        findRouteButton.performClick();
                    }
                }
            }
        });

        navigateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // navigation clicked
                if(waypoints != null) {
                    // With one waypoint, a google.navigation URI opens turn-by-turn directions in
                    // the Google Maps app; with two or more, a dialog lets the user choose a
                    // destination.
                    if (waypoints.size() == 0) {
                        Toast.makeText(MainActivity.this, R.string.select_locations, Toast.LENGTH_LONG).show();
                    } else if (waypoints.size() == 1) {
                        Uri navigationURI = Uri.parse("google.navigation:q=" + waypoints.get(0).marker.b().latitude + "," + waypoints.get(0).marker.b().longitude);
                        Intent intent = new Intent(Intent.ACTION_VIEW, navigationURI);
                        intent.setPackage("com.google.android.apps.maps");
                        startActivity(intent);
                    } else {
                        NavigateToDialogFragment navigateToDialogFragment = new NavigateToDialogFragment();
                        navigateToDialogFragment.show(getSupportFragmentManager(), "jkjk");
                    }
                }
            }
        });

        findRouteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // optimize route clicked

                if (waypoints.size() >= 2) {

                    StringBuilder urlBuilder = new StringBuilder();
                    // The travel mode text is appended as is after "&mode=", so the departure_time
                    // parameter set here goes out in the same string. travelMode itself keeps the
                    // plain mode.
                    String mode = travelMode;
                    // Only transit mode gets a departure time of now; all other modes pass the
                    // setting text unchanged.
                    if("transit".equals(travelMode)) {
                        mode = "transit&departure_time=now";
                    }
                    // The base URL comes from the "directions.url" system property when set, or
                    // the public Directions endpoint otherwise; the first waypoint is the origin,
                    // the last one the destination, and the setting units are passed through.
                    urlBuilder.append(System.getProperty("directions.url", "https://maps.googleapis.com/maps/api/directions/json")).append("?origin=").
                            append(waypoints.get(0).marker.b().latitude).append(",").
                            append(waypoints.get(0).marker.b().longitude).
                            append("&destination=").
                            append(waypoints.get(waypoints.size() - 1).marker.b().latitude).append(",").
                            append(waypoints.get(waypoints.size() - 1).marker.b().longitude).
                            append("&sensor=true").append("&mode=" + mode).append("&units=" + units)
                            .append("&alternatives=false");

                            // Intermediate stops are sent only when there are three or more
                            // waypoints, with optimize:true so the service may reorder them. The
                            // trailing pipe is removed, so four waypoints give
                            // "&waypoints=optimize:true|lat1,lng1|lat2,lng2".
                            if (waypoints.size() >= 3) {
                                urlBuilder.append("&waypoints=optimize:true|");
                                for (int i = 1; i < waypoints.size() - 1; i ++) {
                                    urlBuilder.append(waypoints.get(i).marker.b().latitude).append(",").
                                            append(waypoints.get(i).marker.b().longitude).append("|");
                                }
                                urlBuilder.deleteCharAt(urlBuilder.length() - 1);
                            }

                    // When the URL is malformed, the array holds null, and the connection attempt
                    // in parseDirections fails inside its catch-all, which sets "UNKNOWN_ERROR".
                    URL url = null;
                    try {
                        url = new URL(urlBuilder.toString());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    URL[] urls = {url};
                    // A new task is created for every click, because an AsyncTask instance can
                    // only be executed once.
                    new DirectionsTask().execute(urls);
                } else {
                    Toast.makeText(MainActivity.this, R.string.enter_origin, Toast.LENGTH_LONG).show();
                }
            }
        });

        newRouteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // new route clicked
                map.b();

                // The waypoints are replaced by a new empty list, the positions are cleared and
                // the counter reset, so the next tap becomes the origin with the start icon again.
                waypoints.clear();
                waypoints = null;
                waypoints = new ArrayList<>();
                if (waypoints.size() > 0) {
                    waypoints.clear();
                }
                waypointLatLngs.clear();

                waypointCount = 0;

                // The menus, the route info and the title go back to their pre-route state.
                bottomMenu.setVisibility(View.GONE);
                bottomMenuAlt.setVisibility(View.VISIBLE);
                routeInfoLayout.setVisibility(View.GONE);

                toolbar.setTitle(R.string.route_optimize);
            }
        });



    }

    /**
     * One leg of a directions reply: display texts, the route summary, the travel mode of the
     * leg's first step, its decoded points, and the distance in meters and duration in seconds
     * used for the totals.
     */
    static class Route {
        String distanceText;
        String durationText;
        String summary;
        String travelMode;
        List<LatLng> points;
        long distanceValue;
        long durationValue;

        public Route(String distanceText, long distanceValue, long durationValue, String durationText,
                String summary, String travelMode, List<LatLng> points) {
            this.distanceText = distanceText;
            this.durationText = durationText;
            this.summary = summary;
            this.travelMode = travelMode;
            this.points = points;
            this.distanceValue = distanceValue;
            this.durationValue = durationValue;
        }
    }

    /**
     * A tapped map point: its marker, the id from marker.a() and its position in the list at tap
     * time.
     */
    static class Waypoint {
        int index;
        String id;
        Marker marker;

        public Waypoint(String id, Marker marker, int index) {
            this.index = index;
            this.id = id;
            this.marker = marker;
        }
    }

}
