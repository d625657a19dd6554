/* Stand-in for the Android support library, which the app calls by short member names: it hands on to the framework. */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    /** A colour. */
    public static int c(Context context, int id) { return context.getColor(id); }
}
