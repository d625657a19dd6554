/* Stand-in for the Android support library: it hands on to the framework's fragments, loaders and views. */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The drawer lies over the content while open and is hidden while closed. */
public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        /** Opened. */
        void a(View drawerView);
        /** Closed. */
        void b(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setDrawerListener(DrawerListener listener) { this.listener = listener; }

    /** Opens the drawer. */
    public void h(View drawer) {
        drawer.setVisibility(VISIBLE);
        if (listener != null) listener.a(drawer);
    }

    /** Closes the drawer. */
    public void i(View drawer) {
        if (!j(drawer)) return;
        drawer.setVisibility(GONE);
        if (listener != null) listener.b(drawer);
    }

    /** Whether the drawer is open. */
    public boolean j(View drawer) { return drawer.getVisibility() == VISIBLE; }
}
