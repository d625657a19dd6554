/*
 * Checks the rules and edge cases the screens depend on, away from the happy path that JobsTest
 * follows. It covers the settings and saved-routes tables on empty, unknown or full input, and the
 * hour and minute, km and mile formatting of route totals. It also checks the speedometer's unit
 * arithmetic, waypoint ordering, failed Directions answers, the saved-route limit, cancelled
 * dialogs, the viewport zoom and the Play services error path. Each test starts from the fresh
 * launch in AppTestBase and changes the system property, static fields or tables it needs.
 */
package com.dorveren.navigator;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

import java.text.DecimalFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules, branches and error paths the app's screens rest on. */
public class RulesTest extends AppTestBase {

    /**
     * With the settings table emptied, there is no row to read and saveTravelMode updates 0 rows.
     * Relaunching writes the driving default again; after that, the insert with these values
     * returns -1 while saveUnits updates the one row.
     */
    @Test
    public void settingsRowZero() {
        new DatabaseHelper(activity).getWritableDatabase().delete("settings", null, null);
        SettingsDb store = new SettingsDb(activity).open();
        assertFalse(store.getSettings().moveToFirst());
        assertEquals(0, store.saveTravelMode("walking"));
        launch();
        Cursor row = store.getSettings();
        assertTrue(row.moveToFirst());
        assertEquals("driving", row.getString(1));
        assertEquals(-1, store.insert(0, 1, "walking", "imperial"));
        assertEquals(1, store.saveUnits("imperial"));
    }

    /**
     * queryAll returns the newest row first. An id that was never inserted yields no rows and
     * delete returns false, while deleting a real id removes exactly one row.
     */
    @Test
    public void savedRowsNewestFirstAndUnknownIds() {
        SavedItemsDb db = new SavedItemsDb(activity).open();
        long first = db.insert("a", null, "0", "d", "[]", "[]", "-", "1km", "1min", "2", "0", "0");
        db.insert("b", null, "0", "d", "[]", "[]", "-", "1km", "1min", "2", "0", "0");
        Cursor all = db.queryAll();
        all.moveToFirst();
        assertEquals("b", all.getString(all.getColumnIndexOrThrow("name")));
        assertEquals(0, db.getById(first + 99).getCount());
        assertFalse(db.delete(first + 99));
        assertTrue(db.delete(first));
        assertEquals(1, db.queryAll().getCount());
    }

    /**
     * Totals of an hour or more read as "%02dh %02dmin", so 5400 s gives "01h 30min". Distance is
     * metres / 1000 in "#.00" plus km, so 12340 m gives "12.34km".
     */
    @Test
    public void routeTotalsInHoursOrMinutesAndKmOrMiles() throws Exception {
        addWaypoints(2);
        findRoute();
        long seconds = MainActivity.routes.get(0).durationValue, metres = MainActivity.routes.get(0).distanceValue;
        assertTrue(seconds >= 3600);
        assertEquals(String.format("%02dh %02dmin", seconds / 3600, seconds % 3600 / 60), MainActivity.duration);
        assertEquals(new DecimalFormat("#.00").format(metres / 1000.0) + "km", MainActivity.distance);

        // The second route is expected to be under an hour, minutes only: 540 s gives "09min".
        // Imperial divides by 1608, and "#.00" drops the leading zero, so 804 m gives ".50mi".
        click(R.id.lin_new_route);
        reconnect();
        fix(52.0, 4.0, 0f);
        MainActivity.units = "imperial";
        addWaypoints(2);
        findRoute();
        seconds = MainActivity.routes.get(0).durationValue;
        metres = MainActivity.routes.get(0).distanceValue;
        assertEquals(String.format("%02dmin", seconds / 60), MainActivity.duration);
        assertEquals(new DecimalFormat("#.00").format(metres / 1608.0) + "mi", MainActivity.distance);
    }

    /**
     * updateSpeed is called directly. Its first argument is m/s, so 5 shows 18 and the earlier 10
     * stays as the maximum, 36. The average stays 0 until running is set.
     */
    @Test
    public void speedUnitsMaximumAndAverage() {
        click(R.id.rel_speed);
        SpeedometerFragment.updateSpeed(10f, 0, 1000);
        SpeedometerFragment.updateSpeed(5f, 0, 1000);
        assertEquals("18", SpeedometerFragment.speedText.getText().toString());
        assertEquals("36", SpeedometerFragment.maxSpeedText.getText().toString());
        assertEquals("0", SpeedometerFragment.averageSpeedText.getText().toString());
        SpeedometerFragment.running = true;
        // The average follows the second and third arguments: 500 over 100000 is 5 per second,
        // shown as 18. In mph mode 1000 over 100000 is 10 per second, shown as 22, and 5 m/s shows
        // 11.
        SpeedometerFragment.updateSpeed(5f, 500, 100000);
        assertEquals("18", SpeedometerFragment.averageSpeedText.getText().toString());
        SpeedometerFragment.unitMode = 1;
        SpeedometerFragment.updateSpeed(5f, 1000, 100000);
        assertEquals("11", SpeedometerFragment.speedText.getText().toString());
        assertEquals("22", SpeedometerFragment.maxSpeedText.getText().toString());
        assertEquals("22", SpeedometerFragment.averageSpeedText.getText().toString());
    }

