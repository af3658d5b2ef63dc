/*
 * Creates filled rectangle drawables for view backgrounds. The overloads take per-corner radii
 * with one colour, one radius with one colour, or one radius with a gradient across colors. Each
 * call returns a new drawable.
 */
package com.drabetro.cloud.base;

import android.graphics.drawable.GradientDrawable;

/**
 * Rectangle backgrounds built in code.
 */
public class ShapeUtils {

    /**
     * radii holds four x/y pairs, clockwise from the top-left corner.
     */
    public static GradientDrawable createRectangleGradientDrawable(float[] radii, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The array must hold eight values; for example, {8,8,8,8,0,0,0,0} rounds only the two top
        // corners.
        drawable.setCornerRadii(radii);
        drawable.setColor(color);
        return drawable;
    }

    public static GradientDrawable createRectangleGradientDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    public static GradientDrawable createRectangleGradientDrawable(int radius, int[] colors, GradientDrawable.Orientation orientation) {
        // colors run in array order along orientation, and the int radius is widened to float for
        // setCornerRadius.
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
