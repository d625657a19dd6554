/* Stand-in for android-maps-utils, which is bound to the Play services maps classes (stand-ins here too). */
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Marker icons: the text on a solid rounded shape of the style's colour. */
public class IconGenerator {
    public static final int STYLE_RED = 3, STYLE_BLUE = 4;
    private final float density;
    private int color = Color.WHITE, textColor = Color.BLACK;

    public IconGenerator(Context context) { density = context.getResources().getDisplayMetrics().density; }

    public void setStyle(int style) {
        // Any other style gives white, though the library has its own colours for green, purple,
        // orange and more.
        color = style == STYLE_RED ? 0xFFCC3333 : style == STYLE_BLUE ? 0xFF3366CC : Color.WHITE;
        textColor = style == STYLE_RED || style == STYLE_BLUE ? Color.WHITE : Color.BLACK;
    }

    public Bitmap makeIcon(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(14 * density);
        float pad = 6 * density;
        int width = (int) (paint.measureText(text) + 2 * pad), height = (int) (paint.getTextSize() + 2 * pad);
        Bitmap icon = Bitmap.createBitmap(Math.max(width, height), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        paint.setColor(color);
        canvas.drawRoundRect(0, 0, icon.getWidth(), height, pad, pad, paint);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, icon.getWidth() / 2f, pad - paint.ascent() - density, paint);
        return icon;
    }
}