    @Test
    public void waypointOrderAndFailedAnswer() throws Exception {
        // Taps at x 40, 220, 70 and 250 give a start, two intermediate stops and an end. "-2-1-"
        // means the second intermediate stop, at x 70, is visited before the first, at x 220.
        tap(40, 100);
        tap(220, 100);
        tap(70, 100);
        tap(250, 100);
        findRoute();
        assertEquals("-2-1-", ((TextView) view(R.id.t_waypoint_order)).getText().toString());

        // A path the server does not answer gives the no_results toast and an empty route list.
        System.setProperty("directions.url", server.url() + "x");
        click(R.id.lin_find_route0);
        waitFor(() -> string(R.string.no_results).equals(toast()));
        assertEquals(0, ((ListView) view(R.id.list_routes)).getCount());

        int closedPort;
        // Binding port 0 takes a free port and the socket closes at once, so the next request
        // meets a closed port.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) { closedPort = socket.getLocalPort(); }
        System.setProperty("directions.url", "http://127.0.0.1:" + closedPort + "/");
        // Clears the previous no_results toast, so the wait below only passes on a new one.
        org.robolectric.shadows.ShadowToast.reset();
        click(R.id.lin_find_route0);
        waitFor(() -> string(R.string.no_results).equals(toast()));
        assertEquals(0, ((ListView) view(R.id.list_routes)).getCount());
    }

    /**
     * With 50 rows already stored, one more save succeeds and brings the count to 51. The next
     * save opens the premium dialog and writes nothing.
     */
    @Test
    public void fiftySavedRowsAtMost() throws Exception {
        SavedItemsDb db = new SavedItemsDb(activity).open();
        for (int n = 0; n < 50; n++) db.insert("r" + n, null, "0", "d", "[]", "[]", "-", "1km", "1min", "2", "0", "0");
        addWaypoints(2);
        findRoute();
        click(R.id.lin_save_route);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(51, db.queryAll().getCount());
        click(R.id.lin_save_route);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.getFragmentManager().findFragmentByTag("settingsDiallog") instanceof PremiumDialogFragment);
        assertEquals(51, db.queryAll().getCount());
    }

    /**
     * Picking imperial and then cancelling leaves units at metric.
     */
    @Test
    public void unitsCancelKeepsUnits() {
        drawer(R.id.d_units);
        clickItem(1);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("metric", MainActivity.units);
    }

    /**
     * A result that carries a viewport is centred on its latlng but is expected to give map.a() a
     * value below the 17 used for a place without one.
     */
    @Test
    public void placeWithViewportIsFitted() {
        shadowOfActivity().clickMenuItem(R.id.action_search);
        android.content.Intent picked = new android.content.Intent().putExtra("name", "Park")
                .putExtra("latlng", new double[] {52.1, 4.3}).putExtra("viewport", new double[] {52.0, 4.2, 52.2, 4.4});
        shadowOfActivity().receiveResult(shadowOfActivity().getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, picked);
        idle();
        LatLng centre = MainActivity.map.a().a;
        assertEquals(52.1, centre.latitude, 1e-9);
        assertEquals(4.3, centre.longitude, 1e-9);
        assertTrue(MainActivity.map.a().b_3 < 17f);
    }

    /**
     * A non-zero status shows the error dialog fragment with the code in its message and keeps the
     * client unconnected. Once status is 0 again, a stop and start after dismissing the dialog
     * connects the client.
     */
    @Test
    public void playServicesErrorDialogThenConnects() {
        GoogleApiAvailability.status = 1;
        activity = launch();
        android.app.DialogFragment error = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("errordialog");
        assertTrue(error.getDialog().isShowing());
        assertEquals("Google Play services error 1", org.robolectric.Shadows.shadowOf(dialog()).getMessage().toString());
        assertFalse(activity.apiClient.d());

        GoogleApiAvailability.status = 0;
        error.getDialog().dismiss();
        idle();
        controller.stop().start();
        idle();
        assertTrue(activity.apiClient.d());
    }

    private org.robolectric.shadows.ShadowActivity shadowOfActivity() { return org.robolectric.Shadows.shadowOf(activity); }
}
