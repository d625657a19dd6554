/*
 * Shows a dialog with premium_text and OK and Cancel buttons. OK opens the store listing through a
 * VIEW intent, and if no app can handle that intent, ActivityNotFoundException is caught and
 * nothing else happens. Cancel only closes the dialog.
 */
package com.dorveren.navigator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class PremiumDialogFragment
  extends DialogFragment
{
  final String premiumPackage = "com.dorveren.maps.route.distance.calculator.premium";

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    AlertDialog.Builder alert = new AlertDialog.Builder(i());
    i().getLayoutInflater();
    alert.setIcon(R.drawable.ic_d_info);
    alert.setTitle(R.string.premium);
    alert.setMessage(R.string.premium_text);

    alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int whichButton)
      {
        try
        {
          // The listing is given as a web URL, so any app that handles http VIEW intents can open
          // it.
          startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.dorveren.maps.route.distance.calculator.premium")));
        }
        catch (ActivityNotFoundException anfe)
        {
        }
      }
    });

    alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int whichButton)
      {
      }
    });

    return alert.create();
  }
}
