/*
 * Blends toaster_metal over the picture through toaster_soft_light, applies toaster_curves, blends
 * the grey of the distance from the middle through toaster_overlay_map_warm, then finishes with
 * toaster_color_shift as a second set of curves.
 */
package com.draveto.filter.echo.insta;

import android.content.Context;

import com.draveto.filter.echo.R;

public class IFToasterFilter extends InstaFilter {

    public IFToasterFilter(Context context) {
        super(context,
                "  c = blend(inputImageTexture3, c, texture2D(inputImageTexture2, textureCoordinate).rgb);\n"
                + "  c = curves(inputImageTexture4, c);\n"
                + "  c = blend(inputImageTexture5, c, vec3(edge()));\n"
                + "  c = curves(inputImageTexture6, c);\n",
                R.drawable.toaster_metal,
                R.drawable.toaster_soft_light,
                R.drawable.toaster_curves,
                R.drawable.toaster_overlay_map_warm,
                R.drawable.toaster_color_shift);
    }
}
