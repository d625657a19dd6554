/*
 * Builds the about screen from about_fragment: a back row, a label with the app name and version
 * code, and three rows that open the legal notices, terms and privacy screens. Each of those three
 * rows adds a new fragment over global_container and records it on the back stack. The screen
 * underneath stays in place, and a back press or this screen's own back row pops one entry. The
 * fragment manager, the package manager and the strings all come from i().
 */
package com.dorveren.navigator;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AboutFragment extends Fragment
{
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.about_fragment, container, false);
    View shadowView = view.findViewById(R.id.bar_shadow);
    LinearLayout backLayout = (LinearLayout)view.findViewById(R.id.lin_back);
    // Ripple drawables exist only from API 21, so older versions get button_custom and also make
    // bar_shadow visible. From 21 up, the shadow keeps the visibility set in the layout.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
      backLayout.setBackgroundResource(R.drawable.ripple_drawable);
    }
    else
    {
      backLayout.setBackgroundResource(R.drawable.button_custom);
      shadowView.setVisibility(View.VISIBLE);
    }
    backLayout.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clickedView)
      {
        // Removes the topmost back-stack entry, which returns to whatever that transaction
        // covered.
        AboutFragment.this.i().getSupportFragmentManager().popBackStack();
      }
    });
    TextView versionText = (TextView)view.findViewById(R.id.version);
    // Stays 0 if the package lookup throws, so the label then ends in " v0".
    int versionCode = 0;
    try
    {
      versionCode = i().getPackageManager().getPackageInfo(i().getPackageName(), 0).versionCode;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    // Example: a versionCode of 12 shows the app_name string followed by " v12".
    versionText.setText(i().getString(R.string.app_name) + " v" + versionCode);
    LinearLayout legalNoticesLayout = (LinearLayout)view.findViewById(R.id.lin_legal_notices);
    legalNoticesLayout.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clickedView)
      {
        FragmentTransaction transaction = AboutFragment.this.i().getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(R.id.global_container, new AttributionFragment()).addToBackStack(null).commit();
      }
    });
    LinearLayout termsLayout = (LinearLayout)view.findViewById(R.id.lin_terms);
    termsLayout.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clickedView)
      {
        FragmentTransaction transaction = AboutFragment.this.i().getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(R.id.global_container, new TosFragment()).addToBackStack(null).commit();
      }
    });
    LinearLayout privacyLayout = (LinearLayout)view.findViewById(R.id.lin_privacy);
    privacyLayout.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clickedView)
      {
        FragmentTransaction transaction = AboutFragment.this.i().getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(R.id.global_container, new PrivacyPolicyFragment()).addToBackStack(null).commit();
      }
    });
    return view;
  }
}
