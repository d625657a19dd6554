package com.dorveren.navigator;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application
{
  private com.google.android.gms.analytics.i analyticsTracker;

  /**
   * Synchronized so that concurrent first calls create only one tracker, built lazily from
   * global_tracker.
   */
  public synchronized com.google.android.gms.analytics.i getTracker()
  {
    if (this.analyticsTracker == null)
      this.analyticsTracker = com.google.android.gms.analytics.e.a((Context) this).a(R.xml.global_tracker);
    return this.analyticsTracker;
  }
}
