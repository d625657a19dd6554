/*
 * Shows a feedback dialog with three buttons: rate opens the store page for streetViewPackage,
 * contact builds a support email whose subject carries the app's version code, and cancel just
 * closes it. Creating the dialog also stores true under MainActivity.prefKey in
 * MainActivity.preferences and sets MainActivity.prefFlag. NavMenuFragment's route-options tile
 * reads that same flag to decide whether to show TutorialDialog, so MainActivity.preferences must
 * already be set before this dialog is shown.
 */
package com.dorveren.navigator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;

public class FeedbackDialog extends DialogFragment {

    final String streetViewPackage = "com.example.maps.streetview";
    String pendingText = "";

    public void sendEmail (String[] recipients, String subject, Uri attachment) {
        Intent email = new Intent(Intent.ACTION_SEND);
        // A wildcard type together with EXTRA_STREAM lets attachment-capable apps answer.
        // The attachment may be null, as the contact button passes.
        email.setType("*/*");
        email.putExtra(Intent.EXTRA_EMAIL, recipients);
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_STREAM, attachment);

        // resolveActivity returns null when no installed app handles the intent. The email is then
        // dropped with no message, and startActivity never runs, so it cannot throw
        // ActivityNotFoundException.
        if (email.resolveActivity(i().getPackageManager()) != null) startActivity(email);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(i());
        LayoutInflater inflater = i().getLayoutInflater();
        MainActivity.prefFlag = true;
        SharedPreferences.Editor editor = MainActivity.preferences.edit();
        editor.putBoolean(MainActivity.prefKey, true);
        // commit() writes synchronously, so the flag is stored before the dialog appears.
        editor.commit();

        builder
                .setIcon(R.drawable.ic_d_info)
                .setTitle(R.string.feedback)
                .setMessage(MainActivity.feedbackMessage)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        // If no app can view the store link, the exception is swallowed and the
                        // tap only closes the dialog.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + streetViewPackage)));
                        } catch (ActivityNotFoundException anfe) {
                        }
                    }
                })
                .setNegativeButton(R.string.contact_only, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        int versionCode;
                        // A missing package gives version code 0, so the subject still builds. For
                        // example, app name Nav with code 12 gives the subject Nav v12premium.
                        try {
                            PackageInfo pInfo = i().getPackageManager().getPackageInfo(i().getPackageName(), 0);
                            versionCode = pInfo.versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            versionCode = 0;
                        }
                        final String appVersion = getString(R.string.app_name) + " v" + versionCode;
                        sendEmail(new String[]{"support@apps.example"}, appVersion + "premium", null);
                    }

                })
                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    // Empty because the default dismissal on any button is all that cancel needs.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        return builder.create();
    }
}
