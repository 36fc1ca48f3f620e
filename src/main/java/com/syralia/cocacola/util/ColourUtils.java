/*
 * Static helpers with no shared state: one writes a bitmap to the app's private storage, and the
 * others convert or apply colours through Android's HSV helpers and colour filters.
 */
package com.syralia.cocacola.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;

import com.syralia.cocacola.QSRApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

public class ColourUtils {

    /**
     * Saves the image as "<name>.jpg" in the app's private "imageDir", where the offer screens
     * look for it.
     */
    public static void saveToInternalStorage(Bitmap bitmap, String name) {
        // getDir creates imageDir when it is missing; the application context lets any caller save
        // without holding an activity.
        File directory = new ContextWrapper(QSRApp.getAppContext()).getDir("imageDir", Context.MODE_PRIVATE);
        // try-with-resources closes the stream even when compression fails, and an existing file
        // with the same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(new File(directory, name + ".jpg"))) {
            // Quality 100 is the highest JPEG setting; JPEG has no alpha channel, so transparent
            // areas are not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // Failures are only logged, so callers get no sign that the file is missing.
            Timber.e("Could not save image:" + e.getMessage());
        }
    }

    /**
     * Scales the colour's brightness by factor (0.8f gives a 20% darker colour).
     */
    public static int darken(int colour, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(colour, hsv);
        // Only the value, or brightness, changes; hue and saturation stay the same. A factor of 0
        // gives black with the colour's alpha.
        hsv[2] *= factor;
        // The original alpha is passed back in because colorToHSV does not carry it.
        return Color.HSVToColor(Color.alpha(colour), hsv);
    }

    /**
     * Tints the toolbar's navigation, overflow and menu icons.
     */
    public static void colorizeToolbar(Toolbar toolbar, int colour) {
        tint(toolbar.getNavigationIcon(), colour);
        tint(toolbar.getOverflowIcon(), colour);
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            tint(toolbar.getMenu().getItem(i).getIcon(), colour);
        }
    }

    private static void tint(Drawable drawable, int colour) {
        if (drawable != null) {
            // mutate keeps the tint on this toolbar's drawables and off others loaded from the
            // same resource; SRC_ATOP paints the colour only over the icon's opaque pixels.
            drawable.mutate().setColorFilter(colour, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * The map marker hue (0-360) of a colour given as hex digits, "ff00a651" or "00a651".
     */
    public static float getMapMarkerHue(String hex) {
        float[] hsv = new float[3];
        // Color.parseColor takes 6 or 8 hex digits after the # and throws IllegalArgumentException
        // otherwise. Only the hue is returned: "00a651" gives 60 × (81/166 + 2), about 149.
        Color.colorToHSV(Color.parseColor("#" + hex), hsv);
        return hsv[0];
    }
}
