/*
 * Blends hudson_background, bound as inputImageTexture2, over the picture through the overlay_map
 * table, then passes each channel through hudson_map's curve.
 */
package com.draveto.filter.echo.insta;

import android.content.Context;

import com.draveto.filter.echo.R;

public class IFHudsonFilter extends InstaFilter {

    public IFHudsonFilter(Context context) {
        super(context,
                "  c = blend(inputImageTexture3, c, texture2D(inputImageTexture2, textureCoordinate).rgb);\n"
                + "  c = curves(inputImageTexture4, c);\n",
                R.drawable.hudson_background,
                R.drawable.overlay_map,
                R.drawable.hudson_map);
    }
}
