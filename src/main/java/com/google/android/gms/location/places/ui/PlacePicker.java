/*
 * Builds the intent that opens the place-picking screen and reads the chosen place back out of its
 * result intent. Both steps go through PlacePickerBase: the builder fixes the intent action and
 * the static getPlace passes its context and intent straight to readPlace.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.places.Place;

public class PlacePicker extends PlacePickerBase
{
  /**
   * Builder for the place picker intent; it also tags the intent with the client jar version
   * extra.
   */
  public static class IntentBuilder extends PlacePickerBase.IntentBuilderBase
  {
    public IntentBuilder()
    {
      super("com.google.android.gms.location.places.ui.PICK_PLACE");
      // Every built intent carries the Play services client version under this extra, whatever the
      // caller sets later.
      this.intent.putExtra("gmscore_client_jar_version", GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
    }

    @Override
    public Intent build(Activity activity)
      throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException
    {
      // Re-declares the base build only to expose its two checked exceptions; the result is the
      // base intent unchanged.
      return super.build(activity);
    }
  }

  public static Place getPlace(Context context, Intent intent)
  {
    return PlacePickerBase.readPlace(context, intent);
  }
}
