/*
 * Keeps one lazily built analytics tracker for the application, created from global_tracker on the
 * first getTracker call; synchronized so concurrent first calls still create only one.
 */
package com.dorveren.navigator;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MyApplication extends Application
{
  private Tracker analyticsTracker;

  public synchronized Tracker getTracker()
  {
    if (this.analyticsTracker == null)
      this.analyticsTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
    return this.analyticsTracker;
  }
}
