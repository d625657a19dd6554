/* Stand-in for Google Play services maps (a plain renderer; the real one needs the Play services app). */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's state (markers, polylines, map type, camera, padding, settings, listeners) and its view: a
 * background whose colour tells the map type, with the polylines and markers drawn at their points
 * projected around the camera's target (equirectangular, 256 dp per 360 degrees at zoom 0).
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1, MAP_TYPE_SATELLITE = 2, MAP_TYPE_TERRAIN = 3;

    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMyLocationButtonClickListener { boolean onMyLocationButtonClick(); }
    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface SnapshotReadyCallback { void onSnapshotReady(Bitmap snapshot); }

    final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings(this);
    private int mapType = MAP_TYPE_NORMAL, nextId;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private int padLeft, padTop, padRight, padBottom;
    private boolean myLocationEnabled;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationButtonClickListener myLocationButtonListener;

    GoogleMap(Context context) { view = new MapView(context); }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextId++, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** Draws a copy of the options as they are now. */
    public void addPolyline(PolylineOptions options) {
        // Returns nothing, unlike the real call, which gives a Polyline to change or remove later;
        // only width, colour and points are kept.
        polylines.add(new PolylineOptions().a(options.getWidth()).a(options.getColor()).addAll(new ArrayList<>(options.getPoints())));
        view.invalidate();
    }

    /** Clears markers and polylines. */
    public void b() {
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    public void setMapType(int type) { mapType = type; view.invalidate(); }
    /** The map type. */
    public int c() { return mapType; }
    /** The camera's position. */
    public CameraPosition a() { return new CameraPosition(target, zoom, 0, 0); }
    public UiSettings d() { return uiSettings; }

    /** Moves the camera. */
    public void b(CameraUpdate update) {
        if (update.bounds == null) {
            target = update.target;
            zoom = update.zoom;
        } else {
            LatLngBounds b = update.bounds;
            target = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2, (b.southwest.longitude + b.northeast.longitude) / 2);
            // Before layout the view size is zero, so width and height clamp to 1 and zoom falls
            // to its floor of 2; the real map throws IllegalStateException for this update before
            // layout.
            float width = view.getWidth() - padLeft - padRight - 2 * update.padding;
            float height = view.getHeight() - padTop - padBottom - 2 * update.padding;
            double scale = Math.min(Math.max(width, 1) / (b.northeast.longitude - b.southwest.longitude),
                    Math.max(height, 1) / (b.northeast.latitude - b.southwest.latitude));
            zoom = (float) Math.max(2, Math.min(21, Math.log(scale * 360 / worldSize(0)) / Math.log(2)));
        }
        view.invalidate();
    }

    /** Animates the camera; here it moves it. */
    public void a(CameraUpdate update) { b(update); }

    /** The my-location layer on or off. */
    public void a(boolean enabled) { myLocationEnabled = enabled; view.refresh(); }

    /** Calls back once the map is loaded. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        // Runs when the view's queue reaches it, unlike the real map, which waits until rendering
        // has finished.
        view.post(new Runnable() { @Override public void run() { callback.onMapLoaded(); } });
    }

    /** Calls back with a snapshot of the map view. */
    public void snapshot(final SnapshotReadyCallback callback) {
        view.post(new Runnable() {
            @Override public void run() {
                Bitmap snapshot = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(snapshot));
                callback.onSnapshotReady(snapshot);
            }
        });
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padLeft = left; padTop = top; padRight = right; padBottom = bottom;
        view.refresh();
    }

    public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) { myLocationButtonListener = listener; }

    private double worldSize(float atZoom) { return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, atZoom); }
    private double scale() { return worldSize(zoom) / 360; }
    private float centreX() { return padLeft + (view.getWidth() - padLeft - padRight) / 2f; }
    private float centreY() { return padTop + (view.getHeight() - padTop - padBottom) / 2f; }
    float screenX(LatLng p) { return (float) (centreX() + (p.longitude - target.longitude) * scale()); }
    float screenY(LatLng p) { return (float) (centreY() - (p.latitude - target.latitude) * scale()); }
    LatLng fromScreen(float x, float y) { return new LatLng(target.latitude - (y - centreY()) / scale(), target.longitude + (x - centreX()) / scale()); }

    class MapView extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final TextView myLocationButton;

        MapView(Context context) {
            super(context);
            setWillNotDraw(false);
            myLocationButton = new TextView(context);
            myLocationButton.setText("My location");
            myLocationButton.setTextColor(Color.BLACK);
            myLocationButton.setBackgroundColor(Color.WHITE);
            myLocationButton.setPadding(16, 12, 16, 12);
            myLocationButton.setVisibility(GONE);
            myLocationButton.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    if (myLocationButtonListener != null && myLocationButtonListener.onMyLocationButtonClick()) return;
                    Location fix = ((LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (fix != null) b(CameraUpdateFactory.newLatLngZoom(new LatLng(fix.getLatitude(), fix.getLongitude()), zoom));
                }
            });
            addView(myLocationButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }

        void refresh() {
            myLocationButton.setVisibility(myLocationEnabled && uiSettings.myLocationButton ? VISIBLE : GONE);
            ((LayoutParams) myLocationButton.getLayoutParams()).setMargins(0, padTop + 16, padRight + 16, 0);
            myLocationButton.requestLayout();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? 0xFF2F4F3A : mapType == MAP_TYPE_TERRAIN ? 0xFFC8DDB0 : 0xFFE8E4D8);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            for (PolylineOptions line : polylines) {
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                List<LatLng> points = line.getPoints();
                for (int n = 1; n < points.size(); n++) {
                    canvas.drawLine(screenX(points.get(n - 1)), screenY(points.get(n - 1)), screenX(points.get(n)), screenY(points.get(n)), paint);
                }
            }
            paint.setStyle(Paint.Style.FILL);
            for (Marker marker : markers) {
                float x = screenX(marker.b()), y = screenY(marker.b());
                Bitmap icon = icon(marker);
                if (icon != null) {
                    canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), paint);
                } else {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(x, y - defaultRadius(), defaultRadius(), paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every touch is consumed and only the lift counts as a click, unlike the real map,
            // which also pans, zooms and takes long presses.
            if (event.getAction() != MotionEvent.ACTION_UP) return true;
            float x = event.getX(), y = event.getY();
            for (int n = markers.size() - 1; n >= 0; n--) {
                Marker marker = markers.get(n);
                Bitmap icon = icon(marker);
                float halfWidth = icon != null ? icon.getWidth() / 2f : defaultRadius();
                float height = icon != null ? icon.getHeight() : 2 * defaultRadius();
                float mx = screenX(marker.b()), my = screenY(marker.b());
                if (x >= mx - halfWidth && x <= mx + halfWidth && y >= my - height && y <= my) {
                    // The listener's answer is ignored, unlike the real map, which on false
                    // centres on the marker and opens its info window.
                    if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
                    return true;
                }
            }
            if (mapClickListener != null) mapClickListener.onMapClick(fromScreen(x, y));
            return true;
        }

        private Bitmap icon(Marker marker) {
            return marker.options().getIcon() == null ? null : marker.options().getIcon().bitmap(getResources());
        }

        private float defaultRadius() { return 10 * getResources().getDisplayMetrics().density; }
    }
}
