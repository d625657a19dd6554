/*
 * Gives every app test the same start: one shared Directions server, static app state reset, and
 * MainActivity launched from its launcher intent through a Robolectric controller. The helpers
 * then act as a user would. They click, tap the map, drive dialogs and send GPS fixes, and each
 * one idles the main looper afterwards so the app's queued work has run before the next assertion.
 * GoogleMap's private markers and polylines lists are read by reflection, so tests can count what
 * was drawn on MainActivity.map.
 */
package com.dorveren.navigator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import directions.DirectionsServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up: the Directions stand-in, the app started from its launcher intent, and a user's actions. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Created once and kept for every later test; only the directions.url property is rewritten
     * per test.
     */
    static DirectionsServer server;
    /**
     * Holds the controller of the most recent launch, so reconnect and the tests' recreate or stop
     * calls act on that activity.
     */
    static ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // Static fields outlive a single test, so the server, the unit mode, the running flag and
        // the settings texts are reset here before each launch.
        if (server == null) server = new DirectionsServer();
        // Set on every start because RulesTest points this property at a bad path or a closed
        // port.
        System.setProperty("directions.url", server.url());
        GoogleApiAvailability.status = 0;
        SpeedometerFragment.unitMode = 0;
        SpeedometerFragment.running = false;
        SettingsFragment.travelModeText = SettingsFragment.unitsText = null;
        activity = launch();
    }

    static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup runs the activity through create, start and resume, so the app is fully on screen
        // before the looper is idled.
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        idle();
        return controller.get();
    }

    /** Leaves the app and comes back: the location client connects anew, which opens the app's one-second window for a first fix. */
    static void reconnect() {
        controller.pause().resume();
        idle();
    }

    static void idle() { shadowOf(getMainLooper()).idle(); }

    /**
     * Polls up to 1000 times with 10 ms sleeps, about ten seconds, and idles the main looper on
     * every pass so that results posted from other threads are delivered before the condition is
     * checked again.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int n = 0; n < 1000; n++) {
            idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        // Reached only when the condition never turned true.
        fail("timed out");
    }

    <T extends View> T view(int id) { return activity.findViewById(id); }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    /**
     * Opens the drawer first, because the entry views are clicked only once the drawer is shown.
     */
    void drawer(int entry) {
        click(R.id.drawer_menu);
        click(entry);
    }

    void back() {
        activity.onBackPressed();
        idle();
    }

    android.app.Fragment screen() { return activity.getFragmentManager().findFragmentById(R.id.global_container); }

    View mapView() { return activity.getFragmentManager().findFragmentById(R.id.map).getView(); }

    /** A tap on the map view at (x, y) in pixels. */
    void tap(float x, float y) {
        View map = mapView();
        // Down at time 0 and up at time 10 ms on the same point, so the map sees a short tap
        // rather than a drag.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Taps the map at n more points along a diagonal, clear of the markers already there. */
    void addWaypoints(int n) {
        // k starts at the current waypoint count, so each new point continues the diagonal: k = 0
        // taps (40, 100), k = 1 taps (50, 112), k = 2 taps (60, 124).
        for (int k = MainActivity.waypoints.size(), end = k + n; k < end; k++) tap(40 + 10 * k, 100 + 12 * k);
    }

    void findRoute() throws InterruptedException {
        // Cleared first so the wait below cannot be satisfied by routes from an earlier search.
        MainActivity.routes = null;
        click(R.id.lin_find_route0);
        waitFor(() -> MainActivity.routes != null && MainActivity.routeInfoLayout.getVisibility() == View.VISIBLE);
    }

    static AlertDialog dialog() { return (AlertDialog) ShadowDialog.getLatestDialog(); }

    static void clickItem(int index) {
        shadowOf(dialog()).clickOnItem(index);
        idle();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    String string(int id) { return activity.getString(id); }

    Intent started() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }

    /**
     * Builds a GPS fix stamped with the current wall-clock and elapsed-realtime time, then
     * delivers it through the shadow LocationManager to the app's listeners.
     */
    static void fix(double lat, double lng, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setSpeed(speed);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The looper clock moves 200 ms forward before each fix, so successive fixes are spaced in
        // time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        shadowOf(manager).simulateLocation(location);
        idle();
    }

    static List<Marker> markers() { return field("markers"); }

    static List<PolylineOptions> polylines() { return field("polylines"); }

    @SuppressWarnings("unchecked")
    private static <T> T field(String name) {
        try {
            Field field = GoogleMap.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(MainActivity.map);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
