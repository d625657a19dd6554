/*
 * Lets the user name the current map route and save it as a row in SavedItemsDb. On Save it counts
 * the stored rows. With 50 or fewer, it forces the normal map type, waits for the map to load,
 * restores the earlier type, reads the camera, takes a snapshot and inserts the note, a thumbnail,
 * the date and the route data from MainActivity. Otherwise it shows PremiumDialogFragment. The
 * saving work runs in map callbacks after the dialog has closed, so it reads the EditText and
 * MainActivity fields as they are when the snapshot arrives.
 */
package com.dorveren.navigator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SaveItemDialog extends DialogFragment {
    String latitude, longitude, zoom, bearing, tilt, thumbnail;
    SavedItemsDb savedDb;
    Date saveDate;
    /**
     * Encodes the bitmap as PNG at quality 100. PNG is lossless, so the quality value has no
     * effect; the caller Base64-encodes the bytes for the text column.
     */
    public byte[] toPngBytes(Bitmap img) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        img.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Opened once per dialog and kept open for the callbacks that insert after Save.
        savedDb = new SavedItemsDb(i());
        savedDb.open();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy MMM dd E, HH:mm", Locale.US);
        // Taken when the dialog is built, so the stored date is when the dialog opened, not when
        // Save is tapped or the snapshot arrives.
        saveDate = new Date();

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(i());
        LayoutInflater inflater = i().getLayoutInflater();

        View v = inflater.inflate(R.layout.add_saved_items_fragment, null);
        final EditText noteBody = (EditText) v.findViewById(R.id.note_body);
        TextView noteHeader = (TextView) v.findViewById(R.id.note_header);
        noteHeader.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);

        builder.setView(v)
                // Add action buttons
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The value from map.c() is kept and passed back to map.setMapType() inside
                        // the callback, while MAP_TYPE_NORMAL is used for the capture.
                        final int previousMapMode = MainActivity.map.c();
                        if (previousMapMode != GoogleMap.MAP_TYPE_NORMAL)
                            MainActivity.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        // The cursor is used only for its row count and is closed at once. With 50
                        // rows already saved a 51st is still accepted; from 51 rows on, the
                        // premium dialog appears instead.
                        Cursor saved = savedDb.queryAll();
                        int savedCount = saved.getCount();
                        saved.close();
                        if (savedCount <= 50) {
                            // The insert waits for this callback, so the capture follows the map
                            // type change.
                            MainActivity.map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                                @Override
                                public void onMapLoaded() {
                                    // restore the previous map type, read the camera and take a snapshot
                                    MainActivity.map.setMapType(previousMapMode);
                                    double centerLatTemp = MainActivity.map.a().a.latitude;
                                    latitude = String.valueOf(centerLatTemp);
                                    double centerLngTemp = MainActivity.map.a().a.longitude;
                                    longitude = String.valueOf(centerLngTemp);
                                    float centerBearingTemp = MainActivity.map.a().c_3;
                                    bearing = String.valueOf(centerBearingTemp);
                                    float centerZoomTemp = MainActivity.map.a().b_3;
                                    zoom = String.valueOf(centerZoomTemp);
                                    float centerTiltTemp = MainActivity.map.a().d;
                                    tilt = String.valueOf(centerTiltTemp);

                                    MainActivity.map.snapshot(new GoogleMap.SnapshotReadyCallback() {
                                        @Override
                                        public void onSnapshotReady(Bitmap bitmap) {
                                            // Scaled to 50 wide by 100 high without filtering,
                                            // then stored as a Base64 PNG that SavedItemsFragment
                                            // decodes with the same NO_WRAP flag.
                                            Bitmap outMap = Bitmap.createScaledBitmap(bitmap, 50, 100, false);

                                            thumbnail = Base64.encodeToString(toPngBytes(outMap), Base64.NO_WRAP);
                                            String noteBodyText = noteBody.getText().toString();
                                            com.google.gson.Gson gson1 = new com.google.gson.Gson();
                                            // waypointLatLngs becomes gson_text1 and routes
                                            // becomes gson_text2. SavedItemsFragment reads them
                                            // back as List<LatLng> and
                                            // ArrayList<MainActivity.Route>, so these field types
                                            // must stay compatible with those.
                                            String waypointsJson = gson1.toJson(MainActivity.waypointLatLngs);

                                            com.google.gson.Gson gson2 = new com.google.gson.Gson();
                                            String routesJson = gson2.toJson(MainActivity.routes);
                                            String zoom = MainActivity.map.a().b_3 + "";
                                            String lat = MainActivity.map.a().a.latitude + "";
                                            String lng = MainActivity.map.a().a.longitude + "";
                                            // Argument order follows SavedItemsDb.insert. The map
                                            // type column always receives "0", and zoom, lat and
                                            // lng are the fresh local strings read just above.
                                            savedDb.insert(noteBodyText, thumbnail, "0", sdf.format(saveDate), waypointsJson, routesJson, MainActivity.waypointOrder, MainActivity.distance, MainActivity.duration, zoom, lat, lng);
                                        }
                                    });
                                }
                            });
                        } else {
                            PremiumDialogFragment premDialog = new PremiumDialogFragment();
                            premDialog.show(i().getSupportFragmentManager(), "settingsDiallog");
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });

        ImageView clearNoteBody = (ImageView) v.findViewById(R.id.note_clear);
        clearNoteBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the text box; the dialog stays open.
                noteBody.setText("");
            }
        });
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
