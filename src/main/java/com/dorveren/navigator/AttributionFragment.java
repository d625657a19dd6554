/*
 * Shows a screen that holds only the Play services open-source licence text. AboutFragment adds it
 * over global_container when its legal notices row is tapped, so back returns to the about screen.
 */
package com.dorveren.navigator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailability;

public class AttributionFragment extends Fragment
{
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Fills t_g_attr with the Play services licence text for the host activity.
    View view = inflater.inflate(R.layout.attribution_fragment, container, false);
    ((TextView)view.findViewById(R.id.t_g_attr)).setText(GoogleApiAvailability.getInstance().getOpenSourceSoftwareLicenseInfo(i()));
    return view;
  }
}
