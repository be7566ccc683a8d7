/*
 * Applies sutro_curves, multiplies by vignette_map sampled as an image at the pixel's coordinate,
 * blends sutro_metal over the result through the soft_light table, then multiplies by
 * sutro_edge_burn. The maps bind in order from inputImageTexture2.
 */
package com.draveto.filter.echo.insta;

import android.content.Context;

import com.draveto.filter.echo.R;

public class IFSutroFilter extends InstaFilter {

    public IFSutroFilter(Context context) {
        super(context,
                "  c = curves(inputImageTexture2, c);\n"
                + "  c *= texture2D(inputImageTexture3, textureCoordinate).rgb;\n"
                + "  c = blend(inputImageTexture4, c, texture2D(inputImageTexture5, textureCoordinate).rgb);\n"
                + "  c *= texture2D(inputImageTexture6, textureCoordinate).rgb;\n",
                R.drawable.sutro_curves,
                R.drawable.vignette_map,
                R.drawable.soft_light,
                R.drawable.sutro_metal,
                R.drawable.sutro_edge_burn);
    }
}
