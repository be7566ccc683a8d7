/*
 * Feeds InstaFilter four shader steps over five drawables. Two of the steps multiply c by a
 * picture sampled at the pixel's own place.
 */
package com.draveto.filter.echo.insta;

import android.content.Context;

import com.draveto.filter.echo.R;

public class IFHefeFilter extends InstaFilter {

    public IFHefeFilter(Context context) {
        // The third step samples texture 4 along x at c's luma, with y fixed at 0.5. That picture
        // works as a strip mapping brightness to colour before the blend through texture 5.
        super(context,
                "  c *= texture2D(inputImageTexture2, textureCoordinate).rgb;\n"
                + "  c = curves(inputImageTexture3, c);\n"
                + "  c = blend(inputImageTexture5, c, texture2D(inputImageTexture4, vec2(luma(c), 0.5)).rgb);\n"
                + "  c *= texture2D(inputImageTexture6, textureCoordinate).rgb;\n",
                R.drawable.edge_burn,
                R.drawable.hefe_map,
                R.drawable.hefe_gradient_map,
                R.drawable.hefe_soft_light,
                R.drawable.hefe_metal);
    }
}
