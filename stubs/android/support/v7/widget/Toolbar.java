/* Stand-in for the Android support library: it hands on to the framework's fragments, loaders and views. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The framework's Toolbar. */
public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) { super(context, attrs); }
}
