/* Stand-in for Google Play services maps (a plain renderer; the real one needs the Play services app). */
package com.google.android.gms.maps;

import android.graphics.Bitmap;

/** GoogleMap's short name, which holds its callbacks. */
public abstract class c {
    /** Called once the map is loaded. */
    public interface b { void a(); }
    /** Called with a snapshot of the map. */
    public interface e { void a(Bitmap snapshot); }
}
