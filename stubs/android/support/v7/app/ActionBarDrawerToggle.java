/* Stand-in for the Android support library: it hands on to the framework's fragments, loaders and views. */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toolbar;

/** The toolbar's navigation button opens and closes the drawer that lies at the layout's start. */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openRes, closeRes;

    /**
     * The activity argument is not kept.
     */
    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openRes = openRes;
        this.closeRes = closeRes;
    }

    /** Syncs the toolbar's navigation button with the drawer. */
    public void syncState() {
        final View drawer = drawer();
        // Sets a fixed system icon, unlike the support class, which draws one that turns between
        // menu and arrow as the drawer slides.
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationContentDescription(drawerLayout.isDrawerOpen(drawer) ? closeRes : openRes);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(drawer)) drawerLayout.closeDrawer(drawer); else drawerLayout.openDrawer(drawer);
            }
        });
    }

    @Override public void onDrawerOpened(View drawerView) { toolbar.setNavigationContentDescription(closeRes); }
    @Override public void onDrawerClosed(View drawerView) { toolbar.setNavigationContentDescription(openRes); }

    /** Used only while the drawer indicator is off, which the app never turns off. */
    public void setToolbarNavigationClickListener(View.OnClickListener listener) { }

    private View drawer() {
        for (int n = 0; n < drawerLayout.getChildCount(); n++) {
            View child = drawerLayout.getChildAt(n);
            if (((FrameLayout.LayoutParams) child.getLayoutParams()).gravity == Gravity.START) return child;
        }
        return null;
    }
}
