/*
 * Walks through every feature of the app the way a user would: menu tiles, map waypoints, route
 * search, saved routes, settings, speedometer, timer, alarm, place search and back-button
 * handling. Each test starts from the fresh launch that AppTestBase performs. It drives the UI
 * with the base helpers and then checks what the app left behind: visible views, toasts, started
 * intents, dialog state, database rows and the static fields of MainActivity. Where a route is
 * needed, findRoute sends the tapped waypoints to the shared Directions server and waits for the
 * route list to appear.
 */
package com.dorveren.navigator;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test for each thing the app does, driven from MainActivity as a user drives it. */
public class JobsTest extends AppTestBase {

    /**
     * After launch, the app shows the route title and the menu fragment, logs the main screen to
     * the Tracker tag, and connects the API client. It also writes a default settings row with
     * driving in column 1 and metric in column 2, and MainActivity.map.c() equals MAP_TYPE_NORMAL.
     */
    @Test
    public void start() {
        assertEquals(string(R.string.route_optimize), MainActivity.toolbar.getTitle());
        assertTrue(screen() instanceof NavMenuFragment && MainActivity.menuShown);
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("Main Screen"));
        assertTrue(activity.apiClient.d());
        Cursor settings = MainActivity.settingsStore.getSettings();
        assertTrue(settings.moveToFirst());
        assertEquals("driving", settings.getString(1));
        assertEquals("metric", settings.getString(2));
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, MainActivity.map.c());
    }

    /**
     * Each menu tile either swaps in a fragment, which back removes again, or starts an external
     * geo intent.
     */
    @Test
    public void menuPageTiles() {
        click(R.id.rel_speed);
        assertTrue(screen() instanceof SpeedometerFragment);
        back();
        click(R.id.rel_timer);
        assertTrue(screen() instanceof TimerFragment);
        back();
        click(R.id.rel_nearby);
        assertEquals("geo:0,0?q=gas stations", started().getData().toString());
        click(R.id.rel_nav);
        assertEquals("geo:0,0?q=", started().getData().toString());
        click(R.id.rel_about);
        assertTrue(screen() instanceof AboutFragmentAlt);
        back();
        // The route tile hides the menu fragment, so screen() is null, and the first time it also
        // shows the TutorialDialog tagged noneProviderDialog.
        click(R.id.rel_route_opt);
        assertNull(screen());
        assertTrue(activity.getFragmentManager().findFragmentByTag("noneProviderDialog") instanceof TutorialDialog);
        press(DialogInterface.BUTTON_POSITIVE);
        back();
        // On the second visit the tutorial is not shown again, once it has been confirmed.
        click(R.id.rel_route_opt);
        assertNull(activity.getFragmentManager().findFragmentByTag("noneProviderDialog"));
    }

    /**
     * 22 taps add only 21 waypoints and markers: the last tap is refused with the waypoint_rest
     * toast. The first marker's icon is created from start_point_b.
     */
    @Test
    public void waypoints() {
        addWaypoints(22);
        assertEquals(21, MainActivity.waypoints.size());
        assertEquals(21, markers().size());
        assertEquals(string(R.string.waypoint_rest), toast());
        assertEquals(R.drawable.start_point_b, shadowOf(markers().get(0).options().getIcon().bitmap(activity.getResources())).getCreatedFromResId());
    }

    /**
     * Taps land a few pixels off the markers placed by addWaypoints, so the marker menu opens for
     * the nearest marker. (60, 120) reaches the third waypoint at (60, 124), and (40, 95) reaches
     * the first at (40, 100).
     */
    @Test
    public void markerActions() {
        addWaypoints(3);
        LatLng third = MainActivity.waypointLatLngs.get(2);
        tap(60, 120);
        // Item 0 makes the tapped waypoint index 0 both in waypoints and in waypointLatLngs.
        clickItem(0);
        assertEquals(third, MainActivity.waypoints.get(0).marker.b());
        assertEquals(third, MainActivity.waypointLatLngs.get(0));
        tap(60, 120 - 5);
        // Item 3 removes the tapped waypoint, leaving two.
        clickItem(3);
        assertEquals(2, MainActivity.waypoints.size());
        assertFalse(MainActivity.waypointLatLngs.contains(third));
        tap(40, 100 - 5);
        clickItem(2);
        // After the move and the delete, the marker tapped near (40, 100) is expected at index 1
        // of waypointLatLngs.
        LatLng first = MainActivity.waypointLatLngs.get(1);
        assertEquals("google.navigation:q=" + first.latitude + "," + first.longitude, started().getData().toString());
        tap(40, 100 - 5);
        // The menu opened before recreate still navigates to the same point afterwards, so the
        // tapped marker survives the activity being rebuilt.
        controller.recreate();
        idle();
        clickItem(2);
        assertEquals("google.navigation:q=" + first.latitude + "," + first.longitude, started().getData().toString());
    }

    /**
     * Route search needs at least two waypoints: none gives select_locations and one gives
     * enter_origin. Three give a route with two legs, one intermediate stop shown as "-1-", a
     * distance in km and four polylines.
     */
    @Test
    public void findOptimalRoute() throws Exception {
        click(R.id.lin_find_route0);
        assertEquals(string(R.string.select_locations), toast());
        addWaypoints(1);
        click(R.id.lin_find_route0);
        assertEquals(string(R.string.enter_origin), toast());
        addWaypoints(2);
        findRoute();
        ListView list = view(R.id.list_routes);
        assertEquals(2, list.getCount());
        assertEquals("-1-", ((TextView) view(R.id.t_waypoint_order)).getText().toString());
        assertTrue(((TextView) view(R.id.t_distance)).getText().toString().endsWith("km"));
        assertEquals(4, polylines().size());
    }

    /**
     * Twelve waypoints produce more legs than the list can show at once. That lets the test scroll
     * and then pick a leg by its position.
     */
    @Test
    public void pickLeg() throws Exception {
        addWaypoints(12);
        findRoute();
        ListView list = view(R.id.list_routes);
        assertTrue(list.getChildCount() < list.getCount());
        list.setSelection(3);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // setSelection(3) makes position 3 the first visible row, so child 1 is position 4, and
        // that is the leg clicked.
        int leg = list.getFirstVisiblePosition() + 1;
        assertEquals(4, leg);
        list.performItemClick(list.getChildAt(1), leg, leg);
        idle();
        // Picking a leg leaves only two markers and draws the leg's own points as the first
        // polyline; the picked row's arrow switches to the dot image.
        assertEquals(2, markers().size());
        assertEquals(MainActivity.routes.get(leg).points, polylines().get(0).getPoints());
        assertEquals(R.mipmap.dot, shadowOf(list.getChildAt(1).findViewById(R.id.i_right_arrow).getBackground()).getCreatedFromResId());
    }

    /**
     * With one waypoint, navigation starts at once. With three, a list asks which point to go to,
     * and item 1 is the second waypoint.
     */
    @Test
    public void navigate() {
        click(R.id.lin_navigate);
        assertEquals(string(R.string.select_locations), toast());
        addWaypoints(1);
        click(R.id.lin_navigate);
        assertTrue(started().getData().toString().startsWith("google.navigation:q="));
        addWaypoints(2);
        click(R.id.lin_navigate);
        clickItem(1);
        LatLng second = MainActivity.waypointLatLngs.get(1);
        assertEquals("google.navigation:q=" + second.latitude + "," + second.longitude, started().getData().toString());
    }

    /**
     * New route empties both waypoint lists and the markers and brings back the first bottom menu;
     * clearing the map from the toolbar also removes the polylines.
     */
    @Test
    public void newRouteAndClearMap() throws Exception {
        addWaypoints(2);
        findRoute();
        click(R.id.lin_new_route);
        assertTrue(MainActivity.waypoints.isEmpty() && MainActivity.waypointLatLngs.isEmpty() && markers().isEmpty());
        assertEquals(View.VISIBLE, view(R.id.lin_bottom_menu0).getVisibility());
        addWaypoints(2);
        shadowOf(activity).clickMenuItem(R.id.action_clear_map);
        assertTrue(MainActivity.waypoints.isEmpty() && polylines().isEmpty());
    }

    /**
     * Saving writes one row that keeps the dialog's text as name, MainActivity's waypointOrder and
     * distance, and a non-null img_string.
     */
    @Test
    public void saveRoute() throws Exception {
        addWaypoints(3);
        findRoute();
        saveAs("Tour");
        Cursor row = new SavedItemsDb(activity).open().queryAll();
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals("Tour", row.getString(row.getColumnIndexOrThrow("name")));
        assertEquals(MainActivity.waypointOrder, row.getString(row.getColumnIndexOrThrow("waypoints_order")));
        assertEquals(MainActivity.distance, row.getString(row.getColumnIndexOrThrow("distance")));
        assertNotNull(row.getString(row.getColumnIndexOrThrow("img_string")));
    }

    /**
     * The note text is set before the positive button is pressed, so the saved row takes it as its
     * name.
     */
    void saveAs(String note) {
        click(R.id.lin_save_route);
        ((EditText) dialog().findViewById(R.id.note_body)).setText(note);
        press(DialogInterface.BUTTON_POSITIVE);
        idle();
    }

    /**
     * Two routes are saved, and the list shows the newest first with a favourites image. Deleting
     * it leaves the first route, and opening that shows its waypoint order and markers on the
     * second bottom menu while the waypoint lists stay empty.
     */
    @Test
    public void savedRoutes() throws Exception {
        addWaypoints(3);
        findRoute();
        String order = MainActivity.waypointOrder;
        saveAs("First");
        click(R.id.lin_new_route);
        addWaypoints(2);
        findRoute();
        saveAs("Second");
        drawer(R.id.d_saved_list);
        ListView list = screen().getView().findViewById(R.id.list);
        // The saved list fills asynchronously, so its rows are awaited rather than read at once.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Second", ((TextView) list.getChildAt(0).findViewById(R.id.t_header)).getText().toString());
        assertNotNull(((android.widget.ImageView) list.getChildAt(0).findViewById(R.id.i_favourites_single)).getDrawable());
        list.getChildAt(0).findViewById(R.id.lin_del).performClick();
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.lin_left).performClick();
        idle();
        assertEquals(order, ((TextView) view(R.id.t_waypoint_order)).getText().toString());
        assertEquals(3 + 2, markers().size());
        assertTrue(MainActivity.waypoints.isEmpty() && MainActivity.waypointLatLngs.isEmpty());
        assertEquals(View.VISIBLE, view(R.id.lin_bottom_menu).getVisibility());
    }

    /**
     * Choosing list item 1 in the travel-mode dialog stores transit in settings column 1. The
     * settings screen then shows "Transit", and the next route answer and its list row both report
     * transit.
     */
    @Test
    public void travelMode() throws Exception {
        drawer(R.id.d_travel_mode);
        clickItem(1);
        Cursor settings = MainActivity.settingsStore.getSettings();
        settings.moveToFirst();
        assertEquals("transit", settings.getString(1));
        drawer(R.id.d_settings);
        assertEquals("Transit", ((TextView) view(R.id.t_travel_mode_unit)).getText().toString());
        back();
        addWaypoints(2);
        findRoute();
        assertEquals("TRANSIT", MainActivity.routes.get(0).travelMode);
        assertEquals(string(R.string.transit_m), ((TextView) ((ListView) view(R.id.list_routes)).getChildAt(0).findViewById(R.id.t_travel_mode)).getText().toString());
    }

    /**
     * The units dialog saves imperial only on the positive button. Reopening it checks item 1, and
     * later route distances end in the mil string.
     */
    @Test
    public void units() throws Exception {
        drawer(R.id.d_settings);
        click(R.id.rel_units);
        clickItem(1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Imperial", ((TextView) view(R.id.t_units_unit)).getText().toString());
        Cursor settings = MainActivity.settingsStore.getSettings();
        settings.moveToFirst();
        assertEquals("imperial", settings.getString(2));
        click(R.id.rel_units);
        assertEquals(1, dialog().getListView().getCheckedItemPosition());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("imperial", MainActivity.units);
        back();
        addWaypoints(2);
        findRoute();
        assertTrue(MainActivity.distance.endsWith(string(R.string.mil)));
    }

    /**
     * The satellite choice outlives a relaunch: the new activity keeps MAP_TYPE_SATELLITE and does
     * not finish.
     */
    @Test
    public void satellite() {
        drawer(R.id.d_satellite);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, MainActivity.map.c());
        MainActivity again = launch();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, MainActivity.map.c());
        assertFalse(again.isFinishing());
    }

    /**
     * The search item starts the PICK_PLACE intent. The result's name and latlng extras produce
     * the toast and a marker at the place, and map.a() is expected to hold those coordinates with
     * 17.
     */
    @Test
    public void searchPlace() {
        shadowOf(activity).clickMenuItem(R.id.action_search);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.location.places.ui.PICK_PLACE", picker.getAction());
        Intent picked = new Intent().putExtra("name", "Harbour").putExtra("latlng", new double[] {52.1, 4.3});
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, picked);
        idle();
        assertEquals("Place: Harbour", toast());
        assertEquals(new LatLng(52.1, 4.3), MainActivity.map.a().a);
        assertEquals(17f, MainActivity.map.a().b_3, 0);
        assertEquals(new LatLng(52.1, 4.3), markers().get(0).b());
    }

    /**
     * The settings screen shows the stored defaults, opens the system location settings, and its
     * back row removes the fragment.
     */
    @Test
    public void settingsScreen() {
        drawer(R.id.d_settings);
        assertEquals("Driving", ((TextView) view(R.id.t_travel_mode_unit)).getText().toString());
        assertEquals("Metric", ((TextView) view(R.id.t_units_unit)).getText().toString());
        click(R.id.t_gps_settings);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started().getAction());
        click(R.id.lin_back);
        assertNull(screen());
    }

    /**
     * The tips screen hides the toolbar's save action while it is shown.
     */
    @Test
    public void tipsAndTricks() {
        drawer(R.id.d_tips_tricks);
        assertTrue(screen() instanceof TipsTricksFragment);
        assertFalse(MainActivity.toolbar.getMenu().findItem(R.id.action_save).isVisible());
        click(R.id.lin_back);
        assertNull(screen());
    }

    /**
     * Both store links are built from the activity's packageName and developerName fields.
     */
    @Test
    public void rateAndMoreApps() {
        drawer(R.id.d_rate_app);
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.packageName, started().getData().toString());
        drawer(R.id.d_more_apps);
        assertEquals("https://play.google.com/store/apps/developer?id=" + activity.developerName, started().getData().toString());
    }

    /**
     * Each about page opens from its row and back returns to the about screen; lin_back then
     * removes it.
     */
    @Test
    public void about() {
        drawer(R.id.d_about);
        assertEquals(string(R.string.app_name) + " v1", ((TextView) view(R.id.version)).getText().toString());
        click(R.id.lin_legal_notices);
        assertEquals(com.google.android.gms.common.GoogleApiAvailability.getInstance().getOpenSourceSoftwareLicenseInfo(activity), ((TextView) view(R.id.t_g_attr)).getText().toString());
        back();
        click(R.id.lin_terms);
        assertEquals("http://app.example/tos/mrdc/tos-en.html", shadowOf((WebView) view(R.id.myWebView)).getLastLoadedUrl());
        back();
        click(R.id.lin_privacy);
        assertEquals("http://apps.example/privacy/privacy_policy.html", shadowOf((WebView) view(R.id.myWebView)).getLastLoadedUrl());
        back();
        click(R.id.lin_back);
        assertNull(screen());
    }

    /**
     * Speeds shown are metres per second times 3.6 in km/h mode: 5 m/s shows 18 and the earlier 10
     * m/s stays as the maximum, 36. 0.001 degrees of latitude is about 111 m, so "0.11 km".
     */
    @Test
    public void speedometer() {
        click(R.id.rel_speed);
        click(R.id.lin_start_stop);
        fix(52.0, 4.0, 10f);
        fix(52.001, 4.0, 5f);
        assertEquals("18", ((TextView) view(R.id.t_speed)).getText().toString());
        assertEquals("36", ((TextView) view(R.id.t_max_speed)).getText().toString());
        TextView distance = screen().getView().findViewById(R.id.t_distance);
        assertEquals("0.11 km", distance.getText().toString());
        click(R.id.rel_settings);
        // After switching to miles, 10 m/s shows 22. The two legs now add up to about 222 m, shown
        // as "0.14 mi".
        clickItem(1);
        fix(52.002, 4.0, 10f);
        assertEquals("22", ((TextView) view(R.id.t_speed)).getText().toString());
        assertEquals("0.14 mi", distance.getText().toString());
        // Stopping and starting again shows an average of 0 for a standing fix.
        click(R.id.lin_start_stop);
        click(R.id.lin_start_stop);
        fix(52.002, 4.0, 0f);
        assertEquals("0", ((TextView) view(R.id.t_av_speed1)).getText().toString());
        // Four steps of 0.000004 degrees, roughly 0.44 m each, must still add up to a distance
        // above 1, so small moves are not dropped.
        for (int k = 1; k <= 4; k++) fix(52.002 + k * 0.000004, 4.0, 0f);
        assertTrue(((SpeedometerFragment) screen()).distance > 1);
    }

    /**
     * Play, pause, play and stop cycle the running and paused flags. After leaving and reopening
     * the screen, a running timer keeps its chronometer base and pause icon. A timer paused after
     * five looper seconds reads "00:05".
     */
    @Test
    public void timer() {
        click(R.id.rel_timer);
        View playPause = view(R.id.i_play_pause);
        playPause.performClick();
        TimerFragment timer = (TimerFragment) screen();
        assertTrue(timer.running);
        playPause.performClick();
        assertTrue(timer.paused);
        playPause.performClick();
        assertTrue(timer.running);
        click(R.id.stop);
        assertFalse(timer.running || timer.paused);
        playPause.performClick();
        long base = timer.chronometer.getBase();
        click(R.id.rel_back);
        click(R.id.rel_timer);
        TimerFragment again = (TimerFragment) screen();
        assertTrue(again.running);
        assertEquals(base, again.chronometer.getBase());
        assertEquals(R.drawable.pause, shadowOf(view(R.id.i_play_pause).getBackground()).getCreatedFromResId());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        view(R.id.i_play_pause).performClick();
        click(R.id.rel_back);
        click(R.id.rel_timer);
        TimerFragment paused = (TimerFragment) screen();
        assertTrue(paused.paused);
        assertEquals("00:05", paused.chronometer.getText().toString());
    }

    /**
     * A reminder of 1 h 30 min is scheduled 90 × 60 × 1000 = 5,400,000 ms after the press, within
     * one second.
     */
    @Test
    public void alarm() throws Exception {
        click(R.id.rel_timer);
        click(R.id.alarm);
        TimePickerDialog picker = (TimePickerDialog) dialog();
        assertEquals("Remind me in", shadowOf(picker).getTitle().toString());
        picker.updateTime(1, 30);
        long now = System.currentTimeMillis();
        press(DialogInterface.BUTTON_POSITIVE);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(now + 90 * 60 * 1000, alarm.getTriggerAtMs(), 1000);
        // Gives the default alarm sound a known length so that playing it can succeed when the
        // alarm fires.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Firing the scheduled PendingIntent reopens MainActivity with the intentName extra set to
        // true.
        alarm.operation.send();
        idle();
        Intent opened = started();
        assertEquals(new ComponentName(activity, MainActivity.class), opened.getComponent());
        assertTrue(opened.getBooleanExtra("intentName", false));
    }

    /**
     * The toolbar's image button opens the drawer. The first back press closes it and the app
     * keeps running. After the route screen, back returns to the menu, and only the back press
     * from the menu finishes the activity.
     */
    @Test
    public void backPresses() {
        for (int n = 0; n < MainActivity.toolbar.getChildCount(); n++) {
            if (MainActivity.toolbar.getChildAt(n) instanceof android.widget.ImageButton) MainActivity.toolbar.getChildAt(n).performClick();
        }
        assertTrue(MainActivity.drawerScroll.isShown());
        back();
        assertFalse(MainActivity.drawerScroll.isShown());
        assertFalse(activity.isFinishing());
        click(R.id.rel_route_opt);
        clickItemIfDialog();
        back();
        assertTrue(screen() instanceof NavMenuFragment);
        back();
        assertTrue(activity.isFinishing());
    }

    /**
     * Confirms the tutorial only when it is on screen, because it appears only the first time the
     * route tile is used.
     */
    private static void clickItemIfDialog() {
        if (dialog() != null && dialog().isShowing()) press(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * With parking saved, remembered and not dismissed, the first back press opens a dialog
     * instead of finishing and stores true under prefKey.
     */
    @Test
    public void feedbackDialog() {
        activity.parkingSaved = true;
        MainActivity.parkingRemembered = true;
        MainActivity.parkingDismissed = false;
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new android.content.pm.ActivityInfo();
        mail.activityInfo.packageName = "mail.app";
        mail.activityInfo.name = "Compose";
        // A handler for ACTION_SEND with any type is registered, so the negative button has an
        // activity to start.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("*/*"), mail);
        back();
        assertFalse(activity.isFinishing());
        assertTrue(MainActivity.preferences.getBoolean(MainActivity.prefKey, false));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_SEND, started().getAction());
        back();
        assertTrue(activity.isFinishing());
    }

    /**
     * The first child of the map view is the location button. Before any fix it toasts
     * loc_not_available; after reconnecting, a fix within the window moves map.a() to that point
     * with 17.
     */
    @Test
    public void myLocation() {
        View button = ((android.view.ViewGroup) mapView()).getChildAt(0);
        button.performClick();
        assertEquals(string(R.string.loc_not_available), toast());
        reconnect();
        fix(52.5, 13.4, 0f);
        assertEquals(new LatLng(52.5, 13.4), MainActivity.map.a().a);
        assertEquals(17f, MainActivity.map.a().b_3, 0);
    }
}
