/*
 * Applies walden_map's curves, then multiplies each channel by vignette_map read at the pixel's
 * distance from the middle, 0 at the centre and 1 in a corner.
 */
package com.draveto.filter.echo.insta;

import android.content.Context;

import com.draveto.filter.echo.R;

public class IFWaldenFilter extends InstaFilter {

    public IFWaldenFilter(Context context) {
        super(context,
                "  c = curves(inputImageTexture2, c);\n"
                + "  c *= texture2D(inputImageTexture3, vec2(edge(), 0.5)).rgb;\n",
                R.drawable.walden_map,
                R.drawable.vignette_map);
    }
}
