/*
 * Lists saved routes from SavedItemsDb in a ListView, loading the cursor through a LoaderManager
 * and showing an empty view when there are no rows. Each row shows the name, date and decoded
 * thumbnail. Its delete area removes the row and reloads the list, and its main area decodes the
 * stored JSON and hands the route to MainActivity.drawSavedRoute before closing this page. The
 * adapter, database, loader manager and activity live in static fields shared by reloadList() and
 * the loader callbacks, so the list can be reloaded from outside without a fragment reference.
 */
package com.dorveren.navigator;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SavedItemsFragment extends Fragment {
    ListView listView;
    /**
     * Static so the static reloadList() and the loader callbacks can reach them. They refer to
     * whatever the latest onCreateView set, except savedDb, which is opened once.
     */
    static SavedItemsDb savedDb;
    private static SimpleCursorAdapter adapter;
    static LoaderManager loaderManager;
    static Activity activity;
    /**
     * Does nothing until onCreateView has assigned loaderManager. Always uses loader id 0 with fresh
     * callbacks.
     */
    public static void reloadList() {
        if(loaderManager != null) {
            loaderManager.restartLoader(0, null, new SavedItemsLoaderCallbacks(activity, 0));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Stored before the adapter and loader are made, because the callbacks created by
        // reloadList() use this activity.
        activity = i();
        if (savedDb == null) {
            savedDb = new SavedItemsDb(i());
            savedDb.open();
        }
        final View rootView = inflater.inflate(
                R.layout.saved_items_list, container, false);
        listView = (ListView) rootView.findViewById(R.id.list);
        View emptyTextView = rootView.findViewById(R.id.empty_text);
        listView.setEmptyView(emptyTextView);
        View barShadow = rootView.findViewById(R.id.bar_shadow);


        LinearLayout lin_back = (LinearLayout) rootView.findViewById(R.id.lin_back);


        // Lollipop and later get a ripple background; older versions get a plain drawable plus a
        // visible bar shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lin_back.setBackgroundResource(R.drawable.ripple_drawable);
        } else {
            lin_back.setBackgroundResource(R.drawable.button_custom);
            barShadow.setVisibility(View.VISIBLE);

        }
        lin_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                i().getSupportFragmentManager().popBackStack();

            }
        });

        listView.setClickable(true);
        // The cursor starts null and is supplied by onLoadFinished. The name and date columns fill
        // the header and address text views.
        adapter = new SimpleCursorAdapter(activity, R.layout.saved_item, null, new String[]{savedDb.nameColumn,savedDb.dateColumn}, new int[]{R.id.t_header, R.id.t_adress}, 0) {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {



                // Reads the full row again by its _id, which getItemId takes from the adapter's
                // cursor. That cursor is closed before binding, so no per-row cursor stays open.
                Cursor c = savedDb.getById(getItemId(position));
                final String mapMode = c.getString(c.getColumnIndexOrThrow(savedDb.mapTypeColumn));
                final String gsonText1 = c.getString(c.getColumnIndexOrThrow(savedDb.gsonText1Column));
                final String gsonText2 = c.getString(c.getColumnIndexOrThrow(savedDb.gsonText2Column));
                final String s_img = c.getString(c.getColumnIndexOrThrow(savedDb.imgColumn));
                final String name = c.getString(c.getColumnIndexOrThrow(savedDb.nameColumn));
                final String waypointsOrder = c.getString(c.getColumnIndexOrThrow(savedDb.waypointsOrderColumn));
                final String routeDistance = c.getString(c.getColumnIndexOrThrow(savedDb.distanceColumn));
                final String routeDuration = c.getString(c.getColumnIndexOrThrow(savedDb.durationColumn));
                final String zoom = c.getString(c.getColumnIndexOrThrow(savedDb.zoomColumn));
                final String centerLat = c.getString(c.getColumnIndexOrThrow(savedDb.centerLatColumn));
                final String centerLng = c.getString(c.getColumnIndexOrThrow(savedDb.centerLngColumn));
                c.close();
                // super.getView reuses convertView and binds name and date, and the extra work
                // below runs on the view it returns.
                View view = super.getView(position, convertView, parent);
                ImageView thumbnailView = (ImageView) view.findViewById(R.id.i_favourites_single);
                // The stored text is a Base64 PNG written by SaveItemDialog; it is decoded back to
                // bytes and then to a bitmap.
                if (s_img != null) {
                    byte[] post = Base64.decode(s_img, Base64.NO_WRAP);
                    Bitmap b = BitmapFactory.decodeByteArray(post, 0, post.length);
                    thumbnailView.setImageBitmap(b);
                }
                LinearLayout lin_left = (LinearLayout) view.findViewById(R.id.lin_left);
                LinearLayout lin_del = (LinearLayout) view.findViewById(R.id.lin_del);

                lin_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getItemId is read at click time, for the row then at this position.
                        // reloadList() then restarts the loader so the deleted row disappears.
                        savedDb.delete(getItemId(position));
                        SavedItemsFragment.reloadList();
                    }
                });

                lin_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.map.b();
                        com.google.gson.Gson gson1 = new com.google.gson.Gson();

                        // The TypeToken subclasses keep the generic element types, so Gson builds
                        // LatLng and Route objects rather than plain maps.
                        List<LatLng> waypointPositions = gson1.fromJson(gsonText1, new com.google.gson.reflect.TypeToken<List<LatLng>>() {
                        }.getType());
                        com.google.gson.Gson gson2 = new com.google.gson.Gson();

                        ArrayList<MainActivity.Route> savedRoutes = gson2.fromJson(gsonText2, new com.google.gson.reflect.TypeToken<ArrayList<MainActivity.Route>>() {
                        }.getType());
                         MainActivity.drawSavedRoute(waypointPositions, savedRoutes, waypointsOrder, routeDistance, routeDuration, zoom, centerLat, centerLng);
                        // The route is drawn before this page is popped, and the main bottom menu
                        // is shown in place of the alternative one.
                        i().getSupportFragmentManager().popBackStack();
                        MainActivity.bottomMenu.setVisibility(View.VISIBLE);
                        MainActivity.bottomMenuAlt.setVisibility(View.GONE);
                    }
                });

                return view;
            }
        };
        // Assigned before reloadList() runs, since that method does nothing while loaderManager is
        // null.
        loaderManager = getLoaderManager();
        listView.setAdapter(adapter);
        loaderManager.initLoader(0, null, new SavedItemsLoaderCallbacks(i(),0));

        // initLoader reuses an existing loader 0 and its old data. Restarting it at once forces a
        // fresh query with callbacks bound to this activity.
        reloadList();

        return rootView;
    }

    public static class SavedItemsLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    public Context context;
    public int loaderId;

        public SavedItemsLoaderCallbacks (Context context_local, int loaderId_local) {
            this.context = context_local;
            this.loaderId = loaderId_local;

            // Covers a callbacks object built before onCreateView opened the database. It opens
            // against the static activity, not the context passed in.
            if(savedDb == null) {
                savedDb = new SavedItemsDb(activity);
                savedDb.open();
            }
        }

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // The query runs off the main thread through the shared static savedDb.
                return new AsyncTaskLoader<Cursor>(context) {

                    @Override
                    public Cursor loadInBackground() {
                        return savedDb.queryAll();
                    }
                };
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                // Detaches the cursor when the loader is reset, so the adapter holds no cursor the
                // loader may close.
                adapter.swapCursor(null);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                // Hands the newly loaded cursor to the shared adapter, which refreshes the list.
                adapter.swapCursor(data);
            }
        }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
        // Hides every item already in the menu while this page shows its own back bar.
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            item.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home pops this page. super still runs, and its result is returned for every item.
        if (android.R.id.home == item.getItemId()) {
            i().getSupportFragmentManager().popBackStack();
        }
        return super.onOptionsItemSelected(item);
    }

}
