/*
 * Builds a list dialog with one row per waypoint. Icons show each entry's index, except entry 0,
 * which gets the start icon. Tapping a row sends a navigation intent for that entry's marker
 * position to the Maps app. MainActivity.waypoints is read when the dialog is built and again on
 * each click. getDrawableCompat picks the drawable lookup that suits the API level.
 */
package com.dorveren.navigator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.maps.android.ui.IconGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists one row per entry of MainActivity.waypoints. Tapping row n starts navigation to entry n, so rows
 * and entries must stay in the same order.
 */
public class NavigateToDialogFragment extends DialogFragment
{
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {

    // One slot per waypoint; an empty list gives a dialog with no rows.
    final NavigateToDialogFragment.LocationItem[] items = new NavigateToDialogFragment.LocationItem[MainActivity.waypoints.size()];
    IconGenerator iconFactory = new IconGenerator(i());
    iconFactory.setStyle(IconGenerator.STYLE_RED);

    List<String> destinations = new ArrayList<>();

    if (MainActivity.waypoints != null) {
      for (int i = 0; i < MainActivity.waypoints.size(); i++) {
        // Example: the third entry gives the destination string, a space, then "2".
        destinations.add(i().getResources().getString(R.string.destination) + " " + i);

        String destinationMarker = "" + i;
        // Example: entry 3 gets a red icon labelled "3".
        Bitmap finalBitmap = iconFactory.makeIcon(destinationMarker);

        Drawable markerIcon = new BitmapDrawable(i().getResources(), finalBitmap);
        if (i == 0)
          markerIcon = getDrawableCompat(R.drawable.start_point);

        // Every row carries the same location string as its label. The adapter shows this title,
        // not the strings in destinations.
        items[i] = new NavigateToDialogFragment.LocationItem(i().getResources().getString(R.string.location), markerIcon);
      }
    }

    ListAdapter adapter = new ArrayAdapter<NavigateToDialogFragment.LocationItem>(i(), android.R.layout.select_dialog_item, android.R.id.text1, items)
    {
      @Override
      public View getView(int position, View convertView, ViewGroup parent)
      {
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView)view.findViewById(android.R.id.text1);
        // Uses the Drawable overload, since each LocationItem holds a built Drawable rather than a
        // resource id.
        textView.setCompoundDrawablesWithIntrinsicBounds(items[position].icon, null, null, null);
        textView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dialog_fragment_img_padding));
        return view;
      }
    };
    
    CharSequence[] destinationArray = destinations.toArray(new CharSequence[destinations.size()]);


    AlertDialog.Builder builder = new AlertDialog.Builder(i());
    // setAdapter turns the rows into the dialog's list, and which in the listener is the tapped
    // row's adapter position.
    builder.setIcon(R.mipmap.ic_d_info).setTitle(R.string.navigate_to).setAdapter(adapter, new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        // Targets the Maps app only. The query is the latitude and longitude of the chosen entry's
        // position.
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + MainActivity.waypoints.get(which).marker.b().latitude + "," + MainActivity.waypoints.get(which).marker.b().longitude);
        Intent mapIntent = new Intent("android.intent.action.VIEW", gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");

        startActivity(mapIntent);
      }
    });
    return builder.create();
  }

  /**
   * Pairs a row label with its icon; toString returns the title, which ArrayAdapter shows as the
   * row text.
   */
  public static class LocationItem
  {
    public final String title;
    public final Drawable icon;

    public LocationItem(String title, Drawable icon)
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

  /**
   * From API 23 up, calls the two-argument getDrawable with a null theme; below that, it falls
   * back to the older one-argument call. Both read from the resources of i().
   */
  public Drawable getDrawableCompat(int drawable)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    {
      return i().getResources().getDrawable(drawable, null);
    }
    //noinspection deprecation
    return i().getResources().getDrawable(drawable);
  }
}
