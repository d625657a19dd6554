/* Stand-in for Google Play services common (the real one needs the Play services app). */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    /** The device's Play services status: SUCCESS unless a test sets an error code. */
    public static int status = ConnectionResult.SUCCESS;

    /** The version code the place picker puts on its intent. */
    public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = 1;

    public static GoogleApiAvailability getInstance() { return INSTANCE; }

    /** The dialog for a connection error. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        // Gives a plain message with no button, unlike the real dialog, which offers to install or
        // update Play services.
        return new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode).create();
    }

    /** The licence text of the Play services code. */
    public String getOpenSourceSoftwareLicenseInfo(Context context) {
        return "Google Play services: this build runs on a stand-in, which carries no third-party code and no licence of its own.";
    }
}
