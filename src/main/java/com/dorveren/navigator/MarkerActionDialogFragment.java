/*
 * Offers four actions for a tapped marker: make start, make final, navigate and delete. Each
 * action finds its target by comparing every waypoint's marker.b() with the position read back
 * from the arguments. Make start and make final swap the matched entry with the first or last
 * index, and delete removes it. All three then call refreshMarkers, which redraws the map and
 * switches MainActivity's bars. Navigate sends a navigation intent to the Maps app. All shared
 * state lives in MainActivity's static fields.
 */
package com.dorveren.navigator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.maps.android.ui.IconGenerator;

/**
 * Action list for one tapped marker. Every action works on the parallel lists MainActivity.waypoints and
 * waypointLatLngs, which must stay the same length and index-aligned.
 */
public class MarkerActionDialogFragment
  extends DialogFragment
{
  String markerTitle;
  Marker marker;
  /**
   * Once true it stays true for this dialog instance, and it is not saved in the arguments.
   */
  boolean markerRemoved;

  /**
   * Fields are set directly, so they hold only for this instance. The marker's position also goes
   * into the arguments, which a recreated dialog gets back.
   */
  public static MarkerActionDialogFragment newInstance(String title, Marker tMarker)
  {
    MarkerActionDialogFragment frag = new MarkerActionDialogFragment();
    frag.markerTitle = title;
    frag.marker = tMarker;
    Bundle args = new Bundle();
    // Stored as [latitude, longitude]; onCreateDialog reads the array back in the same order.
    args.putDoubleArray("position", new double[] { tMarker.b().latitude, tMarker.b().longitude });
    frag.setArguments(args);
    return frag;
  }

  /**
   * Clears with MainActivity.map.b() and redraws every entry. Index 0 gets the start icon and the
   * rest show their index. The last entry gets the finish icon unless a delete has happened in
   * this dialog. For example, four entries give start, "1", "2", finish; with a single entry, the
   * finish icon wins.
   */
  public void refreshMarkers()
  {
    MainActivity.map.b();
    IconGenerator iconFactory = new IconGenerator(i());

    iconFactory.setStyle(IconGenerator.STYLE_RED);
    for (int i = 0; i < MainActivity.waypoints.size(); i++)
    {
      // A numbered icon is made for every entry, including those then replaced by the start or
      // finish bitmap.
      Bitmap finalBitmap = iconFactory.makeIcon("" + i);

      if (i == 0)
        finalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.start_point_b);
      
      if ((i == MainActivity.waypoints.size() - 1) && (!markerRemoved))
        finalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_point_b);

      // Each position comes from the waypoint's own marker; waypointLatLngs is not read here.
      MainActivity.map.addMarker(new MarkerOptions().position(MainActivity.waypoints.get(i).marker.b()).a(false).icon(BitmapDescriptorFactory.fromBitmap(finalBitmap)));
    }

    // After the redraw, routeInfoLayout and bottomMenu are hidden, bottomMenuAlt is shown and the
    // toolbar title goes back to app_name.
    MainActivity.routeInfoLayout.setVisibility(View.GONE);
    MainActivity.bottomMenuAlt.setVisibility(View.VISIBLE);
    MainActivity.toolbar.setTitle(R.string.app_name);
    MainActivity.bottomMenu.setVisibility(View.GONE);
  }

  /**
   * Pairs a label with a drawable resource id. toString returns the title, which ArrayAdapter uses
   * as the row text. A null iconRes throws NullPointerException on unboxing.
   */
  public static class IconItem
  {
    public final String title;
    public final int iconRes;

    public IconItem(String title, Integer iconRes)
    {
      this.title = title;
      this.iconRes = iconRes.intValue();
    }

    @Override
    public String toString()
    {
      return this.title;
    }
  }

  /**
   * Same as IconItem, but it holds a ready Drawable instead of a resource id.
   */
  public static class DrawableItem
  {
    public final String title;
    public final Drawable icon;

    public DrawableItem(String title, Drawable icon)
    {
      this.title = title;
      this.icon = icon;
    }

    @Override
    public String toString()
    {
      return this.title;
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    AlertDialog.Builder alert = new AlertDialog.Builder(i());
    i().getLayoutInflater();
    alert.setIcon(R.drawable.ic_d_info);
    alert.setTitle(R.string.action);
    Resources res = i().getResources();
    double[] position = getArguments().getDoubleArray("position");
    // Each action matches with LatLng.equals, so a waypoint counts only if both doubles are
    // exactly equal.
    final LatLng markerPosition = new LatLng(position[0], position[1]);
    
    IconGenerator iconFactory = new IconGenerator(i());
    iconFactory.setStyle(IconGenerator.STYLE_RED);
    Bitmap finalBitmap = iconFactory.makeIcon("0");
    final Drawable blueMarkerIcon = new BitmapDrawable(i().getResources(), finalBitmap);

    // The order fixes the switch indices below: 0 start, 1 final, 2 navigate, 3 delete.
    final MarkerActionDialogFragment.IconItem[] items = { new MarkerActionDialogFragment.IconItem(res.getString(R.string.make_start), R.drawable.start_point), new MarkerActionDialogFragment.IconItem(res.getString(R.string.make_final), R.drawable.finish_point), new MarkerActionDialogFragment.IconItem(res.getString(R.string.navigate), R.drawable.ic_navigation_black_24dp), new MarkerActionDialogFragment.IconItem(res.getString(R.string.del_marker), R.drawable.ic_delete_black_24dp) };

    final MarkerActionDialogFragment.DrawableItem[] drawableItems = { new MarkerActionDialogFragment.DrawableItem(res.getString(R.string.del_marker), blueMarkerIcon), new MarkerActionDialogFragment.DrawableItem(res.getString(R.string.del_marker), blueMarkerIcon) };

    ListAdapter adapter = new ArrayAdapter<MarkerActionDialogFragment.IconItem>(i(), android.R.layout.select_dialog_item, android.R.id.text1, items)
    {
      @Override
      public View getView(int position, View convertView, ViewGroup parent)
      {
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView)view.findViewById(android.R.id.text1);
        // Puts the icon to the left of the text. This works because items and the adapter share
        // the same positions.
        textView.setCompoundDrawablesWithIntrinsicBounds(items[position].iconRes, 0, 0, 0);
        textView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dialog_fragment_img_padding));
        return view;
      }
    };
    alert.setAdapter(adapter, new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int index)
      {
        switch (index)
        {
          case 0:
            //make start
            if ((MainActivity.waypoints != null) && (MainActivity.waypoints.size() != 0))
            {
              for (int i = 0; i < MainActivity.waypoints.size(); i++) {
                // Example: with [A, B, C] and C tapped, C swaps with A, giving [C, B, A]. The loop
                // does not stop at the first match.
                if (MainActivity.waypoints.get(i).marker.b().equals(markerPosition))
                {
                  // Swap in both lists at once to keep waypoints and waypointLatLngs aligned.
                  MainActivity.Waypoint coordinate = MainActivity.waypoints.get(i);
                  MainActivity.waypoints.set(i, MainActivity.waypoints.get(0));
                  MainActivity.waypoints.set(0, coordinate);
                  LatLng point = MainActivity.waypointLatLngs.get(i);
                  MainActivity.waypointLatLngs.set(i, MainActivity.waypointLatLngs.get(0));
                  MainActivity.waypointLatLngs.set(0, point);
                }
              }
              MarkerActionDialogFragment.this.refreshMarkers();
            }
            break;
          case 1:
            //make final
            if ((MainActivity.waypoints != null) && (MainActivity.waypoints.size() != 0))
            {
              for (int i = 0; i < MainActivity.waypoints.size(); i++) {
                if (MainActivity.waypoints.get(i).marker.b().equals(markerPosition))
                {
                  MainActivity.Waypoint coordinate = MainActivity.waypoints.get(i);
                  // Example: with [A, B, C] and A tapped, A swaps with the last entry, giving [C,
                  // B, A].
                  MainActivity.waypoints.set(i, MainActivity.waypoints.get(MainActivity.waypoints.size() - 1));
                  MainActivity.waypoints.set(MainActivity.waypoints.size() - 1, coordinate);
                  LatLng point = MainActivity.waypointLatLngs.get(i);
                  MainActivity.waypointLatLngs.set(i, MainActivity.waypointLatLngs.get(MainActivity.waypointLatLngs.size() - 1));
                  MainActivity.waypointLatLngs.set(MainActivity.waypointLatLngs.size() - 1, point);
                }
              }
              MarkerActionDialogFragment.this.refreshMarkers();
            }
            break;
          case 2:
            //navigate to
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + markerPosition.latitude + "," + markerPosition.longitude);
            Intent mapIntent = new Intent("android.intent.action.VIEW", gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);

            break;
          case 3:
            //del marker
            MainActivity.map.b();
            for (int i = 0; i < MainActivity.waypoints.size(); i++) {
              if (MainActivity.waypoints.get(i).marker.b().equals(markerPosition))
              {
                // Removing the same index from both lists keeps them aligned, and later entries
                // shift down by one.
                MainActivity.waypoints.remove(i);
                MainActivity.waypointLatLngs.remove(i);
                // Example: deleting B from [A, B, C] leaves [A, C], which is redrawn as the start
                // icon and "1".
                MarkerActionDialogFragment.this.markerRemoved = true;
              }
            }
            MarkerActionDialogFragment.this.refreshMarkers();

            break;
        }
      }

    });
   
    IconGenerator iconFactory2 = new IconGenerator(i());
    iconFactory2.setStyle(IconGenerator.STYLE_BLUE);
    
    return alert.create();
  }
}
