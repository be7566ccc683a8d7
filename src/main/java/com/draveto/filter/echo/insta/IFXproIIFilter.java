/*
 * Applies xpro_map's curves, then multiplies by vignette_map sampled as a whole image at the
 * pixel's own texture coordinate.
 */
package com.draveto.filter.echo.insta;

import android.content.Context;

import com.draveto.filter.echo.R;

public class IFXproIIFilter extends InstaFilter {

    public IFXproIIFilter(Context context) {
        super(context,
                "  c = curves(inputImageTexture2, c);\n"
                + "  c *= texture2D(inputImageTexture3, textureCoordinate).rgb;\n",
                R.drawable.xpro_map,
                R.drawable.vignette_map);
    }
}
